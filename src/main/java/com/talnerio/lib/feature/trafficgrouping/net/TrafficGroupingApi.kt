/*
 * Declares the network call that fetches the traffic-group configuration list with a body-less
 * POST, returned as a NetResponse wrapping NetFlowGroupVo items.
 */
package com.talnerio.lib.feature.trafficgrouping.net

import com.talnerio.lib.feature.trafficgrouping.net.model.NetFlowGroupVo
import com.talnerio.lib.features.core.data.net.model.NetResponse
import com.talnerio.lib.features.core.http.FeaturesApi
import retrofit2.http.POST

interface TrafficGroupingApi {

    /**
     * 获取流量分组配置列表
     */
    @POST("/mapi/flow/group/list")
    @FeaturesApi
    suspend fun getGroupList(): NetResponse<List<NetFlowGroupVo>>
}
