package cn.lanlelin.adunion.util;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.RealtimeServiceConfigVo;

import com.google.gson.Gson;

/**
 * Holds the backend's channel info (kept in the preferences too, so a later start has it before
 * the fetch) and realtime config, and the copy key.
 */
public class AdFlowManager {
    private static final AdFlowManager INSTANCE = new AdFlowManager();
    private static final String SP = "adunion_flow";
    private ChannelInfo channelInfo;
    private RealtimeServiceConfigVo realtimeConfig;

    public static AdFlowManager getInstance() {
        return INSTANCE;
    }

    public void saveRealtimeConfig(RealtimeServiceConfigVo config) {
        realtimeConfig = config;
    }

    public RealtimeServiceConfigVo getRealtimeConfig() {
        return realtimeConfig;
    }

    public String getCopyKeyUrl() {
        return AdConfig.baseUrl + "/api/copyKey";
    }

    public void saveCopyKey(Context context, String copyKey) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString("copy_key", copyKey).apply();
    }

    public void saveChannelInfo(Context context, ChannelInfo info) {
        channelInfo = info;
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit()
                .putString("channel_info", new Gson().toJson(info)).apply();
    }

    /**
     * The ad flow of the ad type in the channel info, or null.
     */
    public AdFlowVo getAdFlow(int adType) {
        if (channelInfo == null) {
            String saved = LibKit.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE).getString("channel_info", null);
            channelInfo = new Gson().fromJson(saved == null ? "null" : saved, ChannelInfo.class);
        }
        if (channelInfo == null || channelInfo.getPolicyDetailVos() == null) {
            return null;
        }
        for (AdFlowVo flow : channelInfo.getPolicyDetailVos()) {
            if (flow.adType == adType) {
                return flow;
            }
        }
        return null;
    }

    /**
     * The level (last eCPM) that PolicyUtil.saveLevel kept under the key, or null.
     */
    public String getLevel(Context context, String key) {
        return context.getSharedPreferences(PolicyUtil.LEVEL_SP, Context.MODE_PRIVATE).getString(key, null);
    }
}
