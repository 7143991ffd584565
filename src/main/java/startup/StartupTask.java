package startup;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

/**
 * Counts the app's starts and keeps the time of the last one.
 */
public class StartupTask {

    public static void run(Context context) {
        SharedPreferences sp = context.getSharedPreferences("startup", Context.MODE_PRIVATE);
        int count = sp.getInt("count", 0) + 1;
        sp.edit().putInt("count", count).putLong("last_time", System.currentTimeMillis()).apply();
        AdLogger.log("startup #" + count);
    }
}
