package cn.lanlelin.adlibrary.util.rapid;

import android.content.Context;

/**
 * Screen sizes.
 */
public class DisplayUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
