/*
 * Runs the app's Tobid ads for placements whose waterfall, velrilio-adapters-2.json, names this
 * package's adapters. The tests check the callbacks the app hears and the reports and policy logs
 * the backend stub receives. Before each test, initUmeng loads an interstitial and waits for it,
 * so the SDK has started before the test body runs. The base class's listeners and this class's
 * floating-ad callback append to the same events list. Because the expected sequences are compared
 * whole, awaitLoad clears that list between steps.
 */
package com.umeng.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import backend.BackendStub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hd.hdadsdk.control.OperatePolicyLogControl;
import com.umeng.union.UMUnionSdk;
import com.velrilio.TobidAdapterTestSupport;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import plainad.PlainAd;

@RunWith(RobolectricTestRunner.class)
public class UmengAdaptersTest extends TobidAdapterTestSupport {

    @Before
    public void initUmeng() throws InterruptedException {
        // JUnit runs the superclass @Before methods first, so this property replaces the one
        // startHost set, and every case name below is resolved in the second file.
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters-2.json");
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest("um_interstitial", "user_1", null));
        ad.setInterstitialAdListener(recorder(WMInterstitialAdListener.class));
        ad.loadAd();
        awaitLoad("onInterstitialAdLoadSuccess");
    }

    /** The proxy starts the SDK on a thread of its own (once per custom info): waits for the first load. */
    private void awaitLoad(String... expected) throws InterruptedException {
        // Up to 200 rounds of 10 ms plus a main-looper idle, about two seconds. The loop stops as
        // soon as events holds as many entries as expected, and then the entries must match
        // exactly.
        for (int i = 0; i < 200 && events.size() < expected.length; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList(expected), events);
        // Clearing means a test's own assertions see only the events that follow this load.
        events.clear();
    }

    private void initNative(String placementId) throws InterruptedException {
        // Asks the host for a single native ad of this placement, so only the load callback is
        // expected.
        new WMNativeAd(activity, new WMNativeAdRequest(placementId, "user_1", 1, null))
                .loadAd(recorder(WMNativeAd.NativeAdLoadListener.class));
        awaitLoad("onFeedAdLoad");
    }

    /**
     * Floating ads report through this callback rather than a recorded listener. Loads are logged
     * with the slot they got, for example "loaded:um_float_banner_30".
     */
    private final UmengFloatingAdCallback callback = new UmengFloatingAdCallback() {
        @Override
        public void onDeepAdLoadSuccess(Object info, com.hd.hdadsdk.ad.addeep.bean.UnionAdBean adBean, boolean isAuto) {
            events.add("loaded:" + info);
        }

        @Override
        public void onDeepAdLoadError(Object error, String placementId, com.hd.hdadsdk.ad.addeep.bean.UnionAdBean adBean, boolean isAuto) {
            events.add("loadError:" + error);
        }

        @Override
        public void umAdShowSuccess() {
            events.add("shown");
        }

        @Override
        public void umAdShowError() {
            events.add("showError");
        }

        @Override
        public void umAdClose() {
            events.add("closed");
        }

        @Override
        public void umAdClick() {
            events.add("clicked");
        }
    };

    @Test
    public void proxyStartsTheSdkOnce() throws InterruptedException {
        // Two preloads back to back, both expected to succeed.
        preloadReward("um_once");
        preloadReward("um_once");
        awaitLoad("onPreloadSuccess", "onPreloadSuccess");
        // The start line is counted across the whole test, including the load in initUmeng, and
        // must appear exactly once.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("友盟广告SDK初始化成功")).count());
    }

    @Test
    public void splashShowsAndEndsWithItsCountdown() {
        // An empty blacklist lets the splash show in this activity. The recorded listener appends
        // each argument to the callback's name, giving "onADDismissed:20".
        UMUnionSdk.setAdBlacklist(Collections.emptyList());
        playSplash("um_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        // Reports are written as "adType/action:eCPM", so both actions of ad type 1 carry eCPM 45.
        assertReports("1/3:45", "1/4:45");

        // an error while it shows reaches the app
        events.clear();
        // Blacklisting this activity's class makes the show fail. The list is emptied again right
        // after the load so later steps can show.
        UMUnionSdk.setAdBlacklist(Collections.singletonList(activity.getClass()));
        loadSplash("um_splash");
        UMUnionSdk.setAdBlacklist(Collections.emptyList());
        assertEquals(Arrays.asList("onError:600005:show fail"), events);
    }

    @Test
    public void bannerShowsInItsViewAndCloses() {
        FrameLayout container = showNative("um_banner");
        // The click hits the close view, and the expected events hold no click entry for it.
        container.findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:35", "3/4:35");
        // After closing, the banner's wrapper inside the container holds no views.
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("um_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:55", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void rewardBidsItsPriceAndRewards() {
        playReward("um_reward");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:150", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void expressNativeShowsTheFeedLayout() throws InterruptedException {
        // The host's native load must finish before showNative runs this placement through the
        // app's banner.
        initNative("um_express");
        showNative("um_express");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:65");
    }

    @Test
    public void unifiedNativeLoads() throws InterruptedException {
        initNative("um_unified");
        showNative("um_unified");
        assertEquals("onLoaded", events.get(0));

        // a second load of the same adapter hands out its own ad alone
        UmengNativeAdapter adapter = new UmengNativeAdapter();
        Map<String, Object> serverExtra = Collections.singletonMap("placementId", "um_unified");
        adapter.loadAd((Context) activity, null, serverExtra);
        idle();
        adapter.loadAd((Context) activity, null, serverExtra);
        idle();
        assertEquals(1, adapter.getNativeAdDataList().size());
    }

    @Test
    public void emptySlotFailsTheLoad() {
        // This case's source has no slot, so the preload fails with code 600004 before anything is
        // shown.
        preloadReward("um_failed");
        assertEquals(Arrays.asList("onPreloadError:600004:slot id is empty"), events);
    }

    @Test
    public void floatingBannerLoadsTheGivenSlotAndShows() throws InterruptedException {
        UmengFloatingBannerAd.INSTANCE.showAd(activity, "um_float_banner_30", callback);
        idle();
        clickAd(content());
        idle();
        // Only the first three events are compared, because more may arrive after the click.
        assertEquals(Arrays.asList("loaded:um_float_banner_30", "shown", "clicked"), events.subList(0, 3));
        // Each expected track is "adType/action/placement:eCPM". The load reports 0.0 and the
        // later actions report 0.3.
        awaitTracks("15/1/um_float_banner_30:0.0", "15/6/um_float_banner_30:0.3", "15/3/um_float_banner_30:0.3",
                "15/4/um_float_banner_30:0.3");
    }

    /** Waits (5 s at most) until the SDK's ad log holds these tracks, as "adType/action/placement:eCPM". */
    private static void awaitTracks(String... expected) throws InterruptedException {
        // Each round rebuilds the list from every logged request, so it reflects all tracks so
        // far, not only new ones.
        List<String> tracks = new ArrayList<>();
        // 250 rounds of 20 ms give the five seconds the comment above states.
        for (int i = 0; i < 250 && !tracks.containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(20);
            tracks.clear();
            for (BackendStub.Request request : BackendStub.requests(OperatePolicyLogControl.PATH)) {
                JsonObject log = new Gson().fromJson(request.body, JsonObject.class);
                tracks.add(log.get("adType").getAsInt() + "/" + log.get("action").getAsInt() + "/"
                        + log.get("leagueCodeId").getAsString() + ":" + log.get("ecpm").getAsDouble());
            }
        }
        assertTrue(tracks + " lacks " + Arrays.toString(expected), tracks.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void floatingIconShowsOnceThenHoldsItsThrottleAndBlacklist() throws InterruptedException {
        // With no slot given, the expected load is um_float_icon_10, followed by a successful
        // show.
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(Arrays.asList("loaded:um_float_icon_10", "shown"), events);
        assertTrue(UmengFloatingIconAd.getMFloatIconIsShowing());
        // Resetting the showing flag and display clears those two obstacles. Events still stay at
        // two, so the next call is held back by the time since the last show.
        UmengFloatingIconAd.INSTANCE.setMFloatIconIsShowing(false);
        UmengFloatingIconAd.INSTANCE.setMDisplay(null);
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(2, events.size());
        ArrayList<Class<? extends Activity>> blacklist = new ArrayList<>();
        blacklist.add(activity.getClass());
        UmengFloatingIconAd.setAdBlacklist(blacklist);
        // Zeroing the last show time lifts that throttle. The call then loads, and the blacklisted
        // activity turns the show into showError.
        UmengFloatingIconAd.INSTANCE.setLastShowTime(0);
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(Arrays.asList("loaded:um_float_icon_10", "shown", "loaded:um_float_icon_10", "showError"), events);
        awaitTracks("14/6/um_float_icon_10:0.1", "14/3/um_float_icon_10:0.1");
    }
}
