/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk, served only as Android AARs), written
 * from the calls of the project's Umeng adapters (com.umeng.adn): it keeps the app key that the
 * Umeng union ads need.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile String appkey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appkey = appkey;
    }

    /** The app key given at init, or null before it. */
    public static String getAppkey() {
        return appkey;
    }
}
