/*
 * Part of the TopOn (com.anythink) mediation host stand-in: one placement of an app's ad object,
 * with its local extras and the ad that the host's last load filled it with (until it is shown).
 */
package com.anythink.core.host;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdSlot {

    public final String placementId;
    public Map<String, Object> localExtra;
    private ATAdInfo ready;
    private boolean loading;

    public AdSlot(String placementId) {
        this.placementId = placementId;
    }

    public void load(final TopOnHost.LoadCallback callback) {
        loading = true;
        TopOnHost.load(placementId, localExtra, new TopOnHost.LoadCallback() {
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

    public boolean isReady() {
        return ready != null;
    }

    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(ready != null, loading, ready);
    }

    public List<ATAdInfo> caches() {
        return ready == null ? new ArrayList<ATAdInfo>() : Collections.singletonList(ready);
    }

    /** The filled ad, which a show uses up. */
    public ATAdInfo take() {
        ATAdInfo adInfo = ready;
        ready = null;
        return adInfo;
    }
}
