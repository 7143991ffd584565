/*
 * Declares a hook that builds the okhttp Callback for one request from its tag, response listener,
 * target type, and async and JSON-saving flags, and also supplies the headers to add.
 */
package cn.lanlelin.adlibrary.okhttp.intercept;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.OkHttpCallBack;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Callback;

public interface CallbackDelegate {

  Callback createCallback(final String tag, final ResponseInterface listener, final Type rType,
      OkHttpCallBack.ResultListener resultListener, final boolean isAsync, final boolean saveJson);

  public Map<String, String> getHeaders();
}
