/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd. The ad's extra
 * carries its price under "price", the number that the code id ends with.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.util.Log;

import plainad.PlainAd;

/** The SDK's start: an app id starts it, and only then is there an ad client. */
public class QySdk {
    private static volatile QyClient client;

    public static void init(Context context, String appId) {
        Log.i("QySdk", "init appId=" + appId);
        if (!PlainAd.isEmpty(appId)) {
            client = new QyClient();
        }
    }

    public static QyClient getAdClient() {
        return client;
    }
}
