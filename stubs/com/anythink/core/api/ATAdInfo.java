/*
 * Stand-in for TopOn's (com.anythink) ATAdInfo, part of the TopOn mediation host stand-in:
 * the ad that filled a placement, read from the waterfall entry that filled it. Its eCPM is the one
 * that the entry's server extras carry ("ecpm").
 */
package com.anythink.core.api;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class ATAdInfo {

    private final String placementId;
    private final String networkName;
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;
    private final int segmentId;
    private final int headerBidding;
    private final String showId = UUID.randomUUID().toString();
    private final Map<String, Object> localExtra;
    private final String topOnExtraData;
    private String showCustomExt;

    public ATAdInfo(String placementId, JSONObject entry, Map<String, Object> localExtra) {
        JSONObject extras = entry.optJSONObject("server_extras");
        if (extras == null) extras = new JSONObject();
        this.placementId = placementId;
        this.networkName = entry.optString("network");
        this.networkFirmId = entry.optInt("network_firm_id");
        this.networkPlacementId = extras.optString("unit_id");
        this.ecpm = extras.optDouble("ecpm", 0);
        this.segmentId = entry.optInt("segment_id");
        this.headerBidding = entry.optBoolean("bidding") ? 1 : 0;
        this.localExtra = localExtra;
        this.topOnExtraData = extras.toString();
    }

    /** The info that a show reports: the same ad, with the show's custom ext. */
    public ATAdInfo shownWith(ATShowConfig config) {
        if (config != null && config.getShowCustomExt() != null) showCustomExt = config.getShowCustomExt();
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public int isHeaderBiddingAdsource() {
        return headerBidding;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowCustomExt() {
        return showCustomExt;
    }

    /** The ad source's server extras as JSON text. */
    public String getTopOnExtraData() {
        return topOnExtraData;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    @Override
    public String toString() {
        return "{placementId=" + placementId + ", network=" + networkName + ", firmId=" + networkFirmId
                + ", networkPlacementId=" + getNetworkPlacementId() + ", ecpm=" + getEcpm() + ", showId=" + showId + "}";
    }
}
