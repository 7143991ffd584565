package com.iqiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.mcto.sspsdk.QySdk;
import com.vivo.TopOnAdapterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The iQiyi custom adapters (com.iqiyi.ad.api) on the TopOn host; bids are priced from the ad's extra. */
@RunWith(RobolectricTestRunner.class)
public class IQiYiAdaptersTest extends TopOnAdapterTest {

    /** Each test starts with the iQiyi SDK not started. */
    @Before
    public void resetSdk() throws Exception {
        Field client = QySdk.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        ShadowLog.clear();
    }

    @Test
    public void bannerLoadsTheStripAndReportsShowClickAndClose() {
        ATBannerView banner = banner("iqiyi_banner");
        View ad = child(banner, 0);
        ad.performClick();
        child(ad, 1).performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked", "onBannerClose"), events);
    }

    @Test
    public void fullScreenInterstitialBidsThePriceOfItsExtraAndReportsThePlay() {
        ATInterstitial interstitial = interstitial("iqiyi_interstitial");
        assertEquals(3.2, interstitial.checkValidAdCaches().get(0).getEcpm(), 1e-9);
        interstitial.show(activity, null);
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeTemplateShowsTheBannerStrip() {
        NativeAd ad = nativeAd("iqiyi_native").getNativeAd();
        assertTrue(ad.isNativeExpress());
        ATNativeAdView view = show(ad, null, null);
        child(view, 0).performClick();
        child(view, 0, 1).performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void selfRenderNativeBidsItsFirstAdAndReportsTheAppsView() {
        ATNative atNative = nativeAd("iqiyi_native_sr");
        assertEquals(1.8, atNative.checkValidAdCaches().get(0).getEcpm(), 1e-9);
        NativeAd ad = atNative.getNativeAd();
        assertFalse(ad.isNativeExpress());
        TextView title = new TextView(activity);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(Collections.singletonList(title));
        show(ad, title, info);
        title.performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void rewardedVideoRewardsOnVerify() {
        ATRewardVideoAd reward = reward("iqiyi_reward");
        assertTrue(reward.isAdReady());
        reward.show(activity, null);
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
        assertFalse(reward.isAdReady());
    }

    @Test
    public void splashBidsAndShowsInTheContainerUntilItsTimeIsOver() {
        ATSplashAd splash = splash("iqiyi_splash");
        assertEquals(0.9, splash.checkValidAdCaches().get(0).getEcpm(), 1e-9);
        FrameLayout container = showSplash(splash);
        child(container, 0).performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theSdkStartsOnceForAllTheAdapters() {
        reward("iqiyi_reward");
        banner("iqiyi_banner");
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onBannerLoaded", "onBannerShow"), events);
        assertEquals(1, ShadowLog.getLogsForTag("QySdk").size());
    }

    @Test
    public void aMissingOrEmptyUnitIdReachesTheLoadFailedCallback() {
        reward("iqiyi_no_unit");
        splash("iqiyi_empty_unit");
        assertEquals(Arrays.asList("onRewardedVideoAdFailed:-1", "onNoAdError:-1"), events);
    }
}
