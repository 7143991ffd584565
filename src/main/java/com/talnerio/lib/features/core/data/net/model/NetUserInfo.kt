/*
 * User figures: currency as a Double, usable draw count, goods-exchange flag and
 * GoodsExchangeSuccessVo, all nullable.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
data class NetUserInfo(
    val currency: Double? = null,
    val goodsExchangeFlag: Int? = null,
    val goodsExchangeSuccess: GoodsExchangeSuccessVo? = null,
    val usableDrawCount: Int? = null,
)
