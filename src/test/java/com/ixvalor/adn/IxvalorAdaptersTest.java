package com.ixvalor.adn;

import static org.junit.Assert.assertEquals;

import com.velrilio.AdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IxvalorAdaptersTest extends AdapterTestSupport {

    @Test
    public void splashShowsInTheContainerAndEnds() {
        playSplash("yt_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:1", "onSplashAdClicked:1"), events);
    }

    @Test
    public void bannerHandsOutItsView() {
        showNative("yt_banner");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:1", "onADClicked:1"), events);
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("yt_interstitial");
        assertEquals(Arrays.asList("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart:1",
                "onInterstitialAdClicked:1", "onInterstitialAdClosed:1"), events);
    }

    @Test
    public void rewardBidsItsEcpmAndPlaysThrough() {
        playReward("yt_reward");
        assertEquals(Arrays.asList("onVideoAdLoadSuccess", "onVideoAdPlayStart:250", "onVideoAdPlayEnd:250",
                "onVideoRewarded:true", "onVideoAdClicked:250", "onVideoAdClosed:250"), events);
    }

    @Test
    public void proxyWithoutAppIdFailsTheNetworksLoads() {
        loadReward("yt_no_app");
        assertEquals(Arrays.asList("onVideoAdLoadError:优推SDK开始初始化异常：appid is null"), events);
    }
}
