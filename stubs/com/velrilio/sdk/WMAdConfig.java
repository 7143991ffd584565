/*
 * Stand-in for the com.velrilio.sdk mediation host's start configuration (WindMillAd.startWithAppId).
 * Part of the host stand-in.
 */
package com.velrilio.sdk;

public class WMAdConfig {
    private final WMCustomController customController;

    public WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public WMCustomController getCustomController() {
        return customController;
    }
}
