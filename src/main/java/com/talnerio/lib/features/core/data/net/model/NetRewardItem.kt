/*
 * One reward entry whose fields all default to null; rewardNum is kept as a String.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
data class NetRewardItem(
    val rewardKey: String? = null,
    val rewardName: String? = null,
    val rewardNum: String? = null,
    val rewardIcon: String? = null,
    val rewardMono: String? = null,
    val tradeType: Int? = null,
)
