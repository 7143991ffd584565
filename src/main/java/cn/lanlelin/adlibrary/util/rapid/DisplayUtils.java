/*
 * Both methods read the display metrics of the given context's resources.
 */
package cn.lanlelin.adlibrary.util.rapid;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
