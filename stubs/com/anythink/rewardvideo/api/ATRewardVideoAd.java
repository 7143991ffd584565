/*
 * Stand-in for TopOn's (com.anythink) ATRewardVideoAd, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; a show puts the host's plain ad over the activity:
 * play start, reward, play end, then close.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.TopOnHost;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {

    private final AdSlot slot;
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        slot = new AdSlot(placementId);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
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
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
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
        show(activity, null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!slot.isReady()) {
            if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4003", "rewarded video is not ready"), null);
            return;
        }
        final ATAdInfo adInfo = slot.take().shownWith(showConfig);
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onRewardedVideoAdPlayStart(adInfo); },
                () -> { if (listener != null) listener.onReward(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(adInfo); });
    }
}
