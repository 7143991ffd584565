/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;

public class SAAllianceAdSdk {
    private static final SAAllianceAdManager MANAGER = new SAAllianceAdManager();

    public static class SAAllianceAdManager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }

    public static String getYouTuiADNSDKVersion() {
        return "1.0.0-stand-in";
    }

    public static void init(String appId, Context context, SAAllianceAdInitParams params) {
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return MANAGER;
    }
}
