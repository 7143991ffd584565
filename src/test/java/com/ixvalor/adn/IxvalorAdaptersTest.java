/*
 * Checks the Ixvalor adapters on the Tobid host through the shared Tobid adapter test base. Each
 * test loads a format by its key, drives it, and compares the recorded callbacks with an expected
 * list. For splash and banner it also compares the reports the base has collected. The proxy must
 * start its SDK once, and a proxy without an app id must fail the load with code 600004 and the
 * SDK's start error.
 */
package com.ixvalor.adn;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import plainad.PlainAd;

@RunWith(RobolectricTestRunner.class)
public class IxvalorAdaptersTest extends TobidAdapterTestSupport {

    @Test
    public void proxyStartsTheSdkOnce() {
        assertStartsItsSdkOnce("yt_once", "优推SDK开始初始化成功");
    }

    @Test
    public void splashShowsInTheContainerAndIsSkipped() {
        FrameLayout container = loadSplash("yt_splash");
        clickAd(container);
        // The close control is found by PlainAd's CLOSE_TAG, and idle then lets the dismiss reach
        // its callback.
        container.findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        idle();
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:1", "1/4:1");

        // left to its countdown, it closes too
        events.clear();
        // The same key is loaded again but never clicked, so the dismiss comes from the countdown
        // alone and carries the same value as the skip.
        playSplash("yt_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
    }

    @Test
    public void bannerHandsOutItsView() {
        showNative("yt_banner");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:1", "3/4:1");
    }

    @Test
    public void interstitialPlaysThrough() {
        // playInterstitial loads, shows and closes the ad in one step, so the list runs from load
        // success to close.
        playInterstitial("yt_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:1", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void rewardBidsItsEcpmAndPlaysThrough() {
        playReward("yt_reward");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:250", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void proxyWithoutAppIdFailsTheNetworksLoads() {
        // Only the preload runs, because the failed SDK start already ends it in onPreloadError
        // with the start's message.
        preloadReward("yt_no_app");
        assertEquals(Arrays.asList("onPreloadError:600004:优推SDK开始初始化异常：appid is null"), events);
    }
}
