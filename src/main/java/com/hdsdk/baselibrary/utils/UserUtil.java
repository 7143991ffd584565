package com.hdsdk.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, as the host app keeps it for the SDK in the preferences "hdsdk_user".
 */
public class UserUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("hdsdk_user", Context.MODE_PRIVATE);
    }

    /** The device's OAID, as the SDK has read it. */
    public static String getOaid(Context context) {
        return OaidUtil.getOAID();
    }

    public static String getAccountCode(Context context) {
        return sp(context).getString("account_code", "");
    }

    /** -1 when no policy id is kept. */
    public static int getAdPolicyId(Context context) {
        return sp(context).getInt("ad_policy_id", -1);
    }

    public static String getAppStoreChannel(Context context) {
        return sp(context).getString("app_store_channel", "");
    }

    public static String getRegisterTime(Context context) {
        return sp(context).getString("register_time", "");
    }

    public static String getSfChannelCode(Context context) {
        return sp(context).getString("sf_channel_code", "");
    }

    public static String getSubChannelCode(Context context) {
        return sp(context).getString("sub_channel_code", "");
    }

    /** 1 when ads are disabled for the user. */
    public static int getDisableRequestAds(Context context) {
        return sp(context).getInt("disable_request_ads", 0);
    }
}
