package com.hdsdk.baselibrary.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device fields that may be reported without the user's consent.
 */
public class DeviceUtilsCompliance {

    public static String getComplianceHeaderStr(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + context.getPackageName();
    }
}
