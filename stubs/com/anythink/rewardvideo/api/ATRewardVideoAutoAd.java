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
import com.anythink.core.host.AutoSlots;
import com.anythink.core.host.TopOnHost;

import java.util.List;
import java.util.Map;

public class ATRewardVideoAutoAd {

    private static final AutoSlots slots = new AutoSlots();

    public static void init(Context context, String[] placementIds, final ATRewardVideoAutoLoadListener listener) {
        slots.listener = new AutoSlots.Listener() {
            @Override
            public void onLoaded(String placementId) {
                if (listener != null) listener.onRewardVideoAutoLoaded(placementId);
            }

            @Override
            public void onFailed(String placementId, AdError error) {
                if (listener != null) listener.onRewardVideoAutoLoadFail(placementId, error);
            }
        };
        if (placementIds != null) slots.add(placementIds);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        slots.setLocalExtra(placementId, localExtra);
    }

    public static void addPlacementId(String... placementIds) {
        slots.add(placementIds);
    }

    public static void removePlacementId(String... placementIds) {
        slots.remove(placementIds);
    }

    public static boolean isAdReady(String placementId) {
        return slots.isReady(placementId);
    }

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        return slots.caches(placementId);
    }

    public static void show(Activity activity, String placementId, ATShowConfig showConfig,
                            final ATRewardVideoAutoEventListener listener, final ATAdRevenueListener revenueListener) {
        final ATAdInfo adInfo = slots.take(placementId, showConfig);
        if (adInfo == null) {
            if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4003", "rewarded video " + placementId + " is not ready"), null);
            return;
        }
        // Nothing in this stub ever calls onRewardedVideoAdPlayClicked, because no click callback
        // is passed to the host. TopOn, by contrast, reports a tap on the shown ad through that
        // method.
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onRewardedVideoAdPlayStart(adInfo); },
                () -> { if (revenueListener != null) revenueListener.onAdRevenuePaid(adInfo); },
                () -> { if (listener != null) listener.onReward(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(adInfo); });
    }
}
