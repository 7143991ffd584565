package com.xiaomi.ad.api;

import static org.junit.Assert.assertEquals;

import com.velrilio.AdapterTestSupport;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ToBidXiaomiAdaptersTest extends AdapterTestSupport {

    @Test
    public void splashShowsInTheContainerAndIsDismissed() {
        playSplash("mimo_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:10", "onSplashAdClicked:10",
                "onSplashClosed:10"), events);
    }

    @Test
    public void nativeTemplateRendersIntoItsContainer() {
        showNative("mimo_native");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:10", "onADRenderSuccess:10", "onADClicked:10"), events);
    }

    @Test
    public void bannerHandsOutItsView() {
        showNative("mimo_banner");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADExposed:10", "onADClicked:10"), events);
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("mimo_interstitial");
        assertEquals(Arrays.asList("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart:10",
                "onInterstitialAdPlayEnd:10", "onInterstitialAdClicked:10", "onInterstitialAdClosed:10"), events);
    }

    @Test
    public void rewardBiddingShowsTheWinnerAndTellsWinAndLoss() {
        WMRewardAd ad = new WMRewardAd(activity, new WMRewardAdRequest("mimo_reward_bidding", "user_1", null));
        ad.setRewardedAdListener(recorder(WMRewardAdListener.class));
        ad.setAdSourceStatusListener(recorder(WMAdSourceStatusListener.class));
        ad.loadAd();
        idle();
        ad.show(activity, new HashMap<>());
        idle();
        playToEnd();
        assertEquals(Arrays.asList("onAdSourceLoadStart:10", "onAdSourceLoadStart:10",
                "onAdSourceLoadSuccess:120", "onAdSourceLoadSuccess:300",
                "onAdSourceBiddingFailed:120", "onAdSourceBiddingSuccess:300",
                "onVideoAdLoadSuccess", "onVideoAdPlayStart:300", "onVideoAdPlayEnd:300", "onVideoRewarded:true",
                "onVideoAdClosed:300"), events);
    }

    @Test
    public void failedSdkLoadReachesTheAppWithTheSdkMessage() {
        playInterstitial("mimo_failed");
        assertEquals("onInterstitialAdLoadError:ad unit id is empty", events.get(0));
    }
}
