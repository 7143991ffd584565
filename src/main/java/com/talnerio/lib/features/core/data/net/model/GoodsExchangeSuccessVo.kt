/*
 * Carries the id, name and image of exchanged goods; every field is nullable.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
data class GoodsExchangeSuccessVo(
    val goodsId: Int? = null,
    val goodsName: String? = null,
    val goodsImage: String? = null,
)
