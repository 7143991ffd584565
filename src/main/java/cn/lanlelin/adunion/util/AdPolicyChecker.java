package cn.lanlelin.adunion.util;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.R;

/**
 * The ad policy: which mediation serves the ads (Tobid or TopOn, a setting of the app), and the
 * channel that the user is attributed to in this run.
 */
public class AdPolicyChecker {
    private static String channel;

    public static boolean hasChannel() {
        return channel != null;
    }

    public static void setChannel(String channel) {
        AdPolicyChecker.channel = channel;
    }

    public static void updateChannel(String channel) {
        AdLogger.log("channel " + AdPolicyChecker.channel + " -> " + channel);
        AdPolicyChecker.channel = channel;
    }

    public static boolean useTobid() {
        return LibKit.getContext().getResources().getBoolean(R.bool.use_tobid);
    }

    /**
     * Restricted while ads are off for this user, the one per-user restriction that the ad module
     * keeps (UnionBanner, AdInstanceBase and InterstitialProxy stop on it too).
     */
    public static boolean isRestricted() {
        return AdInterceptUtil.isInterceptAds();
    }

    /**
     * true: the ad SDK starts on Tobid; false: on TopOn.
     */
    public static boolean check() {
        return useTobid();
    }
}
