/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdFailed(String posId, int code, String reason);

    void onAdLoaded(String posId);

    void onVideoPlayStart(boolean isEffectNetwork);

    void onVideoPlayError(int code, String reason);

    void onVideoPlayComplete();

    void onAdClick();

    void onAdSkip();

    void onAdClose();
}
