/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd). */
package com.fl.saas.base.interfaces;

import android.view.View;

import com.fl.saas.config.exception.YdError;

public interface AdViewBannerListener {
    void onReceived(View view);

    void onAdFailed(YdError error);

    void onClosed();

    void onAdClick(String clickInfo);

    void onAdExposure();
}
