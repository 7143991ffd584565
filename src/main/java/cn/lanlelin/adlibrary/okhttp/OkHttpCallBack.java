package cn.lanlelin.adlibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the answer as JSON of the given type (the raw text when no type is given) and hands it to
 * the listener on the main thread; a failed call or a status other than 2xx goes to
 * onErrorResponse.
 */
public class OkHttpCallBack implements Callback {

    public interface ResultListener {
    }

    private static final Gson GSON = new Gson();
    protected final String tag;
    protected final ResponseInterface listener;
    protected final Type type;

    public OkHttpCallBack(String tag, ResponseInterface listener, Type type, ResultListener resultListener) {
        this.tag = tag;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        deliver(null, new ResponseBean(0, e.getMessage()));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            deliver(null, new ResponseBean(response.code(), body));
            return;
        }
        try {
            deliver(type == null ? body : GSON.fromJson(body, type), null);
        } catch (RuntimeException e) {
            deliver(null, new ResponseBean(response.code(), e.getMessage()));
        }
    }

    private void deliver(Object result, ResponseBean error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onSuccessResponse(result);
            } else {
                listener.onErrorResponse(error);
            }
        });
    }
}
