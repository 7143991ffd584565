/*
 * Stand-in for the GDT (com.qq.e) SDK's NativeExpressADView: render puts the plain ad (a solid
 * box with "Ad") in the view and reports the render success; the ad reports its exposure when it
 * is attached to a window, a click on it as the ad's click, and its "×" as the ad's close.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

import plainad.PlainAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData() {
        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    };

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** The plain ads are images, so no media event comes. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    public void render() {
        removeAllViews();
        FrameLayout ad = PlainAd.view(getContext(), () -> listener.onADClicked(this),
                () -> listener.onADClosed(this));
        PlainAd.whenShown(ad, () -> listener.onADExposure(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        PlainAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
