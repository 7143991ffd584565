/*
 * Posts a form with the fields code and data to the hd_sdk_http resource plus PATH, without
 * waiting for the reply. A network failure is logged with the event code. Any reply is closed
 * unread, so whether the server accepted the event is not checked.
 */
package com.hd.hdadsdk.manager.router;

import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.hdadsdk.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads a point-location event (an event code and its JSON) to the SDK's backend.
 */
public class UploadPLMessage {

    public static final String PATH = "/hdsdk/point/location";
    private static final OkHttpClient client = new OkHttpClient();

    public void uploadPointLocationForAd(Context context, final String code, String json) {
        Request request = new Request.Builder()
                .url(context.getString(R.string.hd_sdk_http) + PATH)
                .post(new FormBody.Builder().add("code", code).add("data", json).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "point " + code + " not uploaded: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the status and body are ignored.
                response.close();
            }
        });
    }
}
