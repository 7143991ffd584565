/*
 * Stand-in for the GDT (com.qq.e) SDK's UnifiedInterstitialAD: a plain full-screen ad (see
 * plainad.PlainAd.showFullScreen). The load answers on the main looper (an empty placement id
 * gives onNoAD); a show opens and exposes it, and it closes after the play time.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import plainad.PlainAd;

public class UnifiedInterstitialAD {
    public static final int ECPM_LEVEL = 1;
    /** The stand-in's code for a show without a loaded ad. */
    public static final int NOT_READY = 5002;

    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The plain ads are images, so the video options and media events change nothing. */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public int getECPMLevel() {
        return ECPM_LEVEL;
    }

    public void loadFullScreenAD() {
        PlainAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (PlainAd.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.EMPTY_POS_ID, "empty placement id"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void showFullScreenAD(Activity activity) {
        UnifiedInterstitialADListener l = listener;
        if (!loaded || l == null) {
            if (l != null) {
                PlainAd.post(() -> l.onNoAD(new AdError(NOT_READY, "ad not ready")));
            }
            return;
        }
        loaded = false;
        PlainAd.showFullScreen(activity, () -> {
            l.onADOpened();
            l.onADExposure();
        }, l::onADClicked, null, l::onADClosed);
    }

    /** The plain ad closes by itself after the play time, so there is nothing to take off early. */
    public void close() {
    }

    public void destroy() {
        listener = null;
    }
}
