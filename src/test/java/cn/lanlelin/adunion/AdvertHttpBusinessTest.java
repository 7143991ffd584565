/*
 * Exercises AdvertHttpBusiness and HdtoarUtil against BackendStub. It covers config fetches that
 * set the store channel and the compliance flag, and league and ad-info reports whose bodies are
 * checked field by field and against SignUtil. It also covers the requestAds answer that turns ad
 * interception on. Every outcome reaches the shared answers list through one ResponseInterface,
 * and each test waits on that list or on the recorded requests. Setup starts the backend, runs the
 * core start and clears the Robolectric log, so logged() sees only this test's lines.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendStub;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AccountUtil;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import cn.lanlelin.adunion.util.AdPolicyChecker;
import cn.lanlelin.adunion.util.HdtoarUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import signing.SignUtil;

/** Jobs 2 to 4: channel attribution, the ad event reports, and the ads switch in their answers. */
@RunWith(RobolectricTestRunner.class)
public class AdvertHttpBusinessTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Success values and ResponseBean errors share this list, so a test tells them apart by
     * element type, as configErrorReachesListener does.
     */
    private final List<Object> answers = new ArrayList<>();
    private final ResponseInterface listener = new ResponseInterface() {
        @Override
        public void onSuccessResponse(Object response) {
            answers.add(response);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            answers.add(error);
        }
    };

    @Before
    public void setUp() {
        BackendStub.start();
        // Gives AdConfig the base URL, app id and channel code from resources, which the requests
        // below rely on.
        Await.startCore(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    /**
     * True when any message under the tag contains the text; matching is by substring, so callers
     * pass only a fragment of the line.
     */
    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void realtimeConfigOfAttributedUserSetsSourceAndStoreChannel() {
        List<Integer> reports = new ArrayList<>();
        // Clearing the source flag first makes registerCallback hold the callback rather than run
        // it, as sourceCallbackReportsOnlyWhenFlagIsFalse shows.
        FSFeatureImpl.setSourceFlag(null);
        FSFeatureImpl.INSTANCE.registerCallback(() -> reports.add(1));
        AdvertHttpBusiness.fetchRealtimeConfig(context, listener);
        Await.until(() -> !answers.isEmpty());

        assertEquals(1, BackendStub.requests("/api/realtimeServiceConfig").size());
        // The realtime answer for an attributed user sets the store channel but runs no source
        // report, unlike the compliance fetch in the next test.
        assertTrue(reports.isEmpty());
        assertEquals("storeChannel", AccountUtil.getAppStoreChannel(context));
        assertTrue(logged("AdDebugLog", "投放用户 / 归因用户,"));
    }

    @Test
    public void complianceConfigFiresSourceReportAndSetsAuditChannel() {
        List<Integer> reports = new ArrayList<>();
        FSFeatureImpl.setSourceFlag(null);
        FSFeatureImpl.INSTANCE.registerCallback(() -> reports.add(1));
        AdvertHttpBusiness.fetchComplianceConfig(context, listener);
        Await.until(() -> !answers.isEmpty());

        // Exactly one run of the registered callback: the compliance answer fires the source
        // report once.
        assertEquals(1, reports.size());
        assertTrue(AdInterceptUtil.isCompliance());
        assertEquals("vivoAudit", AccountUtil.getAppStoreChannel(context));
    }

    @Test
    public void unattributedUserOutsideComplianceGetsHolidayChannel() {
        // With isCompliance 0 and isSource 0, and the channel preset to storeChannel, the test
        // expects the channel to be replaced by holidayChannel.
        BackendStub.answer("/api/realtimeServiceConfig", "{\"data\":{\"isCompliance\":0,\"isSource\":0}}");
        AdPolicyChecker.setChannel("storeChannel");
        AdvertHttpBusiness.fetchRealtimeConfig(context, listener);
        Await.until(() -> !answers.isEmpty());

        assertEquals("holidayChannel", AccountUtil.getAppStoreChannel(context));
        assertTrue(logged("AdDebugLog", "vivoHoliday"));
    }

    @Test
    public void configErrorReachesListener() {
        // A JSON string where an object is expected makes the fetch fail, so the listener receives
        // a ResponseBean rather than a parsed value.
        BackendStub.answer("/api/realtimeServiceConfig", "\"not an object\"");
        AdvertHttpBusiness.fetchRealtimeConfig(context, listener);
        Await.until(() -> !answers.isEmpty());
        assertTrue(answers.get(0) instanceof ResponseBean);
    }

    @Test
    public void leagueReportIsSignedAndRecorded() {
        // Traced into the body: unit1 becomes leagueCodeId and ad9 becomes adId; the other
        // arguments feed the signed fields checked below.
        AdvertHttpBusiness.requestLeagueAd(context, "unit1", 8, 5, "rv001", 2, "ad9", listener);
        Await.until(() -> !answers.isEmpty());

        JsonObject body = new Gson().fromJson(BackendStub.requests("/api/leagueReport").get(0).body, JsonObject.class);
        assertEquals("unit1", body.get("leagueCodeId").getAsString());
        assertEquals("ad9", body.get("adId").getAsString());
        // The seven signed fields are rebuilt in key order, absent ones kept as null, and signed
        // with SignUtil; the result must equal the sign the request carried.
        Map<String, Object> signed = new TreeMap<>();
        for (String key : new String[]{"action", "adKey", "adType", "leagueCodeId", "leagueType", "policyId", "userId"}) {
            signed.put(key, body.has(key) ? body.get(key).getAsString() : null);
        }
        assertEquals(SignUtil.sign(signed), body.get("sign").getAsString());
        // The default report answer leaves ad interception off.
        assertFalse(AdInterceptUtil.isInterceptAds());
    }

    @Test
    public void reportVariantsCarryTheirFields() {
        AdvertHttpBusiness.reportLeagueWithEcpm(context, "unit2", 20, "true2", 8, 1, "kp001", 1, null, "r", "350", listener);
        AdvertHttpBusiness.reportAdShow(context, null);
        AdvertHttpBusiness.reportAdAction(context, null, 3);
        // reportLeagueWithEcpm answers through the listener, while the two reports with a null
        // listener are seen only as two adInfoReport requests.
        Await.until(() -> answers.size() == 1 && BackendStub.requests("/api/adInfoReport").size() == 2);

        JsonObject body = new Gson().fromJson(BackendStub.requests("/api/leagueReport").get(0).body, JsonObject.class);
        assertEquals("true2", body.get("trueLeagueCodeId").getAsString());
        assertEquals("8", body.get("trueLeagueType").getAsString());
        assertEquals("350", body.get("ecpm").getAsString());
        // The show report is expected to carry action 2 and the action report the given 3;
        // anyMatch leaves the order of the two requests unchecked.
        assertTrue(BackendStub.requests("/api/adInfoReport").stream().anyMatch(r -> r.body.contains("\"action\":\"2\"")));
        assertTrue(BackendStub.requests("/api/adInfoReport").stream().anyMatch(r -> r.body.contains("\"action\":\"3\"")));
    }

    @Test
    public void txSdkReportLogsGdtActionsForTypes1To3() {
        // With a TX channel code the same league report also produces one txSdkLeagueReport and
        // three txSdkAction requests, logged as REGISTER, quest finish and PURCHASE.
        AdConfig.accessChannelCode = "TX01";
        AdvertHttpBusiness.requestLeagueAd(context, "unit1", 8, 5, "rv001", 2, null, listener);
        Await.until(() -> BackendStub.requests("/api/txSdkAction").size() == 3);

        assertEquals(1, BackendStub.requests("/api/txSdkLeagueReport").size());
        assertTrue(logged("GDTAction", "logAction REGISTER"));
        assertTrue(logged("GDTAction", "onQuestFinish"));
        assertTrue(logged("GDTAction", "logAction PURCHASE"));
    }

    @Test
    public void reportAnswerThatDisallowsAdsDisablesThem() {
        // An answer with requestAds 1 is what switches interception on.
        BackendStub.answer("/api/leagueReport", "{\"data\":{\"requestAds\":1}}");
        AdvertHttpBusiness.requestLeagueAd(context, "unit1", 8, 5, "rv001", 2, null, listener);
        Await.until(() -> !answers.isEmpty());
        assertTrue(AdInterceptUtil.isInterceptAds());
    }

    @Test
    public void checkAdAllowedLeavesAdsOnForAllowedOrOtherAnswers() {
        AdunionResponseDto<AdFlowVo> allowed = new AdunionResponseDto<>();
        allowed.data = new AdFlowVo();
        // None of these answers may switch ads off: an AdFlowVo body, an empty DTO, a plain
        // string, null, and a DTO whose data is a string.
        HdtoarUtil.checkAdAllowed(allowed);
        HdtoarUtil.checkAdAllowed(new AdunionResponseDto<>());
        HdtoarUtil.checkAdAllowed("text");
        HdtoarUtil.checkAdAllowed(null);
        assertFalse(AdInterceptUtil.isInterceptAds());
        AdunionResponseDto<String> other = new AdunionResponseDto<>();
        other.data = "x";
        HdtoarUtil.checkAdAllowed(other);
        assertFalse(AdInterceptUtil.isInterceptAds());
    }
}
