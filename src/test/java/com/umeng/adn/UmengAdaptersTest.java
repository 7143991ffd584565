package com.umeng.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrilio.AdapterTestSupport;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UmengAdaptersTest extends AdapterTestSupport {

    @Before
    public void initUmeng() throws InterruptedException {
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters-2.json");
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest("um_interstitial", "user_1", null));
        ad.setInterstitialAdListener(recorder(WMInterstitialAdListener.class));
        ad.loadAd();
        awaitLoad("onInterstitialAdLoadSuccess");
    }

    /** The proxy starts the SDK on a thread of its own (once per custom info): waits for the first load. */
    private void awaitLoad(String expected) throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    private void initNative(String placementId) throws InterruptedException {
        new WMNativeAd(activity, new WMNativeAdRequest(placementId, "user_1", 1, null))
                .loadAd(recorder(WMNativeAd.NativeAdLoadListener.class));
        awaitLoad("onFeedAdLoad");
    }

    private final UmengFloatingAdCallback callback = new UmengFloatingAdCallback() {
        @Override
        public void onDeepAdLoadSuccess(Object info, com.hd.hdadsdk.ad.addeep.bean.UnionAdBean adBean, boolean isAuto) {
            events.add("loaded:" + info);
        }

        @Override
        public void onDeepAdLoadError(Object error, String placementId, com.hd.hdadsdk.ad.addeep.bean.UnionAdBean adBean, boolean isAuto) {
            events.add("loadError:" + error);
        }

        @Override
        public void umAdShowSuccess() {
            events.add("shown");
        }

        @Override
        public void umAdShowError() {
            events.add("showError");
        }

        @Override
        public void umAdClose() {
            events.add("closed");
        }

        @Override
        public void umAdClick() {
            events.add("clicked");
        }
    };

    @Test
    public void splashShowsAndEndsWithItsCountdown() {
        playSplash("um_splash");
        assertEquals(Arrays.asList("onSplashAdSuccessLoad", "onSplashAdSuccessPresent:45",
                "onSplashAdClicked:45", "onSplashClosed:45"), events);
    }

    @Test
    public void interstitialPlaysThrough() {
        playInterstitial("um_interstitial");
        assertEquals(Arrays.asList("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart:55",
                "onInterstitialAdClicked:55", "onInterstitialAdClosed:55"), events);
    }

    @Test
    public void expressNativeShowsTheFeedLayout() throws InterruptedException {
        initNative("um_express");
        showNative("um_express");
        assertEquals(Arrays.asList("onFeedAdLoad", "onADRenderSuccess:65", "onADExposed:65"), events.subList(0, 3));
    }

    @Test
    public void unifiedNativeLoads() throws InterruptedException {
        initNative("um_unified");
        showNative("um_unified");
        assertEquals("onFeedAdLoad", events.get(0));
    }

    @Test
    public void emptySlotFailsTheLoad() {
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest("um_failed", "user_1", null));
        ad.setInterstitialAdListener(recorder(WMInterstitialAdListener.class));
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onInterstitialAdLoadError:slot id is empty"), events);
    }

    @Test
    public void floatingBannerLoadsTheGivenSlotAndShows() {
        UmengFloatingBannerAd.INSTANCE.showAd(activity, "um_float_banner_30", callback);
        idle();
        clickAd(content());
        idle();
        assertEquals(Arrays.asList("loaded:um_float_banner_30", "shown", "clicked"), events.subList(0, 3));
    }

    @Test
    public void floatingIconShowsOnceThenHoldsItsThrottleAndBlacklist() {
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(Arrays.asList("loaded:um_float_icon_10", "shown"), events);
        assertTrue(UmengFloatingIconAd.getMFloatIconIsShowing());
        UmengFloatingIconAd.INSTANCE.setMFloatIconIsShowing(false);
        UmengFloatingIconAd.INSTANCE.setMDisplay(null);
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(2, events.size());
        ArrayList<Class<? extends Activity>> blacklist = new ArrayList<>();
        blacklist.add(activity.getClass());
        UmengFloatingIconAd.setAdBlacklist(blacklist);
        UmengFloatingIconAd.INSTANCE.setLastShowTime(0);
        UmengFloatingIconAd.showAd(activity, null, callback);
        idle();
        assertEquals(Arrays.asList("loaded:um_float_icon_10", "shown", "loaded:um_float_icon_10", "showError"), events);
    }
}
