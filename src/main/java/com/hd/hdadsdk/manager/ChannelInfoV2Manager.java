/*
 * Sends one GET to the hd_sdk_http resource plus PATH, parses the reply with Gson on OkHttp's
 * callback thread and posts accepted data to save on the main thread. Until save runs, readers see
 * an empty ChannelInfo. A failed call, a non-zero code or missing data only logs and keeps the
 * current state.
 */
package com.hd.hdadsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.hd.hdadsdk.bean.AdKeyListBean;
import com.hd.hdadsdk.bean.response.ChannelInfoV2Response;
import com.hd.hdadsdk.database.AdKeyDao;
import com.hd.hdadsdk.group.ToponGroupManager;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.hdadsdk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the channel info from the SDK's backend and keeps it: the ad scene names (also saved to
 * AdKeyDao), the flow groups, which are then pushed to TopOn, and the channel's compliance.
 */
public class ChannelInfoV2Manager {

    public static final String PATH = "/hdsdk/channel/info/v2";
    public static Map<String, String> adKeyListMap = new HashMap<>();
    /**
     * Never null: it starts empty and save only assigns data that was checked to be non-null.
     */
    private static ChannelInfoV2Response.ChannelInfo channelInfo = new ChannelInfoV2Response.ChannelInfo();
    private static final OkHttpClient client = new OkHttpClient();

    public static ChannelInfoV2Response.ChannelInfo getChannelInfoV2() {
        return channelInfo;
    }

    /**
     * Null when the reply carried no flow group list.
     */
    public static List<ChannelInfoV2Response.ChannelInfo.DynamicFlowGroupBean> getDynamicFlowGroupList() {
        return channelInfo.dynamicFlowGroupList;
    }

    public static void requestChannelInfoV2(final Context context) {
        // The application context outlives the request and is what save hands to AdKeyDao.
        final Context appContext = context.getApplicationContext();
        Request request = new Request.Builder().url(context.getString(R.string.hd_sdk_http) + PATH).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "channel info v2 failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, which Gson parses to null, so the reply
                // is refused.
                String body = response.body() != null ? response.body().string() : "";
                try {
                    ChannelInfoV2Response info = new Gson().fromJson(body, ChannelInfoV2Response.class);
                    if (info == null || info.code != 0 || info.data == null) {
                        LogUtil.e("HD_SDK_LOG_FLAG_AD", "channel info v2 refused: " + body);
                        return;
                    }
                    // Posting to the main looper makes save, and so ToponGroupManager's refresh,
                    // run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(() -> save(appContext, info.data));
                } catch (RuntimeException e) {
                    // Malformed JSON makes Gson throw a RuntimeException, which is logged here
                    // instead of escaping the callback.
                    LogUtil.exception(ChannelInfoV2Manager.class, "requestChannelInfoV2", e);
                }
            }
        });
    }

    private static void save(Context context, ChannelInfoV2Response.ChannelInfo info) {
        channelInfo = info;
        Map<String, String> map = new HashMap<>();
        if (info.adKeyList != null) {
            for (AdKeyListBean bean : info.adKeyList) {
                map.put(bean.adKey, bean.adName);
            }
            new AdKeyDao(context).saveAdKeyList(info.adKeyList);
        }
        // The map is built aside and swapped in whole. With no adKeyList it becomes empty rather
        // than keeping earlier names.
        adKeyListMap = map;
        ToponGroupManager.updateMapConfigFromService();
    }
}
