package com.velrilio.vivo;

import static org.junit.Assert.assertEquals;

import com.velrilio.AdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViAdaptersTest extends AdapterTestSupport {

    @Test
    public void rewardBidsItsPriceAndPlaysThrough() {
        playReward("vivo_reward");
        assertEquals(Arrays.asList("onVideoAdLoadSuccess", "onVideoAdPlayStart:350", "onVideoAdPlayEnd:350",
                "onVideoRewarded:true", "onVideoAdClicked:350", "onVideoAdClosed:350"), events);
    }

    @Test
    public void splashShowsInTheContainerAndEnds() {
        playSplash("vivo_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:10", "onSplashAdClicked:10",
                "onSplashClosed:10"), events);
    }

    @Test
    public void unifiedNativeIsRenderedByTheApp() {
        showNative("vivo_native_unified");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:10", "onADClicked:10"), events);
    }

    @Test
    public void expressNativeHandsOutTheTemplateView() {
        showNative("vivo_native_express");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:10", "onADClicked:10"), events);
    }

    @Test
    public void failedSdkLoadReachesTheAppWithTheSdkMessage() {
        loadReward("vivo_failed");
        assertEquals(Arrays.asList("onVideoAdLoadError:position id is empty"), events);
    }
}
