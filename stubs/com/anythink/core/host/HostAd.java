/*
 * Part of the TopOn (com.anythink) mediation host stand-in: what the app's ad objects of one
 * placement (interstitial, rewarded video, splash, native) have in common: the placement's slot,
 * its local extras, its readiness and caches. The host reports no download or ad-source events.
 */
package com.anythink.core.host;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.List;
import java.util.Map;

public abstract class HostAd {

    protected final AdSlot slot;

    protected HostAd(Context context, String placementId) {
        slot = new AdSlot(placementId);
        slot.context = context;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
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
}
