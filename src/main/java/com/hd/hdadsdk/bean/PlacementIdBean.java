package com.hd.hdadsdk.bean;

/**
 * A placement id that the server delivered for an ad type.
 */
public class PlacementIdBean {
    private String placementId;

    public String getPlacementId() {
        return placementId;
    }
}
