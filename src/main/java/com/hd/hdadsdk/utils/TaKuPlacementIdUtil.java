/*
 * Every getter reads a string resource from the given context, so the values are whatever the
 * app's build defines. Each placement getter builds a new one-entry map for its format, keyed by
 * ToponManager.PLANT_KEY_ALL. Callers may change that map without affecting any other call.
 */
package com.hd.hdadsdk.utils;

import android.content.Context;

import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hdsdk.hdadsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's TopOn app id, key and default placements, from its resources. The placements are
 * keyed by plant (package body); this app ships one, "All".
 */
public class TaKuPlacementIdUtil {

    public static String getAppId(Context context) {
        return context.getString(R.string.hd_topon_app_id);
    }

    public static String getAppKey(Context context) {
        return context.getString(R.string.hd_topon_app_key);
    }

    /**
     * Ignores the context and returns PLANT_KEY_ALL, the only key the placement maps hold, so a
     * lookup with this plant always finds an entry.
     */
    public static String getUserPlant(Context context) {
        return ToponManager.PLANT_KEY_ALL;
    }

    /**
     * Shared by the six format getters; resId picks the format's placement string.
     */
    private static Map<String, String> placements(Context context, int resId) {
        Map<String, String> map = new HashMap<>();
        map.put(ToponManager.PLANT_KEY_ALL, context.getString(resId));
        return map;
    }

    public static Map<String, String> getBannerPlacements(Context context) {
        return placements(context, R.string.hd_topon_banner_placement);
    }

    public static Map<String, String> getInterstitialPlacements(Context context) {
        return placements(context, R.string.hd_topon_interstitial_placement);
    }

    public static Map<String, String> getNativeExpressPlacements(Context context) {
        return placements(context, R.string.hd_topon_native_express_placement);
    }

    public static Map<String, String> getNativeSelfrenderPlacements(Context context) {
        return placements(context, R.string.hd_topon_native_selfrender_placement);
    }

    public static Map<String, String> getRewardedVideoPlacements(Context context) {
        return placements(context, R.string.hd_topon_reward_placement);
    }

    public static Map<String, String> getSplashPlacements(Context context) {
        return placements(context, R.string.hd_topon_splash_placement);
    }
}
