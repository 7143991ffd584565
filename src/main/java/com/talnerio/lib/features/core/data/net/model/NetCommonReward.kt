/*
 * Groups an updated user balance, a list of reward items and a remark; every part may be null.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
internal data class NetCommonReward(
    val commonUserInfo: NetCommonUserInfo? = null,
    val rewardItemVos: List<NetRewardItem>? = null,
    val remark: String? = null,
)
