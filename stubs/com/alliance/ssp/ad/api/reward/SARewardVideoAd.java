/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api.reward;

public class SARewardVideoAd {
    private final String ecpm;
    private SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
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

    /** The video played to its end: complete, then the reward. */
    public void played() {
        if (listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify();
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
