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
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.TopOnHost;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.List;
import java.util.Map;

public class ATSplashAd {

    private final AdSlot slot;
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.slot = new AdSlot(placementId);
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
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

    public boolean isAdReady() {
        return slot.isReady();
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return slot.caches();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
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
