/*
 * Stand-in for the Pangle SDK's CSJSplashAd: a plain splash view. It reports its show when it is
 * attached to a window, a click on it as the ad's click, and closes by its "×" (type 1, skip) or
 * after the play time (type 2, count-down over), once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import plainad.PlainAd;

public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        splashView = PlainAd.view(context, () -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        }, () -> close(1));
        PlainAd.whenShown(splashView, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            PlainAd.postDelayed(() -> close(2), PlainAd.CLOSE_DELAY_MS);
        });
    }

    private void close(int closeType) {
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onSplashAdClose(this, closeType);
            }
        }
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** A plain ad downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
