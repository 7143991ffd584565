package com.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.heytap.msp.mobad.api.MobAdManager;
import com.vivo.TopOnAdapterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import sdk.SdkInitManager;

/** The OPPO custom adapters (com.oppo.ad.api) on the TopOn host. */
@RunWith(RobolectricTestRunner.class)
public class OppoAdaptersTest extends TopOnAdapterTest {

    /** Each test starts with the OPPO SDK not started. */
    @Before
    public void resetSdk() throws Exception {
        Field hasInit = SdkInitManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(SdkInitManager.getInstance(), false);
        Field started = MobAdManager.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(MobAdManager.getInstance(), false);
        ShadowLog.clear();
    }

    @Test
    public void bannerBidsItsEcpmAndReportsShowClickAndClose() {
        ATBannerView banner = banner("oppo_banner");
        assertEquals(1.5, banner.checkValidAdCaches().get(0).getEcpm(), 1e-9);
        View ad = child(banner, 0);
        ad.performClick();
        child(ad, 1).performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerAutoRefreshed", "onBannerClicked", "onBannerClose"), events);
    }

    @Test
    public void interstitialShowsAndReportsShowClickAndClose() {
        ATInterstitial interstitial = interstitial("oppo_interstitial");
        interstitial.show(activity, null);
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdVideoStart", "onInterstitialAdShow",
                "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeTemplateShowsAndBidsItsEcpm() {
        NativeAd ad = nativeAd("oppo_native").getNativeAd();
        assertTrue(ad.isNativeExpress());
        ATNativeAdView view = show(ad, null, null);
        child(view, 0).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);

        assertEquals(2.6, nativeAd("oppo_native_bid").checkValidAdCaches().get(0).getEcpm(), 1e-9);
    }

    @Test
    public void rewardedVideoRewardsWhenThePlayCompletes() {
        ATRewardVideoAd reward = reward("oppo_reward");
        reward.show(activity, null);
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void splashShowsItselfOnceLoadedAndAClickDismissesIt() {
        FrameLayout container = new FrameLayout(activity);
        ATSplashAd[] splash = new ATSplashAd[1];
        ATSplashExListener recorder = recorder(ATSplashExListener.class);
        // like an app, the listener shows the splash as soon as it has loaded
        splash[0] = new ATSplashAd(activity, "oppo_splash", (ATSplashExListener) Proxy.newProxyInstance(
                ATSplashExListener.class.getClassLoader(), new Class<?>[]{ATSplashExListener.class}, (proxy, method, args) -> {
                    method.invoke(recorder, args);
                    if (method.getName().equals("onAdLoaded")) splash[0].show(activity, container);
                    return null;
                }), 5000);
        splash[0].loadAd();
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
    }

    @Test
    public void theSdkStartsOnceForAllTheAdapters() {
        interstitial("oppo_interstitial");
        reward("oppo_reward");
        banner("oppo_banner");
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onRewardedVideoAdLoaded", "onBannerLoaded", "onBannerAutoRefreshed"), events);
        assertEquals(1, ShadowLog.getLogsForTag("HeyTapAd").size());
    }

    @Test
    public void aMissingAppIdOrAFailedStartReachesTheLoadFailedCallback() {
        interstitial("oppo_no_app");
        banner("oppo_banner_no_app");
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:-1", "onBannerFailed:10003"), events);
    }
}
