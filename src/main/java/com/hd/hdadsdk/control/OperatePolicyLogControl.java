/*
 * Posts a JSON ad log to the backend, at the base URL from a string resource plus PATH. The post
 * runs asynchronously through one OkHttp client that every instance shares. The caller's callback
 * receives the result; without one, a default callback logs failures and closes the response.
 */
package com.hd.hdadsdk.control;

import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.hdadsdk.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads an ad log (an action of an ad under the ad policy) to the SDK's backend.
 */
public class OperatePolicyLogControl {

    public static final String PATH = "/hdsdk/ad/log";
    /**
     * Shared, so every upload reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;

    public OperatePolicyLogControl(Context context) {
        this.context = context;
    }

    /** A null callback only logs a failure. */
    public void uploadAdLog(JSONObject log, Callback callback) {
        Request request = new Request.Builder()
                .url(context.getString(R.string.hd_sdk_http) + PATH)
                .post(RequestBody.create(log.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        // enqueue returns at once; the callback runs on an OkHttp worker thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(callback != null ? callback : new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "ad log not uploaded: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection even though the body is never read.
                response.close();
            }
        });
    }
}
