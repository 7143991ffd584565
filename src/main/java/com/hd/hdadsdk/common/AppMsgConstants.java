/*
 * Reads the app's version code once through init, and the channel names from string resources of
 * the application context. init must run before appVersionCode is read. The channel getters return
 * null until ContextGetUtil holds an application context.
 */
package com.hd.hdadsdk.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hdsdk.baselibrary.utils.ContextGetUtil;
import com.hdsdk.hdadsdk.R;

/**
 * The app's channel, sub channel and version, as the SDK reports them.
 */
public class AppMsgConstants {

    public static int appVersionCode;

    public static void init(Context context) {
        try {
            appVersionCode = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package lookup fails.
            appVersionCode = 0;
        }
    }

    public static String umengChannel() {
        return ContextGetUtil.mAppContext == null ? null : ContextGetUtil.mAppContext.getString(R.string.hd_umeng_channel);
    }

    public static String getSubChannel() {
        return ContextGetUtil.mAppContext == null ? null : ContextGetUtil.mAppContext.getString(R.string.hd_sub_channel);
    }
}
