/*
 * Stand-in for the com.velrilio.sdk mediation host's AdInfo (the ad that a load or show is about:
 * the app's placement, the ad source's network and placement, its eCPM), part of the host stand-in.
 */
package com.velrilio.sdk.models;

public class AdInfo {
    private final String placementId;
    private final int networkId;
    private final String networkPlacementId;
    private final String eCPM;

    public AdInfo(String placementId, int networkId, String networkPlacementId, String eCPM) {
        this.placementId = placementId;
        this.networkId = networkId;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String geteCPM() {
        return eCPM;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", networkId=" + networkId
                + ", networkPlacementId=" + networkPlacementId + ", eCPM=" + eCPM + "}";
    }
}
