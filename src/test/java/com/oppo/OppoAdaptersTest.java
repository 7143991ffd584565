/*
 * Runs the OPPO custom adapters on the TopOn host through the ad SDK's holders, with a
 * load-and-drive test for each format followed by its expected callback list. Before each test two
 * start flags are reset by reflection and the log shadow is cleared, so every test goes through
 * the SDK start again. The start-once test counts the HeyTapAd log lines across three loads.
 * Several formats also load a second key whose bid is checked as the eCPM of the shown or the
 * first cached ad.
 */
package com.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.anythink.network.TopOnAdapterTest;
import com.heytap.msp.mobad.api.MobAdManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

import sdk.SdkInitManager;

/** The OPPO custom adapters (com.oppo.ad.api) on the TopOn host, through the ad SDK's holders. */
@RunWith(RobolectricTestRunner.class)
public class OppoAdaptersTest extends TopOnAdapterTest {

    /** Each test starts with the OPPO SDK not started. */
    @Before
    public void resetSdk() throws Exception {
        // Both start flags are reset on their singletons: SdkInitManager's hasInit and
        // MobAdManager's started. If either stayed true, a test could skip the start and the
        // HeyTapAd count would not be one.
        Field hasInit = SdkInitManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(SdkInitManager.getInstance(), false);
        Field started = MobAdManager.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(MobAdManager.getInstance(), false);
        ShadowLog.clear();
    }

    @Test
    public void bannerBidsItsEcpmAndReportsShowClickAndClose() {
        View ad = child(banner("oppo_banner").getBannerView(), 0);
        // shown carries the banner's bid of 1.5 as soon as the strip is on screen.
        assertEquals(1.5, shown.getEcpm(), 1e-9);
        ad.performClick();
        child(ad, 1).performClick();
        // This banner reports its show as onBannerAutoRefreshed, and there is no separate show
        // callback in the list.
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerAutoRefreshed", "onBannerClicked", "onBannerClose"), events);
    }

    @Test
    public void interstitialShowsAndReportsShowClickAndClose() {
        interstitial("oppo_interstitial").showAd();
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdVideoStart", "onInterstitialAdShow",
                "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeTemplateShowsAndBidsItsEcpm() {
        ATNativeHd holder = nativeAd("oppo_native", null);
        // show returns the rendered view, and its first child takes the click.
        child(show(holder), 0).performClick();
        // two ads asked for, one loaded: its show leaves no other in the cache
        assertTrue(holder.getAtNative().checkValidAdCaches().isEmpty());
        assertTrue(holder.isNativeExpress());
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);

        // A second holder loaded with the bid key must price its first cached ad at 2.6.
        assertEquals(2.6, nativeAd("oppo_native_bid", null).getAtNative().checkValidAdCaches().get(0).getEcpm(), 1e-9);
    }

    @Test
    public void rewardedVideoRewardsWhenThePlayCompletes() {
        // showAd is called on the holder straight after the load, and playOut then runs the video
        // through to the close.
        reward("oppo_reward").showAd();
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);

        // a bid answers with the loaded ad's eCPM
        reward("oppo_reward_bid").showAd();
        playOut();
        // shown now refers to the second reward, the bid one, so its 1.8 is checked only after
        // that play.
        assertEquals(1.8, shown.getEcpm(), 1e-9);
    }

    @Test
    public void splashShowsItselfOnceLoadedAndAClickDismissesIt() {
        // There is no showAd call here: the splash shows itself once loaded, so the overlay is
        // already there to click.
        splash("oppo_splash");
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);

        // a bid answers with the loaded ad's eCPM
        events.clear();
        splash("oppo_splash_bid");
        // Without a click or playOut, only the load and the show are recorded.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow"), events);
        assertEquals(1.2, shown.getEcpm(), 1e-9);
    }

    @Test
    public void theSdkStartsOnceForAllTheAdapters() {
        // Three formats load in turn, and the single HeyTapAd log line below is what shows the
        // start ran once.
        interstitial("oppo_interstitial");
        reward("oppo_reward");
        banner("oppo_banner");
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onRewardedVideoAdLoaded", "onBannerLoaded", "onBannerAutoRefreshed"), events);
        assertEquals(1, ShadowLog.getLogsForTag("HeyTapAd").size());
    }

    @Test
    public void aMissingAppIdOrAFailedStartReachesTheLoadFailedCallback() {
        interstitial("oppo_no_app");
        banner("oppo_banner_no_app");
        // Each failure reaches its own format's callback with its own code: -1 for the missing app
        // id and 10003 for the banner's failed start.
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:-1", "onBannerFailed:10003"), events);
    }
}
