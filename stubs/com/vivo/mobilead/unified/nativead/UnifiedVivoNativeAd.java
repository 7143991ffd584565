/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

import plainad.PlainAd;

public class UnifiedVivoNativeAd {
    private final AdParams params;
    private final UnifiedVivoNativeAdListener listener;

    public UnifiedVivoNativeAd(Activity activity, AdParams params, UnifiedVivoNativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = params.check();
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady(Collections.singletonList(new NativeResponse(PlainAd.price(params.getPositionId()), listener)));
            }
        });
    }
}
