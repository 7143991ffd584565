/*
 * One Callback is passed in through setCallback, and the implementer signals each finished video
 * through it.
 */
package com.talnerio.lib.features.export.trafficGrouping

/**
 * 看视频行为，宿主每看完一个视频调用 Callback.onVideoWatched
 */
interface FSFeaturesWatchVideoBehavior {
    fun setCallback(callback: Callback)

    interface Callback {
        fun onVideoWatched()
    }
}
