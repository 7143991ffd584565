/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJNativeExpressListener;
import plainad.PlainAd;

public class CJNativeExpress {
    public void loadAd(Context context, int width, int height, String placementId, CJNativeExpressListener listener) {
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        View[] view = new View[1];
        view[0] = PlainAd.view(context, () -> listener.onClick(view[0]), () -> {
            if (view[0].getParent() instanceof ViewGroup) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
            }
            listener.onClose(view[0]);
        });
        PlainAd.whenShown(view[0], () -> listener.onShow(view[0]));
        PlainAd.post(() -> listener.loadSuccess(view[0]));
    }

    public void destroy() {
    }
}
