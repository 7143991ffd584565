/*
 * Stand-in for TopOn's (com.anythink) ATSDK, part of the TopOn mediation host stand-in:
 * init starts the host (TopOnHost) with the app id and key; the custom map is kept by the host.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.host.TopOnHost;

import java.util.Map;

public class ATSDK {

    private static boolean networkLogDebug;
    private static int personalizedAdStatus;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static int getPersionalizedAdStatus() {
        return personalizedAdStatus;
    }

    public static void integrationChecking(Context context) {
        if (networkLogDebug) Log.i("anythink", "integration checking: the host's own plain ads, no network SDKs");
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static void init(Context context, String appId, String appKey) {
        TopOnHost.start(context, appId, appKey);
        if (networkLogDebug) Log.i("anythink", "init appId=" + appId + " personalized=" + personalizedAdStatus);
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        TopOnHost.setCustomMap(customMap);
    }
}
