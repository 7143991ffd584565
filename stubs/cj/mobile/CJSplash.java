/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJSplashListener;
import plainad.PlainAd;

/** Once shown, the splash closes after the play time or by its "×". */
public class CJSplash {
    private CJSplashListener listener;
    private boolean valid;
    private boolean closed;
    private int ecpm;

    public void loadAd(Context context, String placementId, int width, int height, CJSplashListener listener) {
        this.listener = listener;
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        ecpm = PlainAd.price(placementId);
        valid = true;
        PlainAd.post(listener::onLoad);
    }

    public void showAd(Activity activity, ViewGroup container) {
        if (!valid) {
            return;
        }
        valid = false;
        Runnable close = () -> {
            if (!closed) {
                closed = true;
                listener.onClose();
            }
        };
        View view = PlainAd.view(activity, listener::onClick, close);
        PlainAd.whenShown(view, () -> {
            listener.onShow();
            PlainAd.postDelayed(close, PlainAd.CLOSE_DELAY_MS);
        });
        container.removeAllViews();
        container.addView(view);
    }

    public boolean isValid() {
        return valid;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void destroy() {
        valid = false;
        closed = true;
    }
}
