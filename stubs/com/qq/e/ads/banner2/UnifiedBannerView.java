/*
 * Stand-in for the GDT (com.qq.e) SDK's UnifiedBannerView: a frame that a load fills with a plain
 * ad (a solid box with "Ad"). The load answers on the main looper (an empty placement id gives
 * onNoAD); the banner reports its exposure when it is attached to a window, a click on it as the
 * ad's click, and its "×" closes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import plainad.PlainAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** A plain banner has one creative, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.EMPTY_POS_ID, "empty placement id"));
                return;
            }
            removeAllViews();
            FrameLayout ad = PlainAd.view(getContext(), listener::onADClicked, () -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed();
            });
            PlainAd.whenShown(ad, listener::onADExposure);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
