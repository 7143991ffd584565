/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import plainad.PlainAd;

public class BannerAd {
    private final Activity activity;
    private final String posId;
    private IBannerAdListener listener;
    private View adView;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String error = MobAdManager.check(posId);
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(10003, error);
                return;
            }
            adView = PlainAd.view(activity, () -> listener.onAdClick(), () -> listener.onAdDismissed());
            PlainAd.whenShown(adView, () -> listener.onAdShow());
            listener.onAdReady();
        });
    }

    public View getAdView() {
        return adView;
    }

    public int getECPM() {
        return PlainAd.price(posId);
    }

    public void destroyAd() {
        adView = null;
    }
}
