package cn.lanlelin.adunion.util;

import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

/**
 * The TopOn side of the ad policy: the ids that the ad SDK starts TopOn with.
 */
public class PolicyUtil {
    static final String LEVEL_SP = "adunion_level";
    public static String appId;
    public static String appKey;
    public static String subChannel;
    private static boolean switchOverridden;

    public static void init(Context context, String appId, String appKey, String subChannel) {
        PolicyUtil.appId = appId;
        PolicyUtil.appKey = appKey;
        PolicyUtil.subChannel = subChannel;
        AdLogger.log("TopOn policy init appId=" + appId + " subChannel=" + subChannel);
    }

    /**
     * The app set the splash switch itself, so the backend's switch does not change it.
     */
    public static boolean isSwitchOverridden() {
        return switchOverridden;
    }

    /**
     * Keeps the eCPM of the last ad under the level key (e.g. "kp_level" for the splash).
     */
    public static void saveLevel(Context context, String key, Double ecpm) {
        context.getSharedPreferences(LEVEL_SP, Context.MODE_PRIVATE).edit()
                .putString(key, ecpm == null ? null : String.valueOf(ecpm)).apply();
    }
}
