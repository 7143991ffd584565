/*
 * Part of the TopOn (com.anythink) mediation host stand-in: the placements that an auto-load format
 * (ATInterstitialAutoAd, ATRewardVideoAutoAd) keeps filled, each loaded when added and again after
 * each show.
 */
package com.anythink.core.host;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoSlots {

    /** What the format's load listener hears. */
    public interface Listener {
        void onLoaded(String placementId);

        void onFailed(String placementId, AdError error);
    }

    private final Map<String, AdSlot> slots = new HashMap<>();
    private final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    public Listener listener;

    public void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        localExtras.put(placementId, localExtra);
    }

    public void add(String... placementIds) {
        for (String placementId : placementIds) {
            if (!slots.containsKey(placementId)) {
                AdSlot slot = new AdSlot(placementId);
                slots.put(placementId, slot);
                load(slot);
            }
        }
    }

    public void remove(String... placementIds) {
        for (String placementId : placementIds) slots.remove(placementId);
    }

    public boolean isReady(String placementId) {
        AdSlot slot = slots.get(placementId);
        return slot != null && slot.isReady();
    }

    /** The placement's filled ads; empty when none waits. */
    public List<ATAdInfo> caches(String placementId) {
        AdSlot slot = slots.get(placementId);
        return slot != null ? slot.caches() : new ArrayList<ATAdInfo>();
    }

    private void load(final AdSlot slot) {
        slot.localExtra = localExtras.get(slot.placementId);
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onLoaded(slot.placementId);
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onFailed(slot.placementId, error);
            }
        });
    }

    /** The placement's filled ad for a show, which loads the placement again; null when none is ready. */
    public ATAdInfo take(String placementId, ATShowConfig showConfig) {
        final AdSlot slot = slots.get(placementId);
        if (slot == null || !slot.isReady()) return null;
        ATAdInfo adInfo = slot.take().shownWith(showConfig);
        TopOnHost.post(() -> load(slot));
        return adInfo;
    }
}
