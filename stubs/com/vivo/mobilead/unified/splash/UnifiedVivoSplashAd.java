/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import plainad.PlainAd;

/** The splash view reports shown once it is on screen, and time over after the play time. */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdError error = params.check();
        if (error != null) {
            PlainAd.post(() -> listener.onAdFailed(error));
            return;
        }
        View view = PlainAd.view(activity, listener::onAdClick, () -> end(true));
        PlainAd.whenShown(view, () -> {
            listener.onAdShow();
            PlainAd.postDelayed(() -> end(false), PlainAd.CLOSE_DELAY_MS);
        });
        PlainAd.post(() -> listener.onAdReady(view));
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public int getPrice() {
        return PlainAd.price(params.getPositionId());
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int winPrice) {
    }

    public void destroy() {
        ended = true;
    }
}
