/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.listener.CJInterstitialListener;
import plainad.PlainAd;

public class CJInterstitial {
    private CJInterstitialListener listener;
    private boolean valid;
    private int ecpm;

    public void loadAd(Context context, String placementId, CJInterstitialListener listener) {
        this.listener = listener;
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        ecpm = PlainAd.price(placementId);
        valid = true;
        PlainAd.post(listener::onLoad);
    }

    public void showAd(Activity activity) {
        if (valid) {
            valid = false;
            PlainAd.showFullScreen(activity, listener::onShow, listener::onClick, null, listener::onClose);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void destroy() {
        valid = false;
    }
}
