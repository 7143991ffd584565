/*
 * Declares a Retrofit service that reports one user behavior as a form-encoded POST with a numeric
 * type and a remark; the response payload is untyped.
 */
package com.talnerio.lib.features.core.data.net

import com.talnerio.lib.features.core.data.net.model.NetResponse
import com.talnerio.lib.features.core.http.FeaturesApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface FeaturesApiBurial {
    @FeaturesApi
    @POST("/mapi/buried/user_behavior")
    @FormUrlEncoded
    suspend fun reportUserBehavior(
        @Field("userBehaviorType") type: Int,
        @Field("remark") remark: String,
    ): NetResponse<Any?>
}
