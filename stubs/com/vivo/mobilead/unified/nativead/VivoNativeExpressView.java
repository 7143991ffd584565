/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

import plainad.PlainAd;

/** A rendered template: the plain creative, which reports shown once on screen. */
public class VivoNativeExpressView extends FrameLayout {
    private final int price;

    VivoNativeExpressView(Context context, int price, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.price = price;
        addView(PlainAd.view(context, () -> listener.onAdClick(this), () -> {
            removeAllViews();
            listener.onAdClose(this);
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PlainAd.whenShown(this, () -> listener.onAdShow(this));
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int winPrice) {
    }

    public void destroy() {
        removeAllViews();
    }
}
