/*
 * A suspending report of one behaviour: an int type, such as BurialType.type, and a remark.
 */
package com.talnerio.lib.features.core.data.repository

/**
 * 埋点上报
 */
interface FeaturesRepositoryBurial {
    suspend fun reportUserBehavior(userBehaviorType: Int, remark: String)

    enum class BurialType(val type: Int) {
        /** 异常用户 */
        ABNORMAL_USER(1),
    }
}
