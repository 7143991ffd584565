/*
 * String keys that the CJ adapters use to read settings; the banner adapter looks up
 * CJ_VIEW_GROUP_ID_NAME inside custom_info.
 */
package com.cj.mobile.helper;

public class HDCJCustomHelper {


    // 横幅广告布局名称的键
    public static final String CJ_VIEW_GROUP_ID_NAME = "cj_view_group_id_name";

    //激励视频是否预加载
    public static final String CJ_REWARD_IS_PRELOAD = "cj_reward_is_preload";

    //激励视频的user_id
    public static final String CJ_USER_ID = "user_id";

    //激励视频的extra
    public static final String CJ_EXPANSION = "expansion";
}
