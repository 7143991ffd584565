/*
 * Stand-in for TopOn's (com.anythink) NativeAd, part of the TopOn mediation host stand-in:
 * the host's plain ad, rendered as a template (express) ad into the ATNativeAdView; prepare shows
 * it (impression), a click on it reports the click. An ad that a custom adapter loaded (a
 * CustomNativeAd) renders as the network renders it and reports the events that it notifies.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.core.host.CustomAdInfo;
import com.anythink.core.host.TopOnHost;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {

    private final Context context;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean paused;
    private final CustomNativeAd customAd;

    NativeAd(Context context, ATAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        BaseAd ad = adInfo instanceof CustomAdInfo ? ((CustomAdInfo) adInfo).ad() : null;
        customAd = ad instanceof CustomNativeAd ? (CustomNativeAd) ad : null;
    }

    public boolean isNativeExpress() {
        return customAd == null || customAd.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial(customAd != null ? customAd.getTitle() : adInfo.getNetworkName());
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        if (customAd != null) {
            View adView = customAd.isNativeExpress() ? customAd.getAdMediaView() : selfRenderView;
            if (adView == null) adView = TopOnHost.plainAd(context, customAd.getTitle(), null);
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            view.addView(adView);
            return;
        }
        view.addView(selfRenderView != null ? selfRenderView : TopOnHost.plainAd(context, adInfo.getNetworkName(), v -> {
            if (eventListener != null) eventListener.onAdClicked(view, adInfo);
        }));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (customAd != null) {
            customAd.setEventListener(new CustomNativeAd.EventListener() {
                @Override
                public void onAdImpression() {
                    if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
                }

                @Override
                public void onAdClicked() {
                    if (eventListener != null) eventListener.onAdClicked(view, adInfo);
                }

                @Override
                public void onAdDislikeClick() {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
                }

                @Override
                public void onAdVideoStart() {
                    if (eventListener != null) eventListener.onAdVideoStart(view);
                }

                @Override
                public void onAdVideoEnd() {
                    if (eventListener != null) eventListener.onAdVideoEnd(view);
                }
            });
            customAd.prepare(view, prepareInfo != null ? prepareInfo : new ATNativePrepareInfo());
            return;
        }
        TopOnHost.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }

    /**
     * onPause, onResume, pauseVideo and resumeVideo only flip the paused flag in this stub and
     * reach neither the loaded network ad nor its video, unlike TopOn, which passes them on to the
     * network's ad.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void pauseVideo() {
        paused = true;
    }

    public void resumeVideo() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destory() {
        if (customAd != null) {
            customAd.destroy();
            ((CustomAdInfo) adInfo).adapter.destory();
        }
        eventListener = null;
        dislikeListener = null;
    }
}
