/*
 * Checks the App's start under Robolectric. When the test begins it expects AdConfig values from
 * resources, the PolicyUtil key, FSFeatureImpl registered in ServiceRegistry and the ad SDK
 * initialised. It then waits for the start's requests and inspects the policy id, the splash flow,
 * the copyKey call, and the headers and params of channelInfo and deviceInfo.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import backend.BackendStub;
import drama.dachuangnanningltd.home.App;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.PolicyUtil;

import com.hd.hdadsdk.main.MainADSDK;
import com.sd.lib.service.ServiceRegistry;
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesSourceInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 1: the Application's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class, before the test body runs, so the start's requests find the
        // backend answering.
        BackendStub.start();
        // no traffic rule hits: FeatureTrafficGrouping binds its level listener once per test JVM,
        // and the traffic grouping tests bind their own
        BackendStub.answer("/mapi/flow/group/list", "{\"code\":0,\"data\":[]}");
    }

    @Test
    public void startFillsConfigFetchesChannelInfoAndReports() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18080", AdConfig.baseUrl);
        assertEquals("adunion-app-key", AdConfig.appId);
        assertEquals("VV01", AdConfig.accessChannelCode);
        assertTrue(AdConfig.hasAdType(20));
        assertEquals("topon-app-key", PolicyUtil.appKey);
        assertSame(FSFeatureImpl.INSTANCE, ServiceRegistry.get(FSFeaturesSourceInfo.class));
        assertTrue(MainADSDK.isIsInit());

        // The start's answers arrive asynchronously, so the test waits for the policy id P1001, a
        // deviceInfo request and a flow group list request before the assertions after it.
        Await.until(() -> "P1001".equals(AdDebugLog.getPolicyId(context))
                && !BackendStub.requests("/api/deviceInfo").isEmpty()
                && !BackendStub.requests("/mapi/flow/group/list").isEmpty());
        assertEquals("b1splash0001", AdFlowManager.getInstance().getAdFlow(1).leagueCodeId);
        assertTrue(AdConfig.autoLoadSplash);
        assertFalse(BackendStub.requests("/api/copyKey").isEmpty());
        Map<String, String> headers = BackendStub.requests("/api/channelInfo").get(0).headers;
        assertEquals("VV01", headers.get("access_channel_code"));
        assertEquals("adunion-app-key", headers.get("app_id"));
        // No account code has been saved yet, so the first channelInfo request carries none.
        assertNull(headers.get("account_code"));
        // Only the presence of simFlag is checked, not its value.
        assertNotNull(BackendStub.requests("/api/deviceInfo").get(0).params.get("simFlag"));
    }
}
