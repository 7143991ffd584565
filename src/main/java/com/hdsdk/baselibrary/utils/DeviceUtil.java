package com.hdsdk.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /** Brand, model and Android version of the device. */
    public static String getAndroidInfo() {
        return Build.BRAND + Build.MODEL + Build.VERSION.RELEASE;
    }

    /** The Android id, or else an id made once for this install and kept. */
    public static String getDeviceUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences("hdsdk_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_unique_id", id).apply();
        }
        return id;
    }
}
