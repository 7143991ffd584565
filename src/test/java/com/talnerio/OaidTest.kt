/*
 * Tests the OAID lookup under Robolectric. oaid() passes HdOaid.getOaid a callback that puts
 * either the id or the error into a one-slot queue, then waits for it, so each test reads back a
 * plain result whichever way the lookup ends. One test expects the same non-empty id twice. The
 * other sets the manufacturer and then the limit_ad_tracking secure setting, and expects the
 * lookup to turn into an error that mentions isLimit.
 */
package com.talnerio

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.talnerio.support.oaid.HdOaid
import com.talnerio.support.oaid.HdOaidException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OaidTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun oaid(): Any {
        val result = ArrayBlockingQueue<Any>(1)
        HdOaid.getOaid(app, object : HdOaid.Callback {
            override fun onSuccess(oaid: String) {
                result.add(oaid)
            }

            override fun onError(error: Throwable) {
                result.add(error)
            }
        })
        // poll returns null after ten seconds with no callback, and !! turns that into a
        // NullPointerException that fails the test.
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun msaAnswersTheSameIdEachTime() {
        val id = oaid()
        assertTrue(id is String && id.isNotEmpty())
        assertEquals(id, oaid())
    }

    @Test
    fun honorReportsLimitedTrackingAsAnError() {
        ShadowBuild.setManufacturer("HONOR")
        assertTrue(oaid() is String)
        // The first lookup above already ran with this manufacturer and gave an id, so only this
        // setting separates the two results.
        Settings.Secure.putInt(app.contentResolver, "limit_ad_tracking", 1)
        val error = oaid()
        assertTrue(error is HdOaidException && error.message!!.contains("isLimit"))
    }
}
