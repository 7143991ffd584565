package com.hd.hdadsdk.group;

import cn.lanlelin.adunion.data.ReportGroupDto;
import cn.lanlelin.adunion.group.TrafficGroupReportData;

import com.hd.hdadsdk.bean.response.ChannelInfoV2Response;
import com.hd.hdadsdk.manager.ChannelInfoV2Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The traffic groups that an ad report carries: the flow groups that the channel info put the
 * user in, as report groups of the ad's league and as TopOn custom-map entries.
 */
public class TrafficGroupManager {

    private static final TrafficGroupManager INSTANCE = new TrafficGroupManager();

    public static TrafficGroupManager getInstance() {
        return INSTANCE;
    }

    /** Null while the user is in no flow group. */
    public TrafficGroupReportData getReportData(int adType, int ecpm, int leagueType) {
        List<ChannelInfoV2Response.ChannelInfo.DynamicFlowGroupBean> list = ChannelInfoV2Manager.getDynamicFlowGroupList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ReportGroupDto> groups = new ArrayList<>();
        Map<String, String> customMap = new HashMap<>();
        for (ChannelInfoV2Response.ChannelInfo.DynamicFlowGroupBean bean : list) {
            ReportGroupDto group = new ReportGroupDto();
            group.type = leagueType;
            group.groupName = bean.dynamicFlowGroupKey;
            group.sfGroupId = bean.dynamicFlowGroupValue;
            groups.add(group);
            customMap.put(bean.dynamicFlowGroupKey, bean.dynamicFlowGroupValue);
        }
        return new TrafficGroupReportData(groups, customMap);
    }
}
