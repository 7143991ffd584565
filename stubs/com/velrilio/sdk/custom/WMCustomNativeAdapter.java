/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom adapter base (see WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;

/**
 * A native adapter's data report their exposure and clicks to the app's listener themselves; the
 * host only records them.
 */
public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private int nativeAdType;

    public abstract List<WMNativeAdData> getNativeAdDataList();

    /** Set by the host: 0 self-render, 1 express. */
    public final void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public AdInfo getAdInFo(WMNativeAdData data) {
        return getAdInFo();
    }

    public void callLoadSuccess(List<WMNativeAdData> list) {
        callLoadSuccess();
    }

    public void callNativeAdShow(WMNativeAdData data) {
        show();
    }

    public void callNativeAdClick(WMNativeAdData data) {
        click();
    }

    public void callNativeAdShowError(WMNativeAdData data, WMAdapterError error) {
        showError(error);
    }
}
