/*
 * Runs the features core against the backend stub after a full boot. Before each test the stub is
 * started, TestHost is registered as an implementation in the service registry, and the app boots
 * on the plain Application. Tests then take their repositories from the registry. The user's state
 * flow is awaited after each sync because it may update after sync returns. Global info is read
 * back from the datastore, and request headers and report params are read from the stub's records.
 */
package com.talnerio

import android.app.Application
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import backend.BackendStub
import boot.Boot
import com.sd.lib.datastore.FDatastore
import com.sd.lib.service.ServiceRegistry
import com.talnerio.lib.features.core.base.BaseActivity
import com.talnerio.lib.features.core.data.model.GlobalInfoDto
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryBurial
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryGlobalInfo
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryUserImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeaturesCoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendStub.start()
        ServiceRegistry.registerImpl(TestHost::class.java)
        Boot.start(app, false)
    }

    @Test
    fun syncsLandInTheDatastoreAndTheHostUpdatesTheUser() = runBlocking {
        // The cast to the implementation gives access to userInfoFlow, which the rest of the test
        // reads.
        val user = ServiceRegistry.get(FeaturesRepositoryUser::class.java) as FeaturesRepositoryUserImpl
        user.sync().getOrThrow()
        // The draw count of 2 and currency of 12.5 come from the stub's own answer, since this
        // test does not set one.
        await { user.userInfoFlow.value.drawCount == 2 }
        assertEquals(12.5, user.userInfoFlow.value.currency, 0.0)
        assertFalse(user.userInfoFlow.value.goodsIsExchange)

        // Only the username and the bind flag are passed, and the nulls leave the other fields
        // alone, so drawCount stays at 2.
        TestHost.updater!!.update(null, "Tom", null, true)
        await { user.userInfoFlow.value.username == "Tom" }
        assertTrue(user.userInfoFlow.value.hasBindWechat)
        assertEquals(2, user.userInfoFlow.value.drawCount)

        ServiceRegistry.get(FeaturesRepositoryGlobalInfo::class.java).sync().getOrThrow()
        val global = FDatastore.get(GlobalInfoDto::class.java).getData().first()!!
        // The configs entry under 1 must hold intVal 100, and the !! makes the test throw if that
        // entry is missing.
        assertEquals(100, global.configs[1]!!.intVal)
        assertEquals("金币可兑换商品", global.currencyDesc)
    }

    @Test
    fun requestsCarryTheHostHeadersAndTheExchangedGoods() = runBlocking {
        // answer replaces the stub's reply for this path before the sync, so the user info comes
        // from this JSON.
        BackendStub.answer(
            "/mapi/userinfo/get_use_info",
            """{"code":0,"data":{"goodsExchangeFlag":1,"goodsExchangeSuccess":{"goodsId":7,"goodsName":"杯子"}}}"""
        )
        val user = ServiceRegistry.get(FeaturesRepositoryUser::class.java) as FeaturesRepositoryUserImpl
        user.sync().getOrThrow()
        await { user.userInfoFlow.value.goodsExchangeId == 7 }
        assertTrue(user.userInfoFlow.value.goodsIsExchange)
        assertEquals("杯子", user.userInfoFlow.value.goodsExchangeName)
        // a field the server leaves out resets
        assertEquals(0.0, user.userInfoFlow.value.currency, 0.0)
        // single() also checks that exactly one request went to this path, and throws otherwise.
        val request = BackendStub.requests("/mapi/userinfo/get_use_info").single()
        assertEquals("POST", request.method)
        assertEquals("t-1", request.headers["token"])
        // A header named empty must not reach the backend at all.
        assertFalse(request.headers.containsKey("empty"))
    }

    @Test
    fun aBehaviourReportFailsOnAnErrorCode() = runBlocking {
        val burial = ServiceRegistry.get(FeaturesRepositoryBurial::class.java)
        // The report sends its remark as a request param, and the stub's first answer for this
        // path is a success.
        burial.reportUserBehavior(1, "100002")
        assertEquals("100002", BackendStub.requests("/mapi/buried/user_behavior").single().params["remark"])
        BackendStub.answer("/mapi/buried/user_behavior", """{"code":500,"msg":"busy"}""")
        // runCatching turns the thrown error into a value. A 500 code must surface as an exception
        // whose message carries the server's msg.
        val error = runCatching { burial.reportUserBehavior(1, "100003") }.exceptionOrNull()
        assertTrue(error?.message.orEmpty().contains("busy"))
    }

    @Test
    fun baseActivityOpensEdgeToEdge() {
        // setup runs the activity through creation to resume, so the bar colours checked are the
        // ones in place once it is showing.
        val window = Robolectric.buildActivity(BaseActivity::class.java).setup().get().window
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        assertEquals(Color.TRANSPARENT, window.navigationBarColor)
    }
}
