/*
 * Builds the custom key-value map handed to the AnyThink SDK through ATSDK.initCustomMap. The map
 * holds the main channel, the sub-channel and the dynamic flow groups sent by the server.
 * setChannel, setSubChannel and updateMapConfigFromService each start a small map and pass it to
 * putCustomMap. putCustomMap fills the map with createCustomMap, pushes it, and in non-release
 * builds logs it next to a map read from the SDK by reflection. The static customChannel ties
 * later pushes to the last channel set. updateMapConfigFromService does nothing until
 * ToponManager.isInitialized is true.
 */
package com.hd.hdadsdk.group;

import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.bean.response.ChannelInfoV2Response;
import com.hd.hdadsdk.common.AppMsgConstants;
import com.hd.hdadsdk.manager.ChannelInfoV2Manager;
import com.hdsdk.baselibrary.main.MainSDKParams;
import com.hdsdk.baselibrary.utils.ContextGetUtil;
import com.hdsdk.baselibrary.utils.GsonUtils;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.UserUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToponGroupManager {

    /** The channel last set through setChannel; a push without a channel keeps it. */
    private static String customChannel;

    /**
     * Writes each server group key with its value into the map. It runs last in createCustomMap,
     * so a group key equal to "channel" or "sub_channel" overrides those entries. When the list
     * repeats a key, the later entry wins. A null or empty list leaves the map unchanged.
     */
    private static void analyzeServiceGroupList(Map<String, Object> customMap) {
        List<ChannelInfoV2Response.ChannelInfo.DynamicFlowGroupBean> list = ChannelInfoV2Manager.getDynamicFlowGroupList();
        if (list != null && !list.isEmpty()) {
            for (ChannelInfoV2Response.ChannelInfo.DynamicFlowGroupBean dynamicFlowGroupBean : list) {
                customMap.remove(dynamicFlowGroupBean.dynamicFlowGroupKey);
                customMap.put(dynamicFlowGroupBean.dynamicFlowGroupKey, dynamicFlowGroupBean.dynamicFlowGroupValue);
            }
        }
    }

    /**
     * 写入主渠道、子渠道及服务端下发的流量分组
     */
    public static void createCustomMap(Map<String, Object> customMap, String channelFromArgs) {
        // An explicit channel wins. A null or empty argument falls back to the channel set through
        // setChannel, else to the default channel constant.
        if (!TextUtils.isEmpty(channelFromArgs)) {
            customMap.put("channel", channelFromArgs);
        } else {
            // Example: with no argument and no earlier setChannel, the default umengChannel()
            // value is used. After setChannel("abc"), a later push with a null argument writes
            // "abc".
            customMap.put("channel", TextUtils.isEmpty(customChannel) ? AppMsgConstants.umengChannel() : customChannel);
        }
        // A non-empty stored sub-channel code replaces any "sub_channel" the caller already put in
        // the map. So the value passed to setSubChannel survives only while this code is empty.
        String subChannel = UserUtil.getSubChannelCode(ContextGetUtil.mAppContext);
        if (!TextUtils.isEmpty(subChannel)) {
            customMap.put("sub_channel", subChannel);
        }

        // Kept as the final step so server groups have the last word over the channel entries.
        analyzeServiceGroupList(customMap);
    }

    /**
     * Looks up a class by name and reads its static field as the receiver. It then calls a
     * declared no-argument method on it and, when the result is non-null, serializes that result
     * with Gson as a Map. Any failure, such as a missing class or member, is caught and logged,
     * and the fallback JSON {"getGroup":"failed"} is returned.
     */
    public static String getToponGroupMap() {
        String groupMapJson = "{\"getGroup\":\"failed\"}";
        try {
            Class<?> aClass = Class.forName("com.anythink.core.common.c.s");
            Method getMapMethod = aClass.getDeclaredMethod("l");
            getMapMethod.setAccessible(true);
            Field instanceField = aClass.getDeclaredField("m");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            if (getMapMethod.invoke(instance) != null) {
                groupMapJson = GsonUtils.toJson(getMapMethod.invoke(instance), Map.class);
            }
        } catch (Throwable throwable) {
            LogUtil.exception(ToponGroupManager.class, "getToponGroupMap", throwable);
        }
        return groupMapJson;
    }

    /**
     * A null map skips both filling and the SDK push. In non-release builds the log line is still
     * written, with customMap=null. The reflective read in getToponGroupMap runs only for this
     * debug log.
     */
    public static void putCustomMap(Map<String, Object> customMap, String whereFrom, String channelFromArgs) {
        String customMapJson = null;
        if (customMap != null) {
            createCustomMap(customMap, channelFromArgs);
            ATSDK.initCustomMap(customMap);
            customMapJson = GsonUtils.toJson(customMap, Map.class);
        }
        if (!MainSDKParams.isRelease()) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", String.format("ToponSDKUtil- whereFrom=%s,customMap=%s,SDKMap=%s", whereFrom, customMapJson, getToponGroupMap()));
        }
    }

    /**
     * 设置自定义主渠道
     */
    public static void setChannel(String androidChannel) {
        if (TextUtils.isEmpty(androidChannel)) {
            return;
        }
        // Stored before the push so that later pushes with no channel argument reuse this channel.
        customChannel = androidChannel;
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("channel", androidChannel);
        putCustomMap(customMap, "setChannel", androidChannel);
    }

    /**
     * 设置自定义子渠道
     */
    public static void setSubChannel(String androidSubChannel) {
        if (TextUtils.isEmpty(androidSubChannel)) {
            return;
        }
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("sub_channel", androidSubChannel);
        // Passing null keeps a channel set earlier through setChannel, else the default channel.
        putCustomMap(customMap, "setSubChannel", null);
    }

    public static void updateMapConfigFromService() {
        if (!ToponManager.isInitialized) {
            return;
        }
        // Starts empty because createCustomMap supplies every entry: channel, sub-channel and
        // server groups.
        Map<String, Object> customMap = new HashMap<>();
        putCustomMap(customMap, "serviceUpdateConfig", null);
    }
}
