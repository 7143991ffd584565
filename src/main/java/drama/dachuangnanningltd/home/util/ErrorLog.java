package drama.dachuangnanningltd.home.util;

import android.util.Log;

/**
 * The app's error log lines.
 */
public class ErrorLog {

    public static final String TAG = "ErrorLog";

    public static void print(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
