/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the SDK's widgets (logos and
 * the shake and swipe hints), as plain placeholders.
 */
package com.jd.ad.sdk.nativead;

import adsdk.PlainAds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class JADNativeWidget {
    public static Bitmap getLogo(Context context) {
        return solid(Color.rgb(0xe1, 0x25, 0x1b));
    }

    public static Bitmap getJDLogo(Context context) {
        return solid(Color.rgb(0xb0, 0x1c, 0x14));
    }

    public static View getShakeAnimationView(Context context) {
        return PlainAds.box(context, "摇一摇", Color.rgb(0x6a, 0x1b, 0x9a));
    }

    public static View getSwipeAnimationView(Context context) {
        return PlainAds.box(context, "滑一滑", Color.rgb(0x00, 0x69, 0x5c));
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
