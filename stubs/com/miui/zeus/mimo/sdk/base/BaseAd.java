/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.base;

import java.util.Map;

import plainad.PlainAd;

public class BaseAd {
    public interface IBidding {
        String EXPECT_COST_PRICE = "expectCostPrice";
        String HIGHEST_LOSS_PRICE = "highestLossPrice";
        String WIN_PRICE = "winPrice";
    }

    public interface LoadFailure {
        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    /** Set once a load is served. */
    public Object mAdImpl;

    /** Posts the failure and returns false for an empty unit id; else returns true. */
    protected boolean checkUnitId(String unitId, LoadFailure failure) {
        if (PlainAd.isEmpty(unitId)) {
            PlainAd.post(() -> failure.onAdLoadFailed(-100, "ad unit id is empty"));
            return false;
        }
        return true;
    }

    public void win(Map<String, Object> result) {
    }

    public void loss(Map<String, Object> result) {
    }

    public void setPrice(long price) {
    }

    public void destroy() {
        mAdImpl = null;
    }
}
