/*
 * Reads go through LibKit's context, so LibKit.init must have run first. Writes use the caller's
 * context, and both reach the same file by its name.
 */
package cn.lanlelin.adlibrary.util.rapid;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

/**
 * Strings kept in the library's SharedPreferences.
 */
public class SpUtil {

    private static final String NAME = "adlibrary_sp";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getString(String key) {
        return preferences(LibKit.getContext()).getString(key, "");
    }

    /**
     * apply writes to disk in the background, while the new value can be read from memory at once.
     */
    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
