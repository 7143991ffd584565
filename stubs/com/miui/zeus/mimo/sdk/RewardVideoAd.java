/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.miui.zeus.mimo.sdk.base.DownloadListener;

import plainad.PlainAd;

public class RewardVideoAd extends BaseAd {
    public interface RewardVideoDownloadListener extends DownloadListener {
    }

    public interface RewardVideoLoadListener extends LoadFailure {
        void onAdLoadSuccess();

        void onAdRequestSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onReward();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onVideoStart();

        void onVideoPause();
    }

    /**
     * This stub ignores the listener, so no download or install event ever reaches it; the MiMo
     * SDK reports the download of an app ad to this listener.
     */
    public void setDownloadListener(RewardVideoDownloadListener listener) {
    }

    public void loadAd(String unitId, RewardVideoLoadListener listener) {
        if (checkUnitId(unitId, listener)) {
            mAdImpl = new RewardVideoAdImpl(PlainAd.price(unitId));
            PlainAd.post(() -> {
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            });
        }
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (mAdImpl == null) {
            PlainAd.post(() -> listener.onAdFailed("ad is not loaded"));
            return;
        }
        PlainAd.showFullScreen(activity, () -> {
            listener.onAdPresent();
            listener.onVideoStart();
        }, listener::onAdClick, () -> {
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onAdDismissed);
    }
}
