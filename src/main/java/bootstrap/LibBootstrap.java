/*
 * Gives HttpManager a client with a 10-second connect timeout and a 15-second read timeout;
 * HttpRequestBuilder derives each call's client from it.
 */
package bootstrap;

import android.content.Context;

import http.HttpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up the library's shared HTTP client.
 */
public class LibBootstrap {

    public static void init(Context context) {
        HttpManager.getInstance().setClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build());
    }
}
