/*
 * Stand-in for TopOn's (com.anythink) NativeAd, part of the TopOn mediation host stand-in:
 * the host's plain ad, rendered as a template (express) ad into the ATNativeAdView; prepare shows
 * it (impression), a click on it reports the click.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.host.TopOnHost;

public class NativeAd {

    private final Context context;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean paused;

    NativeAd(Context context, ATAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(selfRenderView != null ? selfRenderView : TopOnHost.plainAd(context, adInfo.getNetworkName(), v -> {
            if (eventListener != null) eventListener.onAdClicked(view, adInfo);
        }));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        TopOnHost.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
