/*
 * A caller hands a Callback to registerCallback, and the implementer calls its report later.
 */
package com.talnerio.lib.features.export.trafficGrouping

/**
 * 归因信息，未归因时宿主调用 Callback.report
 */
interface FSFeaturesSourceInfo {
    fun registerCallback(callback: Callback)

    interface Callback {
        fun report()
    }
}
