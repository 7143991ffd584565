/*
 * Stand-in for the Mediatom ad SDK's device settings (see ydsdk/manager/YdParamConfig), which
 * YdConfig fills: the app id, the channel and what the SDK may read of the device.
 */
package com.fl.saas.config.utils;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
    public static String channelId;
    public static String subChannel;
    public static String appId;
    public static String deviceImei;
    public static String deviceAndroidID;
    public static String deviceMac;
    public static String userAgent;
    public static String userExt;
    public static boolean isCanUseBootID;
    public static boolean isCanUseSSID;
    public static boolean isCanUseAndroid;
    public static boolean isCanUseIMEI;
    public static boolean isCanUseMac;
    public static boolean isCanUseIMSI;
    public static boolean isCanUseLocation;
    public static boolean isCanUseUserAgent;
    public static boolean isInitializeGDT;
    public static boolean isInitializeKS;
    public static boolean isInitializeBD;
    public static boolean isInitializeCSJ;
    public static boolean isInitializeQTT;
    public static boolean isGetImei;
    public static boolean isGetAndroidID;
    public static boolean isGetMac;
    public static boolean isCanUseSensor;
    public static boolean deviceHasAccelerometerSensor = true;
    public static boolean enableCollectAppInstallStatus;
    public static final Map<String, Object> customMap = new HashMap<>();

    public static float px2dip(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getMobileHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
