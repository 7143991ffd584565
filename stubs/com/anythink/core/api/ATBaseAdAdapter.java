/*
 * Stand-in for TopOn's (com.anythink) base of the custom adapters, part of the TopOn mediation
 * host stand-in. The host creates an adapter by class name, sets its listeners and runs its load
 * (or bid); what the adapter reports goes back through them.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    /** Set by the host before a load: the adapter reports its ads or its load error here. */
    public ATCustomLoadListener mLoadListener;
    /** Set by the host before a bid: the adapter reports its C2S bid here. */
    public ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Starts a C2S bid; false when the adapter does not bid. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    /** Whether the loaded ad can still be shown. */
    public boolean isAdReady() {
        return true;
    }

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKVersion();

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }
}
