/*
 * Robolectric tests of the custom adapters, on the TopOnAdapterTest harness pointed at the custom
 * waterfall. Each test loads a placement through a holder, shows it, and clicks child views found
 * by index path. It then compares the recorded callback names, bid eCPMs or failure descriptions
 * with fixed values. The init test first clears two private static fields by reflection, so the
 * manager and the SDK start as if fresh, and then queues callers on the single start.
 */
package com.anythink.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.network.jingdong.JADATInitManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATInterstitialHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATRewardVideoAdHd;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The JD and Qumeng custom adapters on the app's placements (b_hd_*) and others, through the holders. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdaptersTest extends TopOnAdapterTest {

    /**
     * startTopOn reads this path through the system property before each test, so the file must
     * list every placement used in this class.
     */
    @Override
    protected String waterfall() {
        return "stubs/com/anythink/waterfall-custom.json";
    }

    /** Qumeng's full-screen ads lie over the window's decor. */
    @Override
    protected View overlay() {
        // The last child of the decor view is the one added most recently. The full-screen ad is
        // expected to be that child, not something inside the content view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void jdSelfRenderedNativeGivesOneAdPerMaterialAndReportsItsEvents() {
        LinearLayout selfRender = new LinearLayout(activity);
        TextView title = new TextView(activity);
        TextView close = new TextView(activity);
        selfRender.addView(title);
        selfRender.addView(close);
        // nativeAd's binder makes every child but the last a click view and the last the close
        // view, so title clicks and close closes.
        ATNativeHd holder = nativeAd("b_hd_native_sr_01", selfRender);
        show(holder);
        assertFalse(holder.isNativeExpress());
        title.performClick();
        close.performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);

        // the second material is the next ad of the same load
        assertTrue(holder.getAtNative().checkAdStatus().isReady());
        // A second show takes the load's second material, after which nothing is ready, so this
        // load is expected to hold exactly two materials.
        show(holder);
        assertFalse(holder.getAtNative().checkAdStatus().isReady());
    }

    @Test
    public void jdExpressFeedBidsItsPriceAndReportsItsEvents() {
        ATNativeHd holder = nativeAd("b_hd_native_01", null);
        // the bid's price, 280 RMB cents, is the ad's eCPM in yuan
        assertEquals(2.8, holder.getAtNative().checkValidAdCaches().get(0).getEcpm(), 1e-9);
        View view = show(holder);
        assertTrue(holder.isNativeExpress());
        // The express ad's view is nested one level down: the click target is the first child of
        // its first child, and the close target is the second.
        child(view, 0, 0).performClick();
        child(view, 0, 1).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);
    }

    @Test
    public void jdSplashShowsInTheContainerAndReportsShowClickAndDismiss() {
        // The splash is set to show once loaded, so by the time splash() returns the ad is in the
        // bean's container and shown holds its info.
        ViewGroup container = splash("b_hd_splash_01").getSplashAdBean().getViewGroup();
        assertEquals(4.5, shown.getEcpm(), 1e-9);
        child(container, 0, 0).performClick();
        // Advances the main looper's clock 15 seconds, so the splash runs out and fires its
        // dismiss.
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
    }

    @Test
    public void jdInitStartsOnceAndAnswersEveryQueuedCaller() throws Exception {
        // Nulling INSTANCE makes getInstance build a new manager, and resetting initSuccess makes
        // the SDK look unstarted, so state left by earlier tests cannot answer these calls.
        Field instance = JADATInitManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Field initSuccess = JADYunSdk.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        JADATInitManager manager = JADATInitManager.getInstance();
        Map<String, Object> noAppId = new HashMap<>();
        Map<String, Object> appId = Collections.<String, Object>singletonMap("app_id", "jd_app_1");
        List<String> results = new ArrayList<>();
        // One callback serves every call, so results lists the answers in the order they arrive.
        MediationInitCallback callback = new MediationInitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(String errorMsg) {
                results.add(errorMsg);
            }
        };

        // callers that come while the SDK starts are queued and all hear its one result
        manager.initSDK(activity, noAppId, callback);
        manager.initSDK(activity, noAppId, callback);
        // Nothing has answered before the looper runs, so the start is asynchronous and both
        // callers wait in the queue.
        assertTrue(results.isEmpty());
        idle();
        // after an async failure the blocking init runs, and reports what it gives
        manager.initSDK(activity, noAppId, callback);
        manager.initSDK(activity, appId, callback);
        manager.initSDK(activity, appId, callback);
        // Trace: the two queued callers each hear the async failure. The third call, made without
        // an app id after that failure, runs the blocking init and gets its failure text. The two
        // calls with "app_id" both succeed.
        assertEquals(Arrays.asList("10001 | app id is empty", "10001 | app id is empty", " | JAD SDK init failed", "success", "success"), results);
        assertTrue(JADYunSdk.isInitSuccess());
    }

    @Test
    public void qumengNativeBindsTheExpressAdAndReportsItsEvents() {
        View view = show(nativeAd("qm_native_01", null));
        // The express view sits one level deeper here than on the other native path: (0,0,0) is
        // clicked and (0,0,1) closes.
        child(view, 0, 0, 0).performClick();
        child(view, 0, 0, 1).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);
    }

    @Test
    public void qumengInterstitialShowsAndReportsShowClickAndClose() {
        ATInterstitialHd interstitial = interstitial("b_hd_interstitial_01");
        assertTrue(interstitial.isCanShow());
        interstitial.showAd();
        // Runs the work posted by showAd, so the overlay is attached before overlay() reads it.
        idle();
        View overlay = overlay();
        child(overlay, 0).performClick();
        child(overlay, 1).performClick();
        idle();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
        // Once closed, the holder has no ad left to show.
        assertFalse(interstitial.isCanShow());
    }

    @Test
    public void qumengRewardedVideoBidsAndRewardsAtItsEnd() {
        ATRewardVideoAdHd reward = reward("b_hd_reward_01");
        assertEquals(5.2, reward.getRewardVideoAd().checkValidAdCaches().get(0).getEcpm(), 1e-9);
        reward.showAd();
        idle();
        child(overlay(), 0).performClick();
        // Lets the video play past its length, so the reward and the play end are reported before
        // the close.
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onReward", "onRewardedVideoAdPlayEnd", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void missingIdsFailedLoadsAndUnpricedBidsReachTheLoadFailedCallback() {
        nativeAd("jd_no_fill", null);
        nativeAd("jd_bid_unpriced", null);
        splash("jd_splash_no_slot");
        interstitial("qm_no_slot");
        reward("qm_no_fill");
        // Each of the five loads fails, and each failure's description lands in messages in call
        // order.
        assertEquals(Arrays.asList(
                "no ad for slot jd_unknown",
                "bid failed: JAD bid with price:0",
                "slot id is empty",
                "slot_id is empty!",
                "no ad for adslot qm_unknown"), messages);
    }
}
