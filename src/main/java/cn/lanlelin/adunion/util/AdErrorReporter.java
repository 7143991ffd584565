package cn.lanlelin.adunion.util;

import android.util.Log;

/**
 * Reports an ad's load or play error to the app's error log.
 */
public class AdErrorReporter {
    public static final String TAG = "AdErrorReporter";

    public static void reportError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
