/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    private String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setMute(boolean mute) {
    }
}
