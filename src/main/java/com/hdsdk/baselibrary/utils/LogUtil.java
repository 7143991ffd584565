package com.hdsdk.baselibrary.utils;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log under the caller's tag.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void exception(Class<?> cls, String where, Throwable t) {
        Log.e("HD_SDK_LOG_FLAG_AD", cls.getSimpleName() + "." + where + ": " + t, t);
    }
}
