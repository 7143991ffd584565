package com.talnerio

import android.os.Looper
import com.talnerio.lib.features.export.FSFeatureUserInfo
import com.talnerio.lib.features.export.FSFeaturesHttpHeader
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesSourceInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesTrafficGroupingInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesWatchVideoBehavior
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The host app's side of the export interfaces, as the tests need it. */
object TestHost : FSFeaturesSourceInfo, FSFeaturesTrafficGroupingInfo, FSFeaturesWatchVideoBehavior,
    FSFeatureUserInfo, FSFeaturesHttpHeader {
    val levels = mutableListOf<String>()
    var watchCallback: FSFeaturesWatchVideoBehavior.Callback? = null
    var updater: FSFeatureUserInfo.Updater? = null

    /** An unattributed install: every callback reports at once. */
    override fun registerCallback(callback: FSFeaturesSourceInfo.Callback) = callback.report()

    override fun reportGroupingInfo(info: String) {
        synchronized(levels) { levels.add(info) }
    }

    override fun setCallback(callback: FSFeaturesWatchVideoBehavior.Callback) {
        watchCallback = callback
    }

    override fun registerUpdater(updater: FSFeatureUserInfo.Updater) {
        this.updater = updater
    }

    override val header: Map<String?, String?> = mapOf("token" to "t-1", "empty" to null)
}

/** Runs the main looper until [done] holds, for at most ten seconds. */
fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
