/*
 * Wraps a typed payload with a status code and optional message; all fields default.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
data class NetResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
)
