/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import plainad.PlainAd;

/** A rendered template: getAdView is the plain creative, which reports shown once on screen. */
public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;
    private View adView;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        String error = MobAdManager.check(posId);
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(10003, error);
                return;
            }
            adView = PlainAd.view(context, listener::onAdClick, listener::onAdClose);
            PlainAd.whenShown(adView, listener::onAdShow);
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
