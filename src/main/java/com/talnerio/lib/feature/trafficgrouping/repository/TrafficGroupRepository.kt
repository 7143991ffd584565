package com.talnerio.lib.feature.trafficgrouping.repository

import model.TrafficGroup

/**
 * 流量分组仓库
 */
interface TrafficGroupRepository {

    /**
     * 获取流量分组配置列表
     */
    suspend fun getConfig(): List<TrafficGroup>

    /**
     * 上报异常用户
     *
     * @param abnormalCode 异常代码
     */
    suspend fun reportAbnormalUser(abnormalCode: String)
}
