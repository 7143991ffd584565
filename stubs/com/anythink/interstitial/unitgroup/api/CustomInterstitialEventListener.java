/*
 * Stand-in for TopOn's (com.anythink) CustomInterstitialEventListener, part of the TopOn
 * mediation host stand-in: what a custom interstitial adapter reports while it is shown.
 */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);
}
