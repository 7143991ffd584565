package com.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The vivo custom adapters (com.vivo.ad.api) on the TopOn host. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdaptersTest extends TopOnAdapterTest {

    @Test
    public void bannerShowsItsViewAndReportsShowClickAndClose() {
        ATBannerView banner = banner("vivo_banner");
        View ad = child(banner, 0);
        ad.performClick();
        child(ad, 1).performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked", "onBannerClose"), events);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsWithItsVideoAndReportsThePlay() {
        ATInterstitial interstitial = interstitial("vivo_interstitial");
        assertTrue(interstitial.isAdReady());
        interstitial.show(activity, null);
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeExpressShowsTheTemplateAndReportsItsEvents() {
        NativeAd ad = nativeAd("vivo_native").getNativeAd();
        assertTrue(ad.isNativeExpress());
        ATNativeAdView view = show(ad, null, null);
        child(view, 0, 0).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void rewardedVideoRewardsAtTheEndOfThePlay() {
        ATRewardVideoAd reward = reward("vivo_reward");
        reward.show(activity, null);
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
        assertFalse(reward.isAdReady());
    }

    @Test
    public void splashShowsInTheContainerUntilItsTimeIsOver() {
        ATSplashAd splash = splash("vivo_splash");
        FrameLayout container = showSplash(splash);
        child(container, 0).performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void missingOrEmptyUnitIdsReachTheLoadFailedCallback() {
        reward("vivo_no_unit");
        splash("vivo_splash_empty_unit");
        assertEquals(Arrays.asList("onRewardedVideoAdFailed:-1", "onNoAdError:40218"), events);
    }
}
