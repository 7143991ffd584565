/*
 * Stand-in for the Sigmob SDK's logger com.czhj.sdk.logger.SigmobLog (an AAR that no registry
 * here serves): writes to the Android log under the tag "SigmobLog".
 */
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "SigmobLog";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
