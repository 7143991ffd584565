/*
 * Stand-in for the com.velrilio.sdk mediation host (the WindMill-like ToBid host), which is not
 * rebuilt: this host is started once with the app id; each load of a placement is filled from the
 * host's waterfall file (stubs/com/velrilio/sdk/waterfall.json, or the file named by the system
 * property velrilio.waterfall) by the host's own plain ad, a solid box with the word "Ad".
 */
package com.velrilio.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private String appId;
    private WMAdConfig adConfig;
    private boolean personalizedAdvertisingOn = true;

    private WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /** Starts the host; each start replaces the last, and one without an app id leaves it unstarted. */
    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = context == null || TextUtils.isEmpty(appId) ? null : appId;
        this.adConfig = config;
        return isStarted();
    }

    public boolean isStarted() {
        return appId != null;
    }

    public String getAppId() {
        return appId;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }
}
