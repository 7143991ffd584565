/*
 * Stand-in for TopOn's (com.anythink) ATNative, part of the TopOn mediation host stand-in:
 * an ad request fills the placement through the host; getNativeAd hands the filled ad out.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.host.HostAd;
import com.anythink.core.host.TopOnHost;

public class ATNative extends HostAd {

    private final Context context;
    private ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(context, placementId);
        this.context = context;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        return slot.isReady() ? new NativeAd(context, slot.take()) : null;
    }
}
