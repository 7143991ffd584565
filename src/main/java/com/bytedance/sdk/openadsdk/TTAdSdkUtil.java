package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Asks for the permissions that the ad SDK wants before its loads.
 */
public class TTAdSdkUtil {

    public static void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }
}
