/*
 * Holds one process-wide HTTP setup that callers read and replace through getters and setters. The
 * base URL starts empty, the OkHttpClient starts with default settings, and the callback delegate
 * stays null until it is set.
 */
package http;

import cn.lanlelin.adlibrary.okhttp.intercept.CallbackDelegate;

import okhttp3.OkHttpClient;

/**
 * The shared HTTP set-up: base URL, client, and the delegate that gives the common headers and
 * makes the callbacks.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private String baseUrl = "";
    private OkHttpClient client = new OkHttpClient();
    private CallbackDelegate callbackDelegate;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setCallbackDelegate(CallbackDelegate callbackDelegate) {
        this.callbackDelegate = callbackDelegate;
    }

    /**
     * Returns the delegate given to setCallbackDelegate, or null before that.
     */
    public CallbackDelegate getHeaderProvider() {
        return callbackDelegate;
    }
}
