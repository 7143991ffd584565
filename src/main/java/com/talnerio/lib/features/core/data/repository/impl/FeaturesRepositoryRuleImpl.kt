/*
 * Holds the common network API, resolved from ServiceRegistry once during construction, as this
 * repository's only dependency.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCommon
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryRule
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry

@FService
class FeaturesRepositoryRuleImpl : FeaturesRepositoryRule {
  private val commonApi = ServiceRegistry.get(FeaturesApiCommon::class.java, "")
}
