/*
 * Harness for loading and showing placements through the ad SDK's TopOn holders. Before each test,
 * startTopOn sets the waterfall property, starts the backend stub, initialises MainADSDK, builds a
 * resumed activity and drains the main looper; the helpers depend on that activity. Each helper
 * fills a bean, passes a callback that records into the shared lists, loads, and then idles. As a
 * result, the load callbacks have already fired when the helper returns. JUnit makes a new
 * instance for each test, so events, messages and shown start empty each time.
 */
package com.anythink.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import backend.BackendStub;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.host.TopOnHost;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.hd.hdadsdk.ad.adinfo.taku.ATBannerViewHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATInterstitialHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATRewardVideoAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.ATSplashAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBannerBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATInterstitialBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATNativeBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATRewardVideoAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATSplashAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATBannerViewABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATNativeABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATSplashABSCallback;
import com.hd.hdadsdk.main.MainADSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows placements through the ad SDK's TopOn holders (AT*Hd) on a waterfall that names
 * each placement's custom adapter; records the app's callbacks, error messages and last ad info.
 */
public abstract class TopOnAdapterTest {

    /**
     * Callback names in the order they fire. A failure adds its name followed by ":" and the error
     * code, for example "onNativeAdLoadFail:" followed by the code.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * Only failure descriptions go here, one for each failed callback, in order.
     */
    protected final List<String> messages = new ArrayList<>();
    /**
     * The last non-null ad info passed to any callback. Load callbacks pass null, so they never
     * overwrite it.
     */
    protected ATAdInfo shown;
    protected Activity activity;

    /**
     * The default waterfall. Subclasses override it to point the holders at another file, and it
     * is read once per test.
     */
    protected String waterfall() {
        return "stubs/com/anythink/waterfall-vendors.json";
    }

    @Before
    public void startTopOn() {
        // The property is set first, so it is in place before the backend stub, the SDK init and
        // any load.
        System.setProperty(TopOnHost.WATERFALL_PROPERTY, waterfall());
        BackendStub.start();
        MainADSDK.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so helpers get a foreground
        // screen to attach views to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the tasks that init posted to the main looper before the test body starts.
        idle();
    }

    @After
    public void stopTopOn() {
        // Clearing the property stops this class's waterfall from reaching later tests in the same
        // JVM.
        System.clearProperty(TopOnHost.WATERFALL_PROPERTY);
    }

