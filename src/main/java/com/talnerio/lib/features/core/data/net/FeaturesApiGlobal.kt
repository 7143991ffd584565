/*
 * Fetches global info through a suspending Retrofit POST with no parameters; the nullable payload
 * means callers must handle a missing result.
 */
package com.talnerio.lib.features.core.data.net

import com.talnerio.lib.features.core.data.net.model.NetGlobalInfo
import com.talnerio.lib.features.core.data.net.model.NetResponse
import com.talnerio.lib.features.core.http.FeaturesApi
import retrofit2.http.POST

internal interface FeaturesApiGlobal {
    @FeaturesApi
    @POST("/mapi/global/get_global_info")
    suspend fun getGlobalInfo(): NetResponse<NetGlobalInfo?>
}
