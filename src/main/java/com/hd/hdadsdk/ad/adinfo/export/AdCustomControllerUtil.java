package com.hd.hdadsdk.ad.adinfo.export;

import android.content.Context;

import com.hd.hdadsdk.manager.ChannelComplianceManager;

/**
 * What the ad networks may read of the device.
 */
public class AdCustomControllerUtil {

    /** The installed-app list is not read on app-store channels. */
    public static boolean isCanUseAppList(Context context) {
        return !ChannelComplianceManager.isAppStoreChannel();
    }
}
