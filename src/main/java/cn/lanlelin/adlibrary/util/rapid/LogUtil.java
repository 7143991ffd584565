package cn.lanlelin.adlibrary.util.rapid;

import android.util.Log;

/**
 * Debug log lines of the ad library.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
