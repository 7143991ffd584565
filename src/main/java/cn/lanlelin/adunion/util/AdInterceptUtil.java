package cn.lanlelin.adunion.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.FenvinorRewardVideoInstance;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.data.RealtimeServiceConfigVo;

import com.huawei.appwale.HuaweiChannelUtil;
import com.qq.gdt.action.ChannelType;
import com.vivo.appwalle.VivoInstallReferrerCPUtil;

/**
 * What the channel and the backend's answers allow: compliance, app-store channel, the Tencent
 * user-action reports, and whether ads are shown to this user at all.
 */
public class AdInterceptUtil {
    private static final String SP = "adunion_intercept";

    private static SharedPreferences sp() {
        return LibKit.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    /**
     * The realtime config marks the user compliant (isCompliance 1).
     */
    public static boolean isCompliance() {
        RealtimeServiceConfigVo config = AdFlowManager.getInstance().getRealtimeConfig();
        return config != null && config.getCompliance() != null && config.getCompliance() == 1;
    }

    /**
     * The app came from a phone maker's app store (vivo, oppo, huawei, xiaomi, honor).
     */
    public static boolean isAppStore() {
        return HdtoarUtil.channelTypeOf(AdConfig.accessChannelCode) == ChannelType.CHANNEL_OTHERS;
    }

    /**
     * Reports go through the TX-SDK path on Tencent channels.
     */
    public static boolean isTxSdkEnabled() {
        return HdtoarUtil.channelTypeOf(AdConfig.accessChannelCode) == ChannelType.CHANNEL_TENCENT;
    }

    public static boolean isGdtActionEnabled() {
        return isTxSdkEnabled();
    }

    /**
     * Ads are off for this user, once the backend has said so.
     */
    public static boolean isInterceptAds() {
        return sp().getBoolean("ads_disabled", false);
    }

    public static void disableAds() {
        AdLogger.log("ads disabled for this user");
        sp().edit().putBoolean("ads_disabled", true).apply();
    }

    /**
     * Sets AdConfig.appKey to the store's channel id (sf channel code), read by the store reader of
     * the access channel; other channels keep what was set.
     */
    public static void loadSfChannelCode(Context context) {
        String channel = AdConfig.accessChannelCode == null ? "" : AdConfig.accessChannelCode;
        if (channel.startsWith("huawei")) {
            HuaweiChannelUtil.getReferrerEx(context, context.getPackageName());
        } else if (channel.startsWith("vivo")) {
            VivoInstallReferrerCPUtil.readChannel(context, context.getPackageName());
        }
    }

    /**
     * Shows a reward video through the reward instance; the listener may be null.
     */
    public static void showRewardVideo(Activity activity, String adKey, VideoPlayListener listener) {
        FenvinorRewardVideoInstance.getInstance().showVideo(activity, adKey, listener);
    }
}
