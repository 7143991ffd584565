/*
 * Stand-in for the Kuaishou SDK's KsRewardVideoAd: a plain reward video (see
 * plainad.PlainAd.showFullScreen), played once: start, then end and the reward, then the page's
 * dismissal after the play time.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;

import plainad.PlainAd;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The play config is null in the app's calls: the plain video plays the same either way. */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        shown = true;
        RewardAdInteractionListener l = listener;
        PlainAd.showFullScreen(activity, l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify(new HashMap<>());
        }, l::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify(java.util.Map<String, Object> extraInfo);

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onVideoSkipToEnd(long playDuration);
    }
}
