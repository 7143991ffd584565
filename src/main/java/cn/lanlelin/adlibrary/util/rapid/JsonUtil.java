/*
 * Converts objects to and from JSON through one shared Gson instance, which is thread-safe.
 */
package cn.lanlelin.adlibrary.util.rapid;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object, Class<?> type) {
        return GSON.toJson(object, type);
    }

    public static Object fromJson(String json, Class<?> type) {
        // Returns Object, so callers must cast the result; a null json gives null.
        return GSON.fromJson(json, type);
    }
}
