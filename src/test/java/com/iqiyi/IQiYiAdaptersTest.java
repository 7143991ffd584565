/*
 * Runs the iQiyi custom adapters on the TopOn host through the ad SDK's holders, one ad format per
 * test. A helper from the adapter test base loads an ad by its key. The test then clicks the views
 * the ad renders or plays it out, and compares the callbacks recorded in events, in order, with
 * the expected list. Before each test the iQiyi SDK's static client is reset by reflection and the
 * log shadow is cleared, so each test starts the SDK anew. Bid prices are checked as the eCPM of
 * the first cached ad or of the shown ad.
 */
package com.iqiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.network.TopOnAdapterTest;
import com.hd.hdadsdk.ad.adinfo.taku.ATInterstitialHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATRewardVideoAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATSplashAdHd;
import com.mcto.sspsdk.QySdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The iQiyi custom adapters (com.iqiyi.ad.api) on the TopOn host, through the ad SDK's holders; bids are priced from the ad's extra. */
@RunWith(RobolectricTestRunner.class)
public class IQiYiAdaptersTest extends TopOnAdapterTest {

    /** Each test starts with the iQiyi SDK not started. */
    @Before
    public void resetSdk() throws Exception {
        // The client field is private and static, so it is reached by reflection, and set with a
        // null target writes the static field. Without this reset, a client left by an earlier
        // test would carry over and the QySdk log count could stay at zero.
        Field client = QySdk.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        ShadowLog.clear();
    }

    @Test
    public void bannerLoadsTheStripAndReportsShowClickAndClose() {
        // The ad strip is the first child of the banner view; the strip's child at index 1 is the
        // control whose click produces onBannerClose.
        View ad = child(banner("iqiyi_banner").getBannerView(), 0);
        ad.performClick();
        child(ad, 1).performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked", "onBannerClose"), events);
    }

    @Test
    public void fullScreenInterstitialBidsThePriceOfItsExtraAndReportsThePlay() {
        ATInterstitialHd interstitial = interstitial("iqiyi_interstitial");
        // The first valid cache must carry the 3.2 eCPM before anything is shown; the 1e-9 delta
        // absorbs double rounding.
        assertEquals(3.2, interstitial.getInterstitialAd().checkValidAdCaches().get(0).getEcpm(), 1e-9);
        interstitial.showAd();
        // idle lets the show run on the main looper, so that overlay() finds the full-screen view
        // to click.
        idle();
        overlay().performClick();
        playOut();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClicked", "onInterstitialAdClose"), events);
    }

    @Test
    public void nativeTemplateShowsTheBannerStripAndReportsItsClose() {
        // A null layout gives the template form, as isNativeExpress confirms below; the
        // self-render test passes its own layout instead.
        ATNativeHd holder = nativeAd("iqiyi_native", null);
        View view = show(holder);
        child(view, 0).performClick();
        // child(view, 0, 1) goes two levels down, first to the strip and then to its child at
        // index 1, whose click produces onAdCloseButtonClick.
        child(view, 0, 1).performClick();
        assertTrue(holder.isNativeExpress());
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick"), events);
    }

    @Test
    public void selfRenderNativeBidsItsFirstAdAndReportsTheAppsView() {
        // This is the app's own layout. The first TextView is kept so it can be clicked after the
        // show, and a second TextView is added next to it.
        LinearLayout selfRender = new LinearLayout(activity);
        TextView title = new TextView(activity);
        selfRender.addView(title);
        selfRender.addView(new TextView(activity));
        ATNativeHd holder = nativeAd("iqiyi_native_sr", selfRender);
        // Only the first cached ad is read, and its 1.8 eCPM is the bid.
        assertEquals(1.8, holder.getAtNative().checkValidAdCaches().get(0).getEcpm(), 1e-9);
        show(holder);
        title.performClick();
        assertFalse(holder.isNativeExpress());
        assertEquals(Arrays.asList("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void rewardedVideoRewardsOnVerify() {
        ATRewardVideoAdHd reward = reward("iqiyi_reward");
        // isCanShow is true after the load and false after the play, so one loaded reward can be
        // shown only once.
        assertTrue(reward.isCanShow());
        reward.showAd();
        playOut();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
        assertFalse(reward.isCanShow());
    }

    @Test
    public void splashBidsAndShowsInTheContainerUntilItsTimeIsOver() {
        ATSplashAdHd splash = splash("iqiyi_splash");
        // shown, from the test base, carries the splash's bid of 0.9 right after the load.
        assertEquals(0.9, shown.getEcpm(), 1e-9);
        ViewGroup container = splash.getSplashAdBean().getViewGroup();
        child(container, 0).performClick();
        playOut();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
        // After the dismiss the container has no children, so the splash view is removed and not
        // just hidden.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theSdkStartsOnceForAllTheAdapters() {
        // Two formats load one after the other, yet the QySdk tag logs exactly one line.
        reward("iqiyi_reward");
        banner("iqiyi_banner");
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onBannerLoaded", "onBannerShow"), events);
        assertEquals(1, ShadowLog.getLogsForTag("QySdk").size());
    }

    @Test
    public void aMissingOrEmptyUnitIdReachesTheLoadFailedCallback() {
        // A missing unit id and an empty one both fail with -1, each on its own format's failure
        // callback.
        reward("iqiyi_no_unit");
        splash("iqiyi_empty_unit");
        assertEquals(Arrays.asList("onRewardedVideoAdFailed:-1", "onNoAdError:-1"), events);
    }
}
