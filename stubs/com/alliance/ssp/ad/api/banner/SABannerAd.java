/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api.banner;

public class SABannerAd {
    private final String ecpm;
    private SABannerAdInteractionListener listener;

    public SABannerAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void close() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void destroy() {
        listener = null;
    }
}
