/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public interface UnifiedVivoNativeAdListener {
    void onAdReady(List<NativeResponse> responses);

    void onAdFailed(VivoAdError error);

    void onAdClick(NativeResponse response);

    void onAdShow(NativeResponse response);
}
