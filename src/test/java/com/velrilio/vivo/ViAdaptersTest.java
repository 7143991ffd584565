/*
 * Runs the adapter set through the shared TobidAdapterTestSupport base. Each test names a
 * placement and hands it to an inherited helper that loads, shows or preloads it. It then compares
 * the ordered callback names collected in the inherited events list, and where given, the strings
 * checked by assertReports.
 */
package com.velrilio.vivo;

import static org.junit.Assert.assertEquals;

import com.velrilio.TobidAdapterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViAdaptersTest extends TobidAdapterTestSupport {

    @Test
    public void proxyStartsTheSdkOnce() {
        assertStartsItsSdkOnce("vivo_once", "ViAdapterProxy initializeADN:");
    }

    @Test
    public void rewardBidsItsPriceAndPlaysThrough() {
        playReward("vivo_reward");
        // The order is fixed: the show carries the price 350, the reward arrives before the click,
        // and the confirmation comes last with true.
        assertEquals(Arrays.asList("onPreloadSuccess", "onAdShow:350", "onRewardArrived", "onAdClick",
                "onRewardConfirmed:true"), events);
    }

    @Test
    public void splashShowsInTheContainerAndEnds() {
        playSplash("vivo_splash");
        // Only the dismissal lands in events for a splash, with 20 attached; the two report
        // strings are checked separately in the order listed.
        assertEquals(Arrays.asList("onADDismissed:20"), events);
        assertReports("1/3:10", "1/4:10");
    }

    @Test
    public void unifiedNativeIsRenderedByTheApp() {
        showNative("vivo_native_unified");
        // The unified and express placements are expected to give identical events and reports, so
        // only the placement name differs between the two tests.
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:10", "3/4:10");
    }

    @Test
    public void expressNativeHandsOutTheTemplateView() {
        showNative("vivo_native_express");
        assertEquals(Arrays.asList("onLoaded", "onAdPresent"), events);
        assertReports("3/3:10", "3/4:10");
    }

    @Test
    public void failedSdkLoadReachesTheAppWithTheSdkMessage() {
        preloadReward("vivo_failed");
        // The SDK's code and message reach the app joined into one callback string.
        assertEquals(Arrays.asList("onPreloadError:600004:position id is empty"), events);
    }
}
