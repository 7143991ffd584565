/*
 * Stand-in for the Pangle SDK's TTFullScreenVideoAd: a plain full-screen video (see
 * plainad.PlainAd.showFullScreen): shown, then complete, then closed after the play time.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import plainad.PlainAd;

public class TTFullScreenVideoAd {
    /** The plain video is an ordinary full-screen video, type 0. */
    public static final int TYPE_NORMAL = 0;

    private FullScreenVideoAdInteractionListener listener;

    public int getFullVideoAdType() {
        return TYPE_NORMAL;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A plain ad downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        FullScreenVideoAdInteractionListener l = listener;
        PlainAd.showFullScreen(activity, l::onAdShow, l::onAdVideoBarClick, l::onVideoComplete, l::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
