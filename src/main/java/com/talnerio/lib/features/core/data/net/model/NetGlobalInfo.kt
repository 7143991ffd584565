/*
 * Carries a list of global configuration entries and a currency description; both fields are
 * nullable and default to null.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep
import com.talnerio.lib.features.core.data.model.GlobalConfigDto

@Keep
internal data class NetGlobalInfo(
    val globalConfigDtoList: List<GlobalConfigDto>? = null,
    val currencyDesc: String? = null,
)
