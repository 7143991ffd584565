/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow(String posId);

    void onAdFailed(String posId, int code, String reason);

    void onAdFailed(String posId, int code, String reason, String codeExt);

    void onAdDismissed(String posId);

    void onAdLoaded(String posId);

    void onAdClick(String posId);
}
