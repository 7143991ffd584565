package netutil

import com.talnerio.lib.features.core.data.net.model.NetResponse

object ResponseUnwrapper {
    /** 成功码 */
    const val CODE_SUCCESS = 0

    /**
     * Returns the data of a successful response; throws with the server's message when the code
     * is not a success or no data came.
     */
    fun <T : Any> unwrap(response: NetResponse<out T?>): T {
        if (response.code != CODE_SUCCESS) {
            throw IllegalStateException("code ${response.code}: ${response.msg}")
        }
        return response.data ?: throw IllegalStateException("no data: ${response.msg}")
    }
}
