/*
 * Registers a Retrofit factory and then initializes the core data. The host's API URL and headers
 * are read inside the factory lambda, so they are looked up when the registry runs it, not while
 * start itself runs. The interceptor adds host headers only to calls whose Retrofit method carries
 * FeaturesApi.
 */
package boot

import android.content.Context
import com.sd.lib.service.ServiceRegistry
import com.talnerio.lib.features.core.data.FeaturesCoreData
import com.talnerio.lib.features.core.http.FeaturesApi
import com.talnerio.lib.features.export.FSFeaturesApiUrl
import com.talnerio.lib.features.export.FSFeaturesHttpHeader
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts the features modules: the Retrofit tagged "features" and the features core data.
 */
object Boot {
    /** 默认接口地址（系统属性 features.api.url），宿主的 FSFeaturesApiUrl 优先 */
    private val defaultApiUrl: String
        get() = System.getProperty("features.api.url", "http://127.0.0.1:18080/")

    @JvmStatic
    fun start(context: Context, isRelease: Boolean) {
        ServiceRegistry.registerFactory(Retrofit::class.java, "features") {
            // A URL from the host wins. If the host lookup throws, returns null, or gives a null
            // apiUrl, defaultApiUrl is used.
            val apiUrl = host(FSFeaturesApiUrl::class.java)?.apiUrl ?: defaultApiUrl
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                // Retrofit tags each request with an Invocation naming the interface method. A
                // request not made through Retrofit has no such tag, so method is null and no
                // header is added.
                val method = request.tag(Invocation::class.java)?.method()
                val builder = request.newBuilder()
                // The == true check turns a null method into false.
                if (method?.isAnnotationPresent(FeaturesApi::class.java) == true) {
                    // Pairs with a null name or value are skipped, and builder.header replaces any
                    // existing value of the same name.
                    host(FSFeaturesHttpHeader::class.java)?.header?.forEach { (name, value) ->
                        if (name != null && value != null) builder.header(name, value)
                    }
                }
                chain.proceed(builder.build())
            }.build()
            Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        FeaturesCoreData.init(context, isRelease)
    }

    /** The host's implementation, or null when the host gives none. */
    private fun <T> host(clazz: Class<T>): T? = runCatching { ServiceRegistry.get(clazz) }.getOrNull()
}
