package com.anythink.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.jingdong.JADATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TopOn host's custom-adapter path with the JD and Qumeng adapters: each placement of
 * stubs/com/anythink/waterfall-custom.json names the adapter that fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdaptersTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        System.setProperty("topon.waterfall", "stubs/com/anythink/waterfall-custom.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ATSDK.init(activity, "a_app", "a_key");
    }

    @After
    public void stopTopOn() {
        System.clearProperty("topon.waterfall");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener of the given type that records each callback's name (and an error's description). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String event = method.getName();
            for (Object arg : args != null ? args : new Object[0]) {
                if (arg instanceof AdError) event += ":" + ((AdError) arg).getDesc();
            }
            events.add(event);
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    private ATNative loadNative(String placementId) {
        ATNative atNative = new ATNative(activity, placementId, recorder(ATNativeNetworkListener.class));
        atNative.makeAdRequest();
        idle();
        return atNative;
    }

    private ATNativeAdView show(NativeAd ad, View selfRenderView, ATNativePrepareInfo info) {
        ATNativeAdView view = new ATNativeAdView(activity);
        activity.setContentView(view);
        ad.setNativeEventListener(recorder(ATNativeEventListener.class));
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                events.add("onAdCloseButtonClick");
            }
        });
        ad.renderAdContainer(view, selfRenderView);
        ad.prepare(view, info);
        idle();
        return view;
    }

    private static View child(View view, int... path) {
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return view;
    }

    @Test
    public void jdSelfRenderedNativeGivesOneAdPerMaterialAndReportsItsEvents() {
        ATNative atNative = loadNative("b_hd_native_sr_01");
        assertEquals(Collections.singletonList("onNativeAdLoaded"), events);

        NativeAd first = atNative.getNativeAd();
        assertFalse(first.isNativeExpress());
        LinearLayout layout = new LinearLayout(activity);
        TextView title = new TextView(activity);
        TextView close = new TextView(activity);
        layout.addView(title);
        layout.addView(close);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(Collections.singletonList(title));
        info.setCloseView(close);
        show(first, layout, info);
        title.performClick();
        close.performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);

        // the second material is the next ad of the same load
        assertTrue(atNative.checkAdStatus().isReady());
        assertTrue(atNative.getNativeAd() != null);
        assertFalse(atNative.checkAdStatus().isReady());
    }

    @Test
    public void jdExpressFeedBidsItsPriceAndReportsItsEvents() {
        ATNative atNative = loadNative("b_hd_native_01");
        assertEquals(Collections.singletonList("onNativeAdLoaded"), events);
        // the bid's price, 280 RMB cents, is the ad's eCPM in yuan
        assertEquals(2.8, atNative.checkValidAdCaches().get(0).getEcpm(), 1e-9);

        NativeAd ad = atNative.getNativeAd();
        assertTrue(ad.isNativeExpress());
        ATNativeAdView view = show(ad, null, null);
        child(view, 0, 0).performClick();
        child(view, 0, 1).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);
    }

    @Test
    public void jdSplashShowsInTheContainerAndReportsShowClickAndDismiss() {
        ATSplashAd splash = new ATSplashAd(activity, "b_hd_splash_01", recorder(ATSplashExListener.class), 5000);
        splash.loadAd();
        idle();
        assertTrue(splash.isAdReady());
        assertEquals(4.5, splash.checkValidAdCaches().get(0).getEcpm(), 1e-9);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        idle();
        child(container, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
    }

    @Test
    public void jdInitStartsOnceAndAnswersEveryQueuedCaller() throws Exception {
        Field instance = JADATInitManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Field initSuccess = JADYunSdk.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        JADATInitManager manager = JADATInitManager.getInstance();
        Map<String, Object> noAppId = new HashMap<>();
        Map<String, Object> appId = Collections.<String, Object>singletonMap("app_id", "jd_app_1");

        // callers that come while the SDK starts are queued and all hear its one result
        manager.initSDK(activity, noAppId, recorder(MediationInitCallback.class));
        manager.initSDK(activity, noAppId, recorder(MediationInitCallback.class));
        assertTrue(events.isEmpty());
        idle();
        assertEquals(Arrays.asList("onFail", "onFail"), events);

        // after an async failure the blocking init runs, and reports what it gives
        List<String> results = new ArrayList<>();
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
        manager.initSDK(activity, noAppId, callback);
        manager.initSDK(activity, appId, callback);
        manager.initSDK(activity, appId, callback);
        assertEquals(Arrays.asList(" | JAD SDK init failed", "success", "success"), results);
        assertTrue(JADYunSdk.isInitSuccess());
    }

    @Test
    public void qumengNativeBindsTheExpressAdAndReportsItsEvents() {
        ATNative atNative = loadNative("qm_native_01");
        NativeAd ad = atNative.getNativeAd();
        assertTrue(ad.isNativeExpress());
        ATNativeAdView view = show(ad, null, null);
        child(view, 0, 0, 0).performClick();
        child(view, 0, 0, 1).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);
    }

    private View overlay() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void qumengInterstitialShowsAndReportsShowClickAndClose() {
        ATInterstitial interstitial = new ATInterstitial(activity, "b_hd_interstitial_01");
        interstitial.setAdListener(recorder(ATInterstitialExListener.class));
        interstitial.load();
        idle();
        assertTrue(interstitial.isAdReady());

        interstitial.show(activity, null);
        idle();
        View overlay = overlay();
        child(overlay, 0).performClick();
        child(overlay, 1).performClick();
        idle();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
        assertFalse(interstitial.isAdReady());
    }

    @Test
    public void qumengRewardedVideoBidsAndRewardsAtItsEnd() {
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "b_hd_reward_01");
        reward.setAdListener(recorder(ATRewardVideoExListener.class));
        reward.load();
        idle();
        assertEquals(5.2, reward.checkValidAdCaches().get(0).getEcpm(), 1e-9);

        reward.show(activity, null);
        idle();
        child(overlay(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onReward", "onRewardedVideoAdPlayEnd", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void missingIdsFailedLoadsAndUnpricedBidsReachTheLoadFailedCallback() {
        loadNative("jd_no_fill");
        loadNative("jd_bid_unpriced");
        new ATSplashAd(activity, "jd_splash_no_slot", recorder(ATSplashExListener.class), 5000).loadAd();
        idle();
        ATInterstitial interstitial = new ATInterstitial(activity, "qm_no_slot");
        interstitial.setAdListener(recorder(ATInterstitialExListener.class));
        interstitial.load();
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "qm_no_fill");
        reward.setAdListener(recorder(ATRewardVideoExListener.class));
        reward.load();
        idle();
        assertEquals(Arrays.asList(
                "onNativeAdLoadFail:no ad for slot jd_unknown",
                "onNativeAdLoadFail:bid failed: JAD bid with price:0",
                "onNoAdError:slot id is empty",
                "onInterstitialAdLoadFail:slot_id is empty!",
                "onRewardedVideoAdFailed:no ad for adslot qm_unknown"), events);
    }
}
