/*
 * Each call, whatever its level, writes to logcat only while enabled is true. That flag stays
 * false until init copies LibKit.isDebug, so calls made before init or in a release build are
 * dropped.
 */
package cn.lanlelin.adlibrary.util.rapid;

import android.content.Context;
import android.util.Log;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

/**
 * The ad module's log, written only in debug builds.
 */
public class AdLogger {
    private static final String TAG = "AdLogger";
    private static boolean enabled;

    /**
     * Reads the flag once, so LibKit.setRelease must run before this, and a later change is not
     * seen.
     */
    public static void init(Context context) {
        enabled = LibKit.isDebug();
    }

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logDebug(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg) {
        logInfo(msg);
    }

    /**
     * Writes under the caller's tag instead of AdLogger.
     */
    public static void d(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void logPage(String page) {
        logWithTag(TAG, "page: " + page);
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
