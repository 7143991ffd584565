/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import plainad.PlainAd;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String error = MobAdManager.check(posId);
        PlainAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onAdFailed(10003, error);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        PlainAd.showFullScreen(activity, listener::onAdShow, listener::onAdClick, null, listener::onAdDismissed);
    }

    public int getECPM() {
        return PlainAd.price(posId);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
