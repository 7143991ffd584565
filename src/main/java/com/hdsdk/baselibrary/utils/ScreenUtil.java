package com.hdsdk.baselibrary.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height of a full-width banner of the standard 640 x 100 shape.
     */
    public static int getBannerHeight(Context context) {
        return getScreenWidth(context) * 100 / 640;
    }
}
