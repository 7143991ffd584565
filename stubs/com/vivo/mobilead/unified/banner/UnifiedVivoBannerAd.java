/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import plainad.PlainAd;

/** The banner view reports shown once on screen; its "×" takes it away and closes it. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = params.check();
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            View[] view = new View[1];
            view[0] = PlainAd.view(activity, listener::onAdClick, () -> {
                if (view[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) view[0].getParent()).removeView(view[0]);
                }
                listener.onAdClose();
            });
            PlainAd.whenShown(view[0], listener::onAdShow);
            listener.onAdReady(view[0]);
        });
    }

    public void destroy() {
    }
}
