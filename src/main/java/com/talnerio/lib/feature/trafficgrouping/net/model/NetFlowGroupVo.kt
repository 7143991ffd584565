/*
 * Holds one traffic-group entry from the list response; every field is nullable and defaults to
 * null.
 */
package com.talnerio.lib.feature.trafficgrouping.net.model

import androidx.annotation.Keep

@Keep
data class NetFlowGroupVo(
    val abnormalCode: String? = null,
    val abnormalName: String? = null,
    val flowGroup: String? = null,
    val num: Int? = null,
    val appendNum: Int? = null,
)
