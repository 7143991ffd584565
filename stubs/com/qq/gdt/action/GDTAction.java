/*
 * Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action), which reports the user's
 * actions to Tencent's ad service. This plain stand-in sends nothing: it writes each call to the
 * log (tag GDTAction).
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channelId) {
        Log.i(TAG, "init " + userActionSetId + " " + channelType + " " + channelId);
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
