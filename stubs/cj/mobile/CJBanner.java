/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJBannerListener;
import plainad.PlainAd;

public class CJBanner {
    private Activity activity;
    private CJBannerListener listener;

    public void loadAd(Activity activity, String placementId, int width, int height, CJBannerListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        PlainAd.post(listener::onLoad);
    }

    /** Puts the loaded banner into the container. */
    public void showAd(ViewGroup container) {
        View view = PlainAd.view(activity, listener::onClick, () -> {
            container.removeAllViews();
            listener.onClose();
        });
        PlainAd.whenShown(view, listener::onShow);
        container.removeAllViews();
        container.addView(view);
    }

    public void destroy() {
    }
}
