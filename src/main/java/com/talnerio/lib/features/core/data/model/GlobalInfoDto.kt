/*
 * Datastore-typed global info holding Int-keyed configs and a currency description, both
 * defaulting empty.
 */
package com.talnerio.lib.features.core.data.model

import com.sd.lib.datastore.DatastoreType

@DatastoreType("features.core.data.GlobalInfo")
data class GlobalInfoDto(
  val configs: Map<Int, GlobalConfigDto> = emptyMap(),
  val currencyDesc: String = "",
)
