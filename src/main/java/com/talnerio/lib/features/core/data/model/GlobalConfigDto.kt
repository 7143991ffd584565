/*
 * One config entry, all fields defaulting to 0 or null, kept from shrinking by @Keep.
 */
package com.talnerio.lib.features.core.data.model

import androidx.annotation.Keep

@Keep
data class GlobalConfigDto(
  val id: Int = 0,
  val text: String? = null,
  val strVal: String? = null,
  val intVal: Int? = null,
  val intStart: Int? = null,
  val intEnd: Int? = null,
)
