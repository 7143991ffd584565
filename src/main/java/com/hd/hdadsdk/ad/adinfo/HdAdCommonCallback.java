package com.hd.hdadsdk.ad.adinfo;

/**
 * The SDK's own load and show results, common to every ad format.
 */
public interface HdAdCommonCallback {
    void onHDuAdLoadSuccess(Object object);

    void onHDAdLoadError(Object object, String placementId);

    void onHDAdShownError(Object object, String placementId);

    void onHDAdShownSuccess(Object object);
}
