/*
 * Stand-in for TopOn's (com.anythink) ATRewardVideoAutoAd, part of the TopOn mediation host stand-in:
 * the host keeps each added placement filled, loading it again after each show.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.TopOnHost;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {

    private static final Map<String, AdSlot> slots = new HashMap<>();
    private static final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private static ATRewardVideoAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        if (placementIds != null) addPlacementId(placementIds);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        localExtras.put(placementId, localExtra);
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            if (!slots.containsKey(placementId)) {
                AdSlot slot = new AdSlot(placementId);
                slots.put(placementId, slot);
                load(slot);
            }
        }
    }

    public static void removePlacementId(String... placementIds) {
        for (String placementId : placementIds) slots.remove(placementId);
    }

    private static void load(final AdSlot slot) {
        slot.localExtra = localExtras.get(slot.placementId);
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (loadListener != null) loadListener.onRewardVideoAutoLoaded(slot.placementId);
            }

            @Override
            public void onFailed(AdError error) {
                if (loadListener != null) loadListener.onRewardVideoAutoLoadFail(slot.placementId, error);
            }
        });
    }

    public static void show(Activity activity, String placementId, ATShowConfig showConfig,
                            final ATRewardVideoAutoEventListener listener, final ATAdRevenueListener revenueListener) {
        final AdSlot slot = slots.get(placementId);
        if (slot == null || !slot.isReady()) {
            if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4003", "rewarded video " + placementId + " is not ready"), null);
            return;
        }
        final ATAdInfo adInfo = slot.take().shownWith(showConfig);
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onRewardedVideoAdPlayStart(adInfo); },
                () -> { if (revenueListener != null) revenueListener.onAdRevenuePaid(adInfo); },
                () -> { if (listener != null) listener.onReward(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(adInfo); },
                () -> load(slot));
    }
}
