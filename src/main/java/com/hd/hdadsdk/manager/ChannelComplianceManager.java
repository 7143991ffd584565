package com.hd.hdadsdk.manager;

import android.text.TextUtils;

/**
 * The compliance of the app's channel, as the channel info gives it.
 */
public class ChannelComplianceManager {

    public static String getAppstoreChannle() {
        return ChannelInfoV2Manager.getChannelInfoV2().appStoreChannel;
    }

    public static boolean isAppStoreChannel() {
        return !TextUtils.isEmpty(getAppstoreChannle());
    }

    /** The app store's compliance review blocks ads. */
    public static boolean isInterceptAd() {
        return ChannelInfoV2Manager.getChannelInfoV2().interceptAd;
    }

    public static boolean isMainstreamMediaChannel() {
        return ChannelInfoV2Manager.getChannelInfoV2().mainstreamMedia;
    }

    public static boolean isAppDraw() {
        return ChannelInfoV2Manager.getChannelInfoV2().appDraw;
    }
}
