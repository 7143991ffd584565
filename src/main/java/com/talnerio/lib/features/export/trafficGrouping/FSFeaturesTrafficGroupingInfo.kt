/*
 * A single method through which grouping info reaches the host as a plain string.
 */
package com.talnerio.lib.features.export.trafficGrouping

/**
 * 流量分组信息，分组等级提升时回调宿主
 */
interface FSFeaturesTrafficGroupingInfo {
    fun reportGroupingInfo(info: String)
}
