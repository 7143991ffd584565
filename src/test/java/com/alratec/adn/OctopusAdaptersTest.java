/*
 * Robolectric tests of the Octopus adapters, built on the shared support class. Before each test a
 * system property points the support at a fixed adapter file. Each test then drives one placement
 * and checks the app callbacks it recorded, and the reports it made, against fixed lists.
 */
package com.alratec.adn;

import static org.junit.Assert.assertEquals;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OctopusAdaptersTest extends TobidAdapterTestSupport {

    /**
     * Runs before each test, so every load in this class reads the two-adapter file. The property
     * is not cleared in this class.
     */
    @Before
    public void useWaterfall() {
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters-2.json");
    }

    @Test
    public void proxyStartsTheSdkOnce() {
        // The second argument is the start log text that the support checks for. The check is made
        // once per test through the named placement.
        assertStartsItsSdkOnce("oct_once", "章鱼SDK开始初始化成功");
    }

    @Test
    public void splashLoadsAtItsBuildAndShowsInTheContainer() {
        playSplash("oct_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:40", "1/4:40");
    }

    @Test
    public void bannerReportsItsShowAndClick() {
        showNative("oct_banner");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:30", "3/4:30");
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("oct_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:60", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void rewardBidsItsPriceAndRewards() {
        playReward("oct_reward");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:250", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void expressNativeHandsOutItsTextsAndView() {
        showNative("oct_express");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:70", "3/4:70");
    }

    @Test
    public void unifiedNativeIsRenderedByTheApp() {
        showNative("oct_unified");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:80", "3/4:80");
    }

    @Test
    public void missingIdsFailTheLoad() {
        // The two preloads fail in call order and both give code 600004. The no-app case keeps the
        // SDK's init-failure log text in front of its message, while the no-placement case gives
        // the bare message.
        preloadReward("oct_no_placement");
        preloadReward("oct_no_app");
        assertEquals(Arrays.asList("onPreloadError:600004:placementId is null",
                "onPreloadError:600004:章鱼SDK开始初始化异常：appid is null"), events);
    }
}
