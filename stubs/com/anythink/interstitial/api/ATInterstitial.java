/*
 * Stand-in for TopOn's (com.anythink) ATInterstitial, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; a show puts the host's plain ad over the activity
 * (a video interstitial): shown, video start, video end, then close.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.TopOnHost;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.List;
import java.util.Map;

public class ATInterstitial {

    private final AdSlot slot;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        slot = new AdSlot(placementId);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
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

    public boolean isAdReady() {
        return slot.isReady();
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return slot.caches();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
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
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onInterstitialAdShow(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdVideoStart(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdVideoEnd(adInfo); },
                () -> { if (listener != null) listener.onInterstitialAdClose(adInfo); });
    }
}
