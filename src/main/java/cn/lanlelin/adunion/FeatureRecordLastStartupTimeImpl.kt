/*
 * Declares no members, so it uses only what the interface provides.
 */
package cn.lanlelin.adunion

import com.talnerio.lib.features.export.FSFeatureRecordLastStartupTime
import com.sd.lib.service.FService

@FService
class FeatureRecordLastStartupTimeImpl : FSFeatureRecordLastStartupTime
