/*
 * Stand-in for the Kuaishou SDK's KsFullScreenVideoAd: a plain full-screen video (see
 * plainad.PlainAd.showFullScreen), played once: start, then end, then the page's dismissal after
 * the play time.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import plainad.PlainAd;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The play config is null in the app's calls: the plain video plays the same either way. */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        shown = true;
        FullScreenVideoAdInteractionListener l = listener;
        PlainAd.showFullScreen(activity, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd, l::onPageDismiss);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
