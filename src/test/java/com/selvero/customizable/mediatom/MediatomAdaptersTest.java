/*
 * Checks the Mediatom adapters on the Tobid host through the shared Tobid adapter test base. Each
 * format is loaded by its key and driven, and its recorded callbacks are compared with an expected
 * list. Splash, banner and both native forms also have their collected reports checked. Before
 * each test a system property points the tests at a second adapters waterfall file, and the proxy
 * must start its SDK once.
 */
package com.selvero.customizable.mediatom;

import static org.junit.Assert.assertEquals;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediatomAdaptersTest extends TobidAdapterTestSupport {

    @Before
    public void useWaterfall() {
        // The property stays set for the rest of the JVM, because nothing here clears it, so later
        // tests in the same run also see this file.
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters-2.json");
    }

    @Test
    public void proxyStartsTheSdkOnce() {
        assertStartsItsSdkOnce("md_once", "Mediatom SDK开始初始化成功");
    }

    @Test
    public void splashShowsInTheContainer() {
        // The splash is left to run out with no click, so only its dismiss callback is recorded.
        playSplash("md_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:42", "1/4:42");
    }

    @Test
    public void bannerReportsItsShowAndClick() {
        showNative("md_banner");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        // The banner, express and self-render tests all expect the same report pair, each with its
        // own value after the colon.
        assertReports("3/3:32", "3/4:32");
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("md_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:62", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void rewardPassesItsVideoCheckAndRewards() {
        // playReward drives the reward from preload to confirmation, and the list ends with
        // onRewardConfirmed carrying true.
        playReward("md_reward");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:260", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void expressNativeShowsItsView() {
        showNative("md_express");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:72", "3/4:72");
    }

    @Test
    public void selfRenderNativeIsBoundByTheApp() {
        showNative("md_self_render");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:82", "3/4:82");
    }

    @Test
    public void missingIdsFailTheLoad() {
        // Both loads fail with 600004, and the messages tell them apart: the placement error is
        // plain, while the app id error carries the SDK start's prefix.
        preloadReward("md_no_placement");
        preloadReward("md_no_app");
        assertEquals(Arrays.asList("onPreloadError:600004:placementId is null",
                "onPreloadError:600004:Mediatom SDK开始初始化异常：appid is null"), events);
    }
}
