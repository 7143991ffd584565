/*
 * Stand-in for com.umeng.message.UmengNotifyClick of Umeng push (an AAR that no registry here serves).
 * A vendor push channel opens the app's activity with the raw push message, a JSON string, in the
 * intent extra EXTRA_MESSAGE; onCreate and onNewIntent read it and hand it to onMessage. An intent
 * without a message, or with one that is not JSON, is ignored.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {

    public static final String EXTRA_MESSAGE = "message";

    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        JSONObject raw;
        try {
            raw = new JSONObject(message);
        } catch (JSONException e) {
            Log.w("UmengNotifyClick", "not a push message: " + message);
            return;
        }
        onMessage(new UMessage(raw));
    }
}
