/*
 * Carries a currency balance and a usable draw count, both nullable.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
internal data class NetCommonUserInfo(
    val currency: Double? = null,
    val usableDrawCount: Int? = null,
)
