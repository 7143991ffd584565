/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.splash.SplashAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;

import plainad.PlainAd;

public class SplashAd extends BaseAd {
    public interface SplashAdLoadListener extends LoadFailure {
        void onAdLoaded();

        void onAdRequestSuccess();
    }

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdClick();

        void onAdShow();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdRenderFailed();
    }

    private boolean dismissed;

    public void loadAd(String unitId, SplashAdLoadListener listener) {
        if (checkUnitId(unitId, listener)) {
            mAdImpl = new SplashAdImpl(PlainAd.price(unitId));
            PlainAd.post(() -> {
                listener.onAdRequestSuccess();
                listener.onAdLoaded();
            });
        }
    }

    /** Shows the splash in the container; it is dismissed after the play time or by its "×". */
    public void showAd(ViewGroup container, SplashAdListener listener) {
        Runnable dismiss = () -> {
            if (!dismissed) {
                dismissed = true;
                listener.onAdDismissed();
            }
        };
        View view = PlainAd.view(container.getContext(), listener::onAdClick, dismiss);
        PlainAd.whenShown(view, () -> {
            listener.onAdShow();
            PlainAd.postDelayed(dismiss, PlainAd.CLOSE_DELAY_MS);
        });
        container.removeAllViews();
        container.addView(view);
    }
}
