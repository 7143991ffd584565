/*
 * Stand-in for TopOn's (com.anythink) ATInterstitial, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; a show puts the host's plain ad over the activity
 * (a video interstitial): shown, video start, video end, then close.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.CustomAdInfo;
import com.anythink.core.host.HostAd;
import com.anythink.core.host.TopOnHost;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

/**
 * Unlike the SDK, where the user's own actions drive these events, a plain ad here reports shown,
 * video start, video end and close by itself right after it appears, and never a click, deeplink
 * or download confirm; only a custom adapter's show passes on what the adapter itself reports,
 * clicks included.
 */
public class ATInterstitial extends HostAd {

    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public void show(Activity activity) {
        show(activity, (ATShowConfig) null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!slot.isReady()) {
            if (listener != null) listener.onInterstitialAdVideoError(new AdError("4003", "interstitial is not ready"));
            return;
        }
        show(activity, slot.take().shownWith(showConfig), listener);
    }

    private static void show(Activity activity, final ATAdInfo adInfo, final ATInterstitialExListener listener) {
        if (adInfo instanceof CustomAdInfo) {
            final CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) ((CustomAdInfo) adInfo).adapter;
            adapter.mImpressListener = new CustomInterstitialEventListener() {
                @Override
                public void onInterstitialAdClicked() {
                    if (listener != null) listener.onInterstitialAdClicked(adInfo);
                }

                @Override
                public void onInterstitialAdShow() {
                    if (listener != null) listener.onInterstitialAdShow(adInfo);
                }

                @Override
                public void onInterstitialAdClose() {
                    if (listener != null) listener.onInterstitialAdClose(adInfo);
                    TopOnHost.post(adapter::destory);
                }

                @Override
                public void onInterstitialAdVideoStart() {
                    if (listener != null) listener.onInterstitialAdVideoStart(adInfo);
                }

                @Override
                public void onInterstitialAdVideoEnd() {
                    if (listener != null) listener.onInterstitialAdVideoEnd(adInfo);
                }

                @Override
                public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
                    if (listener != null) listener.onInterstitialAdVideoError(new AdError(errorCode, errorMsg));
                }
            };
            adapter.show(activity);
            return;
        }
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onInterstitialAdShow(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdVideoStart(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdVideoEnd(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdClose(adInfo); });
    }
}
