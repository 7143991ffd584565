/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom adapter base (see WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

public abstract class WMCustomBannerAdapter extends WMCustomAdapter {
    public abstract View getBannerView();

    public void callBannerAdShow() {
        show();
    }

    public void callBannerAdClick() {
        click();
    }

    public void callBannerAdClosed() {
        close();
    }

    public void callBannerAdShowError(WMAdapterError error) {
        showError(error);
    }
}
