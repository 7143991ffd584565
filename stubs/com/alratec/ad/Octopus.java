/*
 * Stand-in for the Octopus ad SDK (com.alratec.ad, not served by any registry here), written from
 * the calls of the project's Octopus adapters (com.alratec.adn); plain behaviour as in
 * plainad.PlainAd: an ad loads once the SDK has an app id and the ad has a placement id.
 */
package com.alratec.ad;

import android.content.Context;

import plainad.PlainAd;

public class Octopus {
    static final int ERROR_NOT_INITIALISED = 40000;
    static final int ERROR_NO_PLACEMENT_ID = 40001;
    private static String appId;

    public static String getSdkVersion() {
        return "2.6.0";
    }

    public static void init(Context context, String appId) {
        Octopus.appId = appId;
    }

    /** The load error of an ad for the placement, or 0 when it loads. */
    static int loadError(String placementId) {
        if (PlainAd.isEmpty(appId)) {
            return ERROR_NOT_INITIALISED;
        }
        return PlainAd.isEmpty(placementId) ? ERROR_NO_PLACEMENT_ID : 0;
    }
}
