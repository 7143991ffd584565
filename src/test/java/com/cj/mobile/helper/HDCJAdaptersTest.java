package com.cj.mobile.helper;

import static org.junit.Assert.assertEquals;

import com.velrilio.AdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HDCJAdaptersTest extends AdapterTestSupport {

    @Test
    public void splashShowsInTheContainerAndCloses() {
        playSplash("cj_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:10", "onSplashAdClicked:10",
                "onSplashClosed:10"), events);
    }

    @Test
    public void bannerShowsInItsLayout() {
        showNative("cj_banner");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:10", "onADClicked:10"), events);
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("cj_interstitial");
        assertEquals(Arrays.asList("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart:10",
                "onInterstitialAdClicked:10", "onInterstitialAdClosed:10"), events);
    }

    @Test
    public void preloadedRewardBidsAndPlaysTheLoadedVideo() {
        playReward("cj_reward_preload");
        assertEquals(Arrays.asList("onVideoAdLoadSuccess", "onVideoAdPlayStart:180", "onVideoRewarded:true",
                "onVideoAdClicked:180", "onVideoAdClosed:180"), events);
    }

    @Test
    public void expressNativeHandsOutItsView() {
        assertEquals(1, showNative("cj_native_express").getChildCount());
        assertEquals(Arrays.asList("onFeedAdLoad"), events);
    }

    @Test
    public void selfRenderNativeLoads() {
        showNative("cj_native_render");
        assertEquals("onFeedAdLoad", events.get(0));
    }

    @Test
    public void missingPlacementIdReachesTheAppWithTheAdaptersMessage() {
        playInterstitial("cj_no_placement");
        assertEquals("onInterstitialAdLoadError:placementId is null", events.get(0));
    }
}
