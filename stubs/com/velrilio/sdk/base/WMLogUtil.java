/*
 * Stand-in for the com.velrilio.sdk mediation host's log helper. Part of the host stand-in.
 */
package com.velrilio.sdk.base;

import android.util.Log;

public final class WMLogUtil {
    public static final String TAG = "WindMill";

    private WMLogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
