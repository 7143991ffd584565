/*
 * Holds a single nullable rule string, null when not supplied.
 */
package com.talnerio.lib.features.core.data.net.model

import androidx.annotation.Keep

@Keep
data class NetRule(
    val rule: String? = null,
)
