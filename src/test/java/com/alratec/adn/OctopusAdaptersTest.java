package com.alratec.adn;

import static org.junit.Assert.assertEquals;

import com.velrilio.AdapterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OctopusAdaptersTest extends AdapterTestSupport {

    @Before
    public void useWaterfall() {
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters-2.json");
    }

    @Test
    public void splashLoadsAtItsBuildAndShowsInTheContainer() {
        playSplash("oct_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:40",
                "onSplashAdClicked:40", "onSplashClosed:40"), events);
    }

    @Test
    public void bannerReportsItsShowAndClick() {
        showNative("oct_banner");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:30", "onADClicked:30"), events);
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("oct_interstitial");
        assertEquals(Arrays.asList("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart:60",
                "onInterstitialAdClicked:60", "onInterstitialAdClosed:60"), events);
    }

    @Test
    public void rewardBidsItsPriceAndRewards() {
        playReward("oct_reward");
        assertEquals(Arrays.asList("onVideoAdLoadSuccess", "onVideoAdPlayStart:250", "onVideoAdPlayEnd:250",
                "onVideoRewarded:true", "onVideoAdClicked:250", "onVideoAdClosed:250"), events);
    }

    @Test
    public void expressNativeHandsOutItsTextsAndView() {
        showNative("oct_express");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:70", "onADClicked:70"), events);
    }

    @Test
    public void unifiedNativeIsRenderedByTheApp() {
        showNative("oct_unified");
        assertEquals("onFeedAdLoad", events.get(0));
    }

    @Test
    public void missingIdsFailTheLoad() {
        loadReward("oct_no_placement");
        loadReward("oct_no_app");
        assertEquals(Arrays.asList("onVideoAdLoadError:placementId is null",
                "onVideoAdLoadError:章鱼SDK开始初始化异常：appid is null"), events);
    }
}
