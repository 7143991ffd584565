/*
 * Runs each placement through the shared TobidAdapterTestSupport helpers. Each test checks the
 * ordered callback names in events and, where given, the strings passed to assertReports. One test
 * drives splash, one native templates, one banners, one interstitials, one reward bidding and one
 * load failures. Banners are shown through showNative and give the same events as a native
 * template.
 */
package com.xiaomi.ad.api;

import static org.junit.Assert.assertEquals;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToBidXiaomiAdaptersTest extends TobidAdapterTestSupport {

    @Test
    public void proxyStartsTheSdkOnce() {
        assertStartsItsSdkOnce("mimo_once", "tobid xiaomi SDK初始化：");
    }

    @Test
    public void splashShowsInTheContainerAndIsDismissed() {
        playSplash("mimo_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:10", "1/4:10");
    }

    @Test
    public void nativeTemplateRendersIntoItsContainer() {
        showNative("mimo_native");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:10", "3/4:10");

        // a self-render placement fails its load at once
        events.clear();
        showNative("mimo_native_self");
        // The self-render load fails, and the failure also reaches the show side with the message
        // naming the null native ad.
        assertEquals(Arrays.asList("onFailed", "onAdFailed:show error WMNativeAd is null"), events);
    }

    @Test
    public void bannerHandsOutItsView() {
        showNative("mimo_banner");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:10", "3/4:10");
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("mimo_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:10", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void rewardBiddingShowsTheWinnerAndTellsWinAndLoss() {
        playReward("mimo_reward_bidding");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:300", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
        // The winner's report carries 300, the same price as its show event, and the other
        // bidder's carries 120.
        assertReports("bid1:300", "bid2:120");
    }

    @Test
    public void failedSdkLoadReachesTheAppWithTheSdkMessage() {
        loadInterstitial("mimo_failed");
        assertEquals(Arrays.asList("onLoadFailed"), events);
        // The app only hears onLoadFailed, while the report keeps the SDK's code and message
        // joined by a bar.
        assertReports("6/7:600004|ad unit id is empty");
    }
}
