package cn.lanlelin.adunion.util;

import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

/**
 * The Tobid side of the ad policy: started when the ad SDK runs on Tobid.
 */
public class AdIdProvider {
    public static void init(Context context) {
        AdLogger.log("Tobid policy init");
    }
}
