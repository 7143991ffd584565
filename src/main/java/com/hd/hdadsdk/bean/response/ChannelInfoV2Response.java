package com.hd.hdadsdk.bean.response;

import com.hd.hdadsdk.bean.AdKeyListBean;

import java.util.List;

/**
 * The server's channel info: the ad policy, the channel's compliance, the user's flow groups and
 * the ad scenes.
 */
public class ChannelInfoV2Response {
    public int code;
    public ChannelInfo data;

    public static class ChannelInfo {
        public int adPolicyId = -1;
        public String appStoreChannel;
        public boolean interceptAd;
        public boolean mainstreamMedia;
        public boolean appDraw;
        public List<DynamicFlowGroupBean> dynamicFlowGroupList;
        public List<AdKeyListBean> adKeyList;

        public static class DynamicFlowGroupBean {
            public String dynamicFlowGroupKey;
            public String dynamicFlowGroupValue;
        }
    }
}
