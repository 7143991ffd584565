/* Stand-in for the Umeng union ad SDK (see com.umeng.union.UMUnionSdk): its ad loads and listeners. */
package com.umeng.union.api;

import android.app.Activity;
import android.view.View;

public interface UMUnionApi {
    enum AdType {
        SPLASH, FEED, INTERSTITIAL, FLOAT_BANNER, FLOAT_ICON
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T display);

        void onFailure(AdType type, String message);
    }

    interface AdCloseListener {
        void onClosed(AdType type);
    }

    interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }

    interface SplashAdListener {
        void onExposed();

        void onClicked(View view);

        void onDismissed();

        void onError(int code, String message);
    }

    interface VideoListener {
        void onReady();

        void onStart();

        void onPause();

        void onError(String message);

        void onCompleted();
    }

    /** A loaded full-screen or floating ad. */
    interface AdDisplay {
        boolean isValid();

        void show(Activity activity);

        void destroy();

        void setAdCloseListener(AdCloseListener listener);

        void setAdEventListener(AdEventListener listener);

        int getECPM();
    }

    void loadInterstitialAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener);

    void loadFloatingBannerAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener);

    void loadFloatingIconAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener);
}