    protected static void idle() {
        // Runs only the tasks due now and does not advance the clock; delayed work needs playOut.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on past the plain ads' play time. */
    protected static void playOut() {
        // Moves the looper clock 15 seconds ahead, running every task due by then, such as timed
        // ends and dismissals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    /**
     * A null adInfo leaves shown as it was, so shown keeps the info from the last show or click.
     */
    private void event(String name, ATAdInfo adInfo) {
        events.add(name);
        if (adInfo != null) shown = adInfo;
    }

    /**
     * Expects a non-null error, since both its code and its description are read.
     */
    private void error(String name, AdError error) {
        events.add(name + ":" + error.getCode());
        messages.add(error.getDesc());
    }

    protected static View child(View view, int... path) {
        // Each index picks a child of the current view, so every step but the last must land on a
        // ViewGroup. For example, child(v, 0, 1) is the second child of v's first child, and an
        // empty path returns v itself.
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return view;
    }

    /** The full-screen ad that lies over the activity. */
    protected View overlay() {
        // Takes the last child of the content frame, which is the view added most recently above
        // the test's own content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        // Replaces the activity's content on each call, so an earlier container or native view is
        // detached.
        activity.setContentView(container);
        return container;
    }

    protected ATBannerViewHd banner(String placementId) {
        ATBannerViewHd holder = new ATBannerViewHd(activity);
        ATBannerBean bean = new ATBannerBean();
        bean.setPlacementId(placementId);
        bean.setFartherView(container());
        holder.init(bean, new ATBannerViewABSCallback() {
            @Override
            public void onBannerLoaded() {
                event("onBannerLoaded", null);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                error("onBannerFailed", adError);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                event("onBannerClicked", atAdInfo);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                event("onBannerShow", atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                event("onBannerClose", atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                event("onBannerAutoRefreshed", atAdInfo);
            }
        });
        // loadAndShowAd both loads and shows; the idle that follows lets the load and show
        // callbacks run before returning.
        holder.loadAndShowAd();
        idle();
        return holder;
    }

    protected ATInterstitialHd interstitial(String placementId) {
        ATInterstitialHd holder = new ATInterstitialHd(activity);
        ATInterstitialBean bean = new ATInterstitialBean();
        bean.setPlacementId(placementId);
        // The third argument is passed as null.
        holder.initAd(bean, new ATInterstitialABSCallback() {
            @Override
            public void onInterstitialAdLoaded() {
                event("onInterstitialAdLoaded", null);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                error("onInterstitialAdLoadFail", adError);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                event("onInterstitialAdShow", atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                event("onInterstitialAdVideoStart", atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                event("onInterstitialAdVideoEnd", atAdInfo);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                event("onInterstitialAdClicked", atAdInfo);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                event("onInterstitialAdClose", atAdInfo);
            }
        }, null);
        // Only loads; showing is left to the test through the returned holder.
        holder.loadAd();
        idle();
        return holder;
    }

    protected ATRewardVideoAdHd reward(String placementId) {
        ATRewardVideoAdHd holder = new ATRewardVideoAdHd(activity);
        ATRewardVideoAdBean bean = new ATRewardVideoAdBean();
        bean.setPlacementId(placementId);
        holder.init(bean, new ATRewardVideoABSCallback() {
            @Override
            public void onRewardedVideoAdLoaded() {
                event("onRewardedVideoAdLoaded", null);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                error("onRewardedVideoAdFailed", adError);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                event("onRewardedVideoAdPlayStart", atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                event("onRewardedVideoAdPlayClicked", atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                event("onRewardedVideoAdPlayEnd", atAdInfo);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                event("onReward", atAdInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                event("onRewardedVideoAdClosed", atAdInfo);
            }
        }, null);
        holder.loadAd();
        idle();
        return holder;
    }

    /** Loads the splash of a screen in the foreground, which shows it once loaded. */
    protected ATSplashAdHd splash(String placementId) {
        ATSplashAdHd holder = new ATSplashAdHd(activity);
        ATSplashAdBean bean = new ATSplashAdBean();
        bean.setPlacementId(placementId);
        bean.setViewGroup(container());
        bean.setAutoShowAfterLoad(true);
        holder.onResume();
        holder.initAd(bean, new ATSplashABSCallback() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                event("onAdLoaded", null);
            }

            @Override
            public void onNoAdError(AdError adError) {
                error("onNoAdError", adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                event("onAdShow", atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                event("onAdClick", atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                event("onAdDismiss", atAdInfo);
            }
        });
        holder.loadAd();
        idle();
        return holder;
    }

    /** Loads a 320 x 50 dp native ad; a self-render view's last child is its close view. */
    protected ATNativeHd nativeAd(String placementId, ViewGroup selfRenderView) {
        ATNativeHd holder = new ATNativeHd(activity);
        ATNativeBean bean = new ATNativeBean();
        bean.setPlacementId(placementId);
        ATNativeAdView view = new ATNativeAdView(activity);
        // The native view is made the content, so it is attached to the window when the ad is
        // rendered into it.
        activity.setContentView(view);
        bean.setmATNativeAdView(view);
        bean.setmSelfRenderView(selfRenderView);
        Map<String, Object> localExtra = new HashMap<>();
        // These local extras ask for a 320 x 50 size under the keys "key_width" and "key_height".
        localExtra.put("key_width", 320);
        localExtra.put("key_height", 50);
        bean.setLocalMap(localExtra);
        holder.initAd(bean, new ATNativeABSCallback() {
            @Override
            public void onNativeAdLoaded() {
                event("onNativeAdLoaded", null);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                error("onNativeAdLoadFail", adError);
            }

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                event("onAdImpressed", atAdInfo);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                event("onAdClicked", atAdInfo);
            }

            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                event("onAdCloseButtonClick", atAdInfo);
            }

            @Override
            public void bindSelfRenderView(Activity activity, ATNativeMaterial material, View view, ATNativePrepareInfo info) {
                List<View> clickViews = new ArrayList<>();
                // The bound stops one short of the count, which leaves the last child for the
                // close view.
                for (int i = 0; i < selfRenderView.getChildCount() - 1; i++) clickViews.add(selfRenderView.getChildAt(i));
                info.setClickViewList(clickViews);
                info.setCloseView(selfRenderView.getChildAt(selfRenderView.getChildCount() - 1));
            }
        });
        holder.loadNativeAd();
        idle();
        return holder;
    }

    protected ATNativeAdView show(ATNativeHd holder) {
        // Shows the loaded ad and idles so that impression callbacks fire; it returns the same
        // ATNativeAdView that nativeAd set as content.
        holder.showNativeAd();
        idle();
        return holder.getmNativeBean().getmATNativeAdView();
    }
}
