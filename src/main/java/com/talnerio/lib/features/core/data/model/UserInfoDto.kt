/*
 * Holds a user's profile, currency, draw count and goods exchange state; every field has a
 * default, so it can be built with no arguments.
 */
package com.talnerio.lib.features.core.data.model

import com.sd.lib.datastore.DatastoreType

@DatastoreType("features.core.data.UserInfo")
data class UserInfoDto(
    val userID: String = "",
    val username: String = "",
    val avatar: String = "",
    val hasBindWechat: Boolean = false,
    val currency: Double = 0.0,
    val drawCount: Int = 0,
    val goodsIsExchange: Boolean = false,
    val goodsExchangeId: Int = 0,
    val goodsExchangeName: String = "",
    val goodsExchangeImage: String = "",
)
