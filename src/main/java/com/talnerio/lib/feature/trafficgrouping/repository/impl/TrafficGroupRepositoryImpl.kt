/*
 * Fetches the traffic-group configuration list and converts each NetFlowGroupVo into a
 * TrafficGroup. It also reports abnormal users as a behavior event of type ABNORMAL_USER carrying
 * the code. Both services are looked up from ServiceRegistry once, when the instance is built.
 */
package com.talnerio.lib.feature.trafficgrouping.repository.impl

import model.TrafficGroup
import com.talnerio.lib.feature.trafficgrouping.net.TrafficGroupingApi
import com.talnerio.lib.feature.trafficgrouping.repository.TrafficGroupRepository
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryBurial
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry
import mapper.TrafficGroupMapper
import netutil.ResponseUnwrapper

@FService
class TrafficGroupRepositoryImpl : TrafficGroupRepository {

    private val api = ServiceRegistry.get(TrafficGroupingApi::class.java, "")
    private val burialRepository = ServiceRegistry.get(FeaturesRepositoryBurial::class.java, "")

    override suspend fun getConfig(): List<TrafficGroup> {
        val response = api.getGroupList()
        val vos = ResponseUnwrapper.unwrap(response)
        // Maps one to one and keeps the server's order; an empty list gives an empty result.
        return vos.map { TrafficGroupMapper.toTrafficGroup(it) }
    }

    override suspend fun reportAbnormalUser(abnormalCode: String) {
        burialRepository.reportUserBehavior(
            FeaturesRepositoryBurial.BurialType.ABNORMAL_USER.type,
            abnormalCode,
        )
    }
}
