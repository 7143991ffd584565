/*
 * Stand-in for TopOn's (com.anythink) CustomSplashEventListener, part of the TopOn mediation
 * host stand-in: what a custom splash adapter reports while it is shown.
 */
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onSplashAdShowFail(AdError adError);
}
