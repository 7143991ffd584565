/*
 * Fetches the current user's info through a suspending Retrofit POST with no parameters; callers
 * must handle the nullable payload.
 */
package com.talnerio.lib.features.core.data.net

import com.talnerio.lib.features.core.data.net.model.NetResponse
import com.talnerio.lib.features.core.data.net.model.NetUserInfo
import com.talnerio.lib.features.core.http.FeaturesApi
import retrofit2.http.POST

internal interface FeaturesApiUser {
    @FeaturesApi
    @POST("/mapi/userinfo/get_use_info")
    suspend fun getUserInfo(): NetResponse<NetUserInfo?>
}
