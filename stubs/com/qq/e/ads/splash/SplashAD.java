/*
 * Stand-in for the GDT (com.qq.e) SDK's SplashAD: a plain splash (a solid box with "Ad"). The
 * fetch answers on the main looper (an empty placement id gives onNoAD); a show asked before the
 * fetch ends shows nothing. Shown, it presents, exposes and ticks each second down from the play
 * time, and is dismissed by its "×" or when the time is over, once.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import plainad.PlainAd;

public class SplashAD {
    public static final int ECPM_LEVEL = 1;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public int getECPMLevel() {
        return ECPM_LEVEL;
    }

    public void fetchFullScreenAdOnly() {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.EMPTY_POS_ID, "empty placement id"));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        View view = PlainAd.view(activity, listener::onADClicked, this::dismiss);
        container.removeAllViews();
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        for (long left = PlainAd.CLOSE_DELAY_MS; left > 0; left -= 1000) {
            final long millisUntilFinished = left;
            PlainAd.postDelayed(() -> {
                if (!dismissed) {
                    listener.onADTick(millisUntilFinished);
                }
            }, PlainAd.CLOSE_DELAY_MS - left);
        }
        PlainAd.postDelayed(this::dismiss, PlainAd.CLOSE_DELAY_MS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
