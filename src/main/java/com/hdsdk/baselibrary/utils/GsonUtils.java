/*
 * Serializes with one shared Gson; the type argument steers the serialization of generic objects.
 */
package com.hdsdk.baselibrary.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
