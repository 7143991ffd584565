/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.miui.zeus.mimo.sdk.base.DownloadListener;

import plainad.PlainAd;

public class InterstitialAd extends BaseAd {
    public interface InterstitialDownloadListener extends DownloadListener {
    }

    public interface InterstitialAdLoadListener extends LoadFailure {
        void onAdLoadSuccess();

        void onAdRequestSuccess();
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();
    }

    /**
     * This stub ignores the listener, so no download or install event ever reaches it; the MiMo
     * SDK reports the download of an app ad to this listener.
     */
    public void setDownloadListener(InterstitialDownloadListener listener) {
    }

    public void loadAd(String unitId, InterstitialAdLoadListener listener) {
        if (checkUnitId(unitId, listener)) {
            mAdImpl = new InterstitialAdImpl(PlainAd.price(unitId));
            PlainAd.post(() -> {
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            });
        }
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (mAdImpl == null) {
            PlainAd.post(() -> listener.onRenderFail(-200, "ad is not loaded"));
            return;
        }
        PlainAd.showFullScreen(activity, () -> {
            listener.onAdShow();
            listener.onVideoStart();
        }, listener::onAdClick, listener::onVideoEnd, listener::onAdClosed);
    }
}
