/*
 * Rewarded video request holder that adds an array of placement ids and its own auto-load flag to
 * the inherited settings.
 */
package com.hd.hdadsdk.ad.adinfo.taku.bean;

public class ATRewardVideoAdBean extends ATBaseAdBean {

    private String[] placementIds;

    private boolean mIsAutoLoad;

    public String[] getPlacementIds() {
        return placementIds;
    }

    public boolean isIsAutoLoad() {
        return mIsAutoLoad;
    }

    /**
     * Independent of the inherited autoLoadWhenInit and autoLoadAfterShow flags.
     */
    public void setIsAutoLoad(boolean mIsAutoLoad) {
        this.mIsAutoLoad = mIsAutoLoad;
    }

    public void setPlacementIds(String[] placementIds) {
        this.placementIds = placementIds;
    }
}
