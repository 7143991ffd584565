/*
 * Stand-in for TopOn's (com.anythink) ATNative, part of the TopOn mediation host stand-in:
 * an ad request fills the placement through the host; getNativeAd hands the filled ad out.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.TopOnHost;

import java.util.List;
import java.util.Map;

public class ATNative {

    private final Context context;
    private final AdSlot slot;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.slot = new AdSlot(placementId);
        slot.context = context;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void makeAdRequest() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return slot.caches();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public NativeAd getNativeAd() {
        return slot.isReady() ? new NativeAd(context, slot.take()) : null;
    }
}
