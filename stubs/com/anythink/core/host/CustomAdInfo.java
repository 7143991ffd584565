/*
 * Part of the TopOn (com.anythink) mediation host stand-in: a placement filled by a custom adapter,
 * with the adapter (which shows it), the ads that it loaded and, for a bid, the price it won at.
 */
package com.anythink.core.host;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

public class CustomAdInfo extends ATAdInfo {

    public final ATBaseAdAdapter adapter;
    public final BaseAd[] ads;
    private final JSONObject entry;
    /** The bid's eCPM (its price in RMB cents, per yuan), or a negative number for a plain load. */
    private final double bidEcpm;

    public CustomAdInfo(String placementId, JSONObject entry, Map<String, Object> localExtra, ATBaseAdAdapter adapter, BaseAd[] ads, double bidEcpm) {
        super(placementId, entry, localExtra);
        this.entry = entry;
        this.adapter = adapter;
        this.ads = ads != null ? ads : new BaseAd[0];
        this.bidEcpm = bidEcpm;
    }

    /** The first ad, for one show. */
    public CustomAdInfo first() {
        return new CustomAdInfo(getPlacementId(), entry, getLocalExtra(), adapter, Arrays.copyOf(ads, Math.min(ads.length, 1)), bidEcpm);
    }

    /** The ads after the first, which stay ready for the next shows; null when there are none. */
    public CustomAdInfo rest() {
        return ads.length > 1 ? new CustomAdInfo(getPlacementId(), entry, getLocalExtra(), adapter, Arrays.copyOfRange(ads, 1, ads.length), bidEcpm) : null;
    }

    public BaseAd ad() {
        return ads.length > 0 ? ads[0] : null;
    }

    @Override
    public double getEcpm() {
        return bidEcpm >= 0 ? bidEcpm : super.getEcpm();
    }

    @Override
    public String getNetworkPlacementId() {
        return adapter.getNetworkPlacementId();
    }
}
