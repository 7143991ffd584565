/*
 * Writes messages at info level under one fixed tag; log only forwards to print.
 */
package cn.lanlelin.quicklibrary.util.rapid;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtil {

    public static final String TAG = "quicklibrary";

    public static void print(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        print(msg);
    }
}
