/*
 * Robolectric tests of the HDCJ adapters on the shared support class. Each test drives one
 * placement by its id and compares the recorded app callbacks and reports with fixed lists. The
 * tests cover a single SDK start, splash, banner, interstitial, preloaded reward, both native
 * kinds and a missing placement id.
 */
package com.cj.mobile.helper;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HDCJAdaptersTest extends TobidAdapterTestSupport {

    @Test
    public void proxyStartsTheSdkOnce() {
        assertStartsItsSdkOnce("cj_once", "CJAD--开始初始化--appId:");
    }

    @Test
    public void splashShowsInTheContainerAndCloses() {
        playSplash("cj_splash");
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:10", "1/4:10");
    }

    @Test
    public void bannerShowsInItsLayout() {
        showNative("cj_banner");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:10", "3/4:10");
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("cj_interstitial");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow:10", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void preloadedRewardBidsAndPlaysTheLoadedVideo() {
        playReward("cj_reward_preload");
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:180", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void expressNativeHandsOutItsView() {
        FrameLayout container = showNative("cj_native_express");
        // The container's first child holds exactly one view, the express view that the adapter
        // handed out. Only the load is reported.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals(Arrays.asList("onLoaded"), events);
    }

    @Test
    public void selfRenderNativeLoads() {
        showNative("cj_native_render");
        // Only the first event is checked; later events from the self-render path are not
        // compared.
        assertEquals("onLoaded", events.get(0));
    }

    @Test
    public void missingPlacementIdReachesTheAppWithTheAdaptersMessage() {
        // This case only loads, so the failure is the one callback, and the adapter's code and
        // message show up in the report.
        loadInterstitial("cj_no_placement");
        assertEquals(Arrays.asList("onLoadFailed"), events);
        assertReports("6/7:600004|placementId is null");
    }
}
