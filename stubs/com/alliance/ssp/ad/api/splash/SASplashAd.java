/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api.splash;

import plainad.PlainAd;

/** Once shown, the splash counts down the play time; its "×" skips it. */
public class SASplashAd {
    private final String ecpm;
    private SASplashAdInteractionListener listener;
    private boolean ended;

    public SASplashAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
        PlainAd.postDelayed(() -> {
            if (!ended && listener != null) {
                ended = true;
                listener.onAdTimeOver();
            }
        }, PlainAd.CLOSE_DELAY_MS);
    }

    public void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void skip() {
        if (!ended && listener != null) {
            ended = true;
            listener.onAdSkip();
        }
    }

    public void destroy() {
        ended = true;
        listener = null;
    }
}
