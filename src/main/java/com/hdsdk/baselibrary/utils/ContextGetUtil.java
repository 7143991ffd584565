package com.hdsdk.baselibrary.utils;

import android.content.Context;

/**
 * The application context, set when the SDK starts.
 */
public class ContextGetUtil {
    public static Context mAppContext;
}
