/*
 * Tests the traffic-grouping feature against BackendStub. Each test sets the group list the stub
 * answers at /mapi/flow/group/list and starts FeatureTrafficGrouping. It then reads back the
 * remarks posted to the behavior path and the levels TestHost received. setUp restarts the stub,
 * registers TestHost as the host's service, clears its levels and watch callback, resets
 * trafficLevel to "none" and marks the SIM absent. Battery state reaches the feature through
 * sticky ACTION_BATTERY_CHANGED broadcasts, each followed by a main-looper idle.
 */
package com.talnerio

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import backend.BackendStub
import com.sd.lib.service.ServiceRegistry
import com.talnerio.lib.feature.trafficgrouping.FeatureTrafficGrouping
import com.talnerio.lib.feature.trafficgrouping.receiver.BatteryInfoReceiver
import model.TrafficGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrafficGroupingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val burial = "/mapi/buried/user_behavior"

    @Before
    fun setUp() {
        BackendStub.start()
        ServiceRegistry.registerImpl(TestHost::class.java)
        synchronized(TestHost.levels) { TestHost.levels.clear() }
        TestHost.watchCallback = null
        FeatureTrafficGrouping.trafficLevel = "none"
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
    }

    /**
     * The entries are joined by ", " inside the data array of a code-0 answer, so each argument
     * must be one complete JSON object.
     */
    private fun groups(vararg entries: String) =
        BackendStub.answer("/mapi/flow/group/list", """{"code":0,"msg":"ok","data":[${entries.joinToString()}]}""")

    /**
     * Sorting makes the check independent of the order in which reports arrive, and requests
     * without a remark are dropped.
     */
    private fun remarks() = BackendStub.requests(burial).mapNotNull { it.params["remark"] }.sorted()

    private fun initializeWithRules() {
        groups(
            """{"abnormalCode":"100002","flowGroup":"medium","num":1000}""",
            """{"abnormalCode":"100003","flowGroup":"low"}""",
            """{"abnormalCode":"100004","flowGroup":"high"}""",
            """{"abnormalName":"malformed","flowGroup":"high","num":1000}""",
            """{"abnormalCode":"100005","flowGroup":"low"}""",
            """{"abnormalCode":"100006","flowGroup":"high"}""",
        )
        FeatureTrafficGrouping.initialize(app, false)
        // Three is the number of rules this list is expected to hit. Callers then sleep, so an
        // extra report would still show up in the exact-list checks.
        await { BackendStub.requests(burial).size >= 3 }
    }

    @Test
    fun initializeReportsEachHitRuleAndRaisesTheLevel() {
        initializeWithRules()
        Thread.sleep(300)
        // few apps, no SIM, unattributed; accessibility is off, 100004 has no check, the
        // entry without a code is skipped
        assertEquals(listOf("100002", "100003", "100005"), remarks())
        assertTrue(BackendStub.requests(burial).all { it.params["userBehaviorType"] == "1" })
        // "low" after "medium" does not lower it
        assertEquals(listOf("medium"), TestHost.levels)
        assertEquals("medium", FeatureTrafficGrouping.trafficLevel)
    }

    @Test
    fun reportPendingAbnormalsRechecksTheStoredGroupsWithoutFetching() {
        initializeWithRules()
        Thread.sleep(300)
        // The checks below expect exactly three remarks and no group-list fetch, so they rely on
        // this restart leaving none of the requests from initialize recorded.
        BackendStub.start()
        FeatureTrafficGrouping.reportPendingAbnormals(app)
        await { BackendStub.requests(burial).size >= 3 }
        Thread.sleep(300)
        assertEquals(listOf("100002", "100003", "100005"), remarks())
        assertTrue(BackendStub.requests("/mapi/flow/group/list").isEmpty())
    }

    @Test
    fun videosWatchedWhileChargingReportOnceTheCountIsReached() {
        // Trace with num 2: the first video is on battery and the second charges at 70, and
        // isFullyCharged is false for both. The third and fourth charge at 80, where it is true.
        // Only these last two count, so the report comes on the fourth video, not the third.
        groups("""{"abnormalCode":"100001","flowGroup":"high","num":2,"appendNum":80}""")
        FeatureTrafficGrouping.initialize(app, false)
        await { TestHost.watchCallback != null }
        val watched = TestHost.watchCallback!!

        battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertFalse(BatteryInfoReceiver.isFullyCharged())
        watched.onVideoWatched()
        battery(70, BatteryManager.BATTERY_STATUS_CHARGING)
        assertFalse(BatteryInfoReceiver.isFullyCharged())
        watched.onVideoWatched()
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING)
        assertTrue(BatteryInfoReceiver.isFullyCharged())
        watched.onVideoWatched()
        Thread.sleep(300)
        assertTrue(BackendStub.requests(burial).isEmpty())
        watched.onVideoWatched()
        await { BackendStub.requests(burial).isNotEmpty() }
        assertEquals(listOf("100001"), remarks())
        assertEquals(listOf("high"), TestHost.levels)
    }

    @Test
    fun batteryStateIsKeptOnlyWhileAGroupIsSet() {
        // With a group registered, a full battery broadcast is kept and reads as fully charged.
        BatteryInfoReceiver.register(app, TrafficGroup("100001", 1, 1, "high", 50))
        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        assertTrue(BatteryInfoReceiver.isFullyCharged())
        // After the group is cleared, the same broadcast leaves isFullyCharged false, so battery
        // state is not tracked without a group.
        BatteryInfoReceiver.setConfig(null)
        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        assertFalse(BatteryInfoReceiver.isFullyCharged())
    }

    /**
     * EXTRA_SCALE is fixed at 100, so level reads directly as a percentage.
     */
    private fun battery(level: Int, status: Int) {
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
        )
        // Idling delivers the broadcast to receivers on the main looper before the caller asserts
        // on battery state.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
