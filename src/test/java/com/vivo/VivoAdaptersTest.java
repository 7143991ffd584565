/*
 * Each test loads a placement through a TopOnAdapterTest helper, which returns the SDK holder. It
 * drives the holder or its views by clicks and playback, then checks the ordered callback names in
 * the inherited events list. Playback is advanced with idle and playOut, and views are reached
 * with child, overlay and show.
 */
package com.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.network.TopOnAdapterTest;
import com.hd.hdadsdk.ad.adinfo.taku.ATBannerViewHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATInterstitialHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATRewardVideoAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATSplashAdHd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The vivo custom adapters (com.vivo.ad.api) on the TopOn host, through the ad SDK's holders. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdaptersTest extends TopOnAdapterTest {

    @Test
    public void bannerShowsItsViewAndReportsShowClickAndClose() {
        ATBannerViewHd banner = banner("vivo_banner");
        // The ad view is the banner view's first child; clicking it gives onBannerClicked, and
        // clicking its child at index 1 gives onBannerClose.
        View ad = child(banner.getBannerView(), 0);
        ad.performClick();
        child(ad, 1).performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked", "onBannerClose"), events);
        // After the close the banner view holds no children, so the ad view has been removed.
        assertEquals(0, banner.getBannerView().getChildCount());
    }

    @Test
    public void interstitialLoadsWithItsVideoAndReportsThePlay() {
        ATInterstitialHd interstitial = interstitial("vivo_interstitial");
        // The holder reports it can show once its load callback has run.
        assertTrue(interstitial.isCanShow());
        interstitial.showAd();
        // The looper is idled after showAd so the overlay is in place before it is clicked.
        idle();
        overlay().performClick();
        // The click falls during playback, yet the asserted list puts it after the video end and
        // before the close.
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeExpressShowsTheTemplateAndReportsItsEvents() {
        ATNativeHd holder = nativeAd("vivo_native", null);
        // show returns the view the holder rendered into; the view clicked sits at child 0 of its
        // child 0.
        child(show(holder), 0, 0).performClick();
        // The holder reports the ad as a template (express) one.
        assertTrue(holder.isNativeExpress());
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void rewardedVideoRewardsAtTheEndOfThePlay() {
        ATRewardVideoAdHd reward = reward("vivo_reward");
        reward.showAd();
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
        // After the ad has played and closed, the holder no longer reports it can show.
        assertFalse(reward.isCanShow());
    }

    @Test
    public void splashShowsInTheContainerUntilItsTimeIsOver() {
        ATSplashAdHd splash = splash("vivo_splash");
        ViewGroup container = splash.getSplashAdBean().getViewGroup();
        // The splash's own view is the container's first child, clicked while the splash is up.
        child(container, 0).performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
        // When its time is over the splash removes its view, leaving the container empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void missingOrEmptyUnitIdsReachTheLoadFailedCallback() {
        // Each failure goes to its holder's own failure callback: the reward with no unit id
        // reports -1 and the splash with an empty one reports 40218.
        reward("vivo_no_unit");
        splash("vivo_splash_empty_unit");
        assertEquals(Arrays.asList("onRewardedVideoAdFailed:-1", "onNoAdError:40218"), events);
    }
}
