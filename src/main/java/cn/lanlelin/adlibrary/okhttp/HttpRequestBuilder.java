package cn.lanlelin.adlibrary.okhttp;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.intercept.CallbackDelegate;

import http.HttpManager;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request to the backend. execute() sends a GET with params as the query string after the
 * url, post() sends params as a JSON body. The url is taken relative to HttpManager's base URL
 * unless it is absolute. With commonParams (the default) the headers of HttpManager's callback
 * delegate go along, and the delegate makes the callback.
 */
public class HttpRequestBuilder {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String tag;
    private ResponseInterface listener;
    private String url;
    private Type type;
    private String params;
    private boolean repeatable = true;
    private boolean commonParams = true;

    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    public HttpRequestBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequestBuilder listener(ResponseInterface listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder type(Type type) {
        this.type = type;
        return this;
    }

    public HttpRequestBuilder params(String params) {
        this.params = params;
        return this;
    }

    /**
     * false: the call is not retried when the connection fails.
     */
    public HttpRequestBuilder repeatable(boolean repeatable) {
        this.repeatable = repeatable;
        return this;
    }

    public HttpRequestBuilder commonParams(boolean commonParams) {
        this.commonParams = commonParams;
        return this;
    }

    public void execute() {
        send(new Request.Builder().url(fullUrl() + (params == null ? "" : params)).get());
    }

    public void post() {
        send(new Request.Builder().url(fullUrl()).post(RequestBody.create(params == null ? "{}" : params, JSON)));
    }

    private String fullUrl() {
        String base = HttpManager.getInstance().getBaseUrl();
        if (url == null) {
            return base;
        }
        return url.startsWith("http") ? url : base + url;
    }

    private void send(Request.Builder request) {
        HttpManager manager = HttpManager.getInstance();
        CallbackDelegate delegate = manager.getHeaderProvider();
        if (commonParams && delegate != null) {
            for (Map.Entry<String, String> header : delegate.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }
        request.tag(tag);
        Callback callback = commonParams && delegate != null
                ? delegate.createCallback(tag, listener, type, null, true, false)
                : new OkHttpCallBack(tag, listener, type, null);
        manager.getClient().newBuilder().retryOnConnectionFailure(repeatable).build()
                .newCall(request.build()).enqueue(callback);
    }
}
