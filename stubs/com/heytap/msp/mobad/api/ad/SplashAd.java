/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import plainad.PlainAd;

/** Loads when it is created and then shows itself over the activity until the play time is over or it is destroyed. */
public class SplashAd {
    private final String posId;
    private boolean destroyed;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.posId = posId;
        String error = MobAdManager.check(posId);
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(posId, 10003, error);
                return;
            }
            listener.onAdLoaded(posId);
            if (!destroyed) {
                PlainAd.showFullScreen(activity, () -> listener.onAdShow(posId), () -> listener.onAdClick(posId),
                        null, () -> {
                            if (!destroyed) {
                                listener.onAdDismissed(posId);
                            }
                        });
            }
        });
    }

    public int getECPM() {
        return PlainAd.price(posId);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
