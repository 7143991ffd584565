package com.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows the placements of stubs/com/anythink/waterfall-vendors.json, each filled by the
 * custom adapter that its entry names, through the TopOn host's ad objects, and records the
 * callbacks that reach the app's listeners.
 */
public abstract class TopOnAdapterTest {

    protected final List<String> events = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startTopOn() {
        System.setProperty("topon.waterfall", "stubs/com/anythink/waterfall-vendors.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ATSDK.init(activity, "a_app", "a_key");
    }

    @After
    public void stopTopOn() {
        System.clearProperty("topon.waterfall");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on past the plain ads' play time. */
    protected static void playOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** A listener of the given type that records each callback's name (and an error's code). */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String event = method.getName();
            for (Object arg : args != null ? args : new Object[0]) {
                if (arg instanceof AdError) event += ":" + ((AdError) arg).getCode();
            }
            events.add(event);
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    protected static View child(View view, int... path) {
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return view;
    }

    /** The full-screen ad that lies over the activity. */
    protected View overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    protected ATBannerView banner(String placementId) {
        ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId(placementId);
        banner.setBannerAdListener(recorder(ATBannerExListener.class));
        activity.setContentView(banner);
        banner.loadAd();
        idle();
        return banner;
    }

    protected ATInterstitial interstitial(String placementId) {
        ATInterstitial interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(recorder(ATInterstitialExListener.class));
        interstitial.load();
        idle();
        return interstitial;
    }

    protected ATRewardVideoAd reward(String placementId) {
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, placementId);
        reward.setAdListener(recorder(ATRewardVideoExListener.class));
        reward.load();
        idle();
        return reward;
    }

    protected ATSplashAd splash(String placementId) {
        ATSplashAd splash = new ATSplashAd(activity, placementId, recorder(ATSplashExListener.class), 5000);
        splash.loadAd();
        idle();
        return splash;
    }

    /** Shows the splash in a container on screen and returns the container. */
    protected FrameLayout showSplash(ATSplashAd splash) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        idle();
        return container;
    }

    /** Loads a native placement of a 320 x 50 dp ad. */
    protected ATNative nativeAd(String placementId) {
        ATNative atNative = new ATNative(activity, placementId, recorder(ATNativeNetworkListener.class));
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", 320);
        localExtra.put("key_height", 50);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();
        idle();
        return atNative;
    }

    /** Renders the ad (with the self-render view, if any) in a view on screen and prepares it. */
    protected ATNativeAdView show(NativeAd ad, View selfRenderView, ATNativePrepareInfo info) {
        ATNativeAdView view = new ATNativeAdView(activity);
        activity.setContentView(view);
        ad.setNativeEventListener(recorder(ATNativeEventListener.class));
        ad.renderAdContainer(view, selfRenderView);
        ad.prepare(view, info);
        idle();
        return view;
    }
}
