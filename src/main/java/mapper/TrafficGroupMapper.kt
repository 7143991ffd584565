package mapper

import com.talnerio.lib.feature.trafficgrouping.net.model.NetFlowGroupVo
import model.TrafficGroup

object TrafficGroupMapper {
    /**
     * num is the count that the rule needs (installed apps, videos watched) and appendNum the
     * battery level; a missing code matches no rule and a missing group is "none".
     */
    fun toTrafficGroup(vo: NetFlowGroupVo): TrafficGroup = TrafficGroup(
        vo.abnormalCode ?: "",
        vo.num ?: 0,
        vo.num ?: 0,
        vo.flowGroup ?: "none",
        vo.appendNum ?: 0,
    )
}
