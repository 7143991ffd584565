/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJInitListener;
import plainad.PlainAd;

public class CJMobileAd {
    /** The code of every load that the plain ad server refuses: an empty placement id. */
    static final String ERROR_NO_ID = "40001";

    public static void init(Context context, String appId, CJInitListener listener) {
        if (PlainAd.isEmpty(appId)) {
            PlainAd.post(() -> listener.initFailed("appId is empty"));
        } else {
            PlainAd.post(listener::initSuccess);
        }
    }

    public static String getSdkVersion() {
        return "1.0.0-stand-in";
    }
}
