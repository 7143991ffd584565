/*
 * Stand-in for the Umeng union ad SDK (com.umeng.union, served only as Android AARs), written from
 * the calls of the project's Umeng adapters and floating ads (com.umeng.adn); plain behaviour as in
 * plainad.PlainAd: an ad loads once the SDK is initialised with an app key (UMConfigure) and the
 * request has a slot id, and its eCPM is the one that its slot id carries. Floating ads are not
 * shown over the activities of the ad blacklist.
 */
package com.umeng.union;

import android.app.Activity;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

import java.util.ArrayList;
import java.util.List;

import plainad.PlainAd;

public class UMUnionSdk {
    private static final List<Class<? extends Activity>> BLACKLIST = new ArrayList<>();
    private static volatile boolean initialised;

    public static void init(Context context) {
        initialised = context != null;
    }

    public static void setAdBlacklist(List<Class<? extends Activity>> blacklist) {
        BLACKLIST.clear();
        BLACKLIST.addAll(blacklist);
    }

    static boolean isBlacklisted(Activity activity) {
        return BLACKLIST.contains(activity.getClass());
    }

    public static UMUnionApi getApi() {
        return new UMUnionApi() {
            @Override
            public void loadInterstitialAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener) {
                load(AdType.INTERSTITIAL, config, listener, () -> new PlainDisplay(AdType.INTERSTITIAL, PlainAd.price(config.getSlotId())));
            }

            @Override
            public void loadFloatingBannerAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener) {
                load(AdType.FLOAT_BANNER, config, listener, () -> new PlainDisplay(AdType.FLOAT_BANNER, PlainAd.price(config.getSlotId())));
            }

            @Override
            public void loadFloatingIconAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener) {
                load(AdType.FLOAT_ICON, config, listener, () -> new PlainDisplay(AdType.FLOAT_ICON, PlainAd.price(config.getSlotId())));
            }
        };
    }

    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeoutMs) {
        load(UMUnionApi.AdType.SPLASH, config, listener, () -> new UMSplashAD(PlainAd.price(config.getSlotId())));
    }

    public static void loadFeedAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        load(UMUnionApi.AdType.FEED, config, listener, () -> new UMNativeAD(PlainAd.price(config.getSlotId())));
    }

    private interface Factory<T> {
        T create();
    }

    private static <T> void load(UMUnionApi.AdType type, UMAdConfig config, UMUnionApi.AdLoadListener<T> listener, Factory<T> factory) {
        final String error;
        if (!initialised || PlainAd.isEmpty(UMConfigure.getAppkey())) {
            error = "sdk is not initialised with an app key";
        } else if (PlainAd.isEmpty(config.getSlotId())) {
            error = "slot id is empty";
        } else {
            error = null;
        }
        PlainAd.post(() -> {
            if (error != null) {
                listener.onFailure(type, error);
            } else {
                listener.onSuccess(type, factory.create());
            }
        });
    }
}
