package cn.lanlelin.adunion.util;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.OkHttpCallBack;

import java.lang.reflect.Type;

/**
 * The ad module's callback for the requests that HttpManager sends.
 */
public class HttpResponseCallback extends OkHttpCallBack {

    public HttpResponseCallback(String url, ResponseInterface listener, Type type, ResultListener resultListener, boolean login, boolean needDecrypt) {
        super(url, listener, type, resultListener);
    }
}
