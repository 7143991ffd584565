/*
 * Stand-in for TopOn's (com.anythink) ATSplashAd, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; a show puts the host's plain ad into the container,
 * reports it shown, then dismissed when it has run.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.CustomAdInfo;
import com.anythink.core.host.HostAd;
import com.anythink.core.host.TopOnHost;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

public class ATSplashAd extends HostAd {

    private ATSplashExListener listener;

    /**
     * fetchAdTimeout is ignored in this stub, unlike TopOn, where it bounds how long a splash load
     * may take before it fails.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onAdLoaded(false);
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNoAdError(error);
            }
        });
    }

    /** Releases the ad: later callbacks go nowhere. */
    public void onDestory() {
        listener = null;
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, null, null);
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo, ATShowConfig showConfig) {
        if (!slot.isReady() || container == null) return;
        final ATAdInfo adInfo = slot.take().shownWith(showConfig);
        if (adInfo instanceof CustomAdInfo) {
            final CustomSplashAdapter adapter = (CustomSplashAdapter) ((CustomAdInfo) adInfo).adapter;
            adapter.mImpressionListener = new CustomSplashEventListener() {
                @Override
                public void onSplashAdShow() {
                    if (listener != null) listener.onAdShow(adInfo);
                }

                @Override
                public void onSplashAdClicked() {
                    if (listener != null) listener.onAdClick(adInfo);
                }

                @Override
                public void onSplashAdDismiss() {
                    if (listener != null) listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER));
                    TopOnHost.post(adapter::destory);
                }

                @Override
                public void onSplashAdShowFail(AdError adError) {
                    if (listener != null) listener.onNoAdError(adError);
                }
            };
            adapter.show(activity, container);
            return;
        }
        container.removeAllViews();
        container.addView(TopOnHost.plainAd(activity, adInfo.getNetworkName(), v -> {
            if (listener != null) listener.onAdClick(adInfo);
        }));
        TopOnHost.post(() -> {
            if (listener != null) listener.onAdShow(adInfo);
        });
        TopOnHost.post(() -> {
            if (listener != null) listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER));
        });
    }
}
