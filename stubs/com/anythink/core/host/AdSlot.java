/*
 * Part of the TopOn (com.anythink) mediation host stand-in: one placement of an app's ad object,
 * with its local extras and the ad that the host's last load filled it with (until it is shown).
 */
package com.anythink.core.host;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdSlot {

    public final String placementId;
    /** The ad object's context, which a custom adapter loads with. */
    public Context context;
    public Map<String, Object> localExtra;
    private ATAdInfo ready;
    private boolean loading;

    public AdSlot(String placementId) {
        this.placementId = placementId;
    }

    public void load(final TopOnHost.LoadCallback callback) {
        loading = true;
        TopOnHost.load(context, placementId, localExtra, new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                loading = false;
                ready = adInfo;
                callback.onLoaded(adInfo);
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                callback.onFailed(error);
            }
        });
    }

    /** Whether a filled ad waits; one of a custom adapter only while the adapter says it is ready. */
    public boolean isReady() {
        return ready != null && (!(ready instanceof CustomAdInfo) || ((CustomAdInfo) ready).adapter.isAdReady());
    }

    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(isReady(), loading, ready);
    }

    public List<ATAdInfo> caches() {
        return ready == null ? new ArrayList<ATAdInfo>() : Collections.singletonList(ready);
    }

    /** The filled ad, which a show uses up; of several ads that a custom adapter loaded, the first. */
    public ATAdInfo take() {
        ATAdInfo adInfo = ready;
        if (adInfo instanceof CustomAdInfo) {
            ready = ((CustomAdInfo) adInfo).rest();
            return ((CustomAdInfo) adInfo).first();
        }
        ready = null;
        return adInfo;
    }
}
