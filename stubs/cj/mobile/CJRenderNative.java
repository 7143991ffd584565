/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJRenderListener;
import plainad.PlainAd;

/** A self-render ad whose material is a video (type 3): its media view shows it. */
public class CJRenderNative {
    private CJRenderListener listener;

    public void loadAd(Context context, String placementId, CJRenderListener listener) {
        this.listener = listener;
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        PlainAd.post(listener::onLoad);
    }

    public int getAdType() {
        return 3;
    }

    public void bindMediaView(Activity activity, ViewGroup container, CJMediaListener mediaListener) {
        View view = PlainAd.view(activity, () -> {
            mediaListener.onVideoClicked();
            listener.onClick();
        }, null);
        PlainAd.whenShown(view, () -> {
            listener.onShow();
            mediaListener.onVideoReady();
            mediaListener.onVideoStart();
        });
        container.addView(view);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Plain CJ ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }
}
