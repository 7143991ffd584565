/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd). */
package com.fl.saas.api.mixNative;

import com.fl.saas.config.exception.YdError;

public interface NativeLoadListener {
    void onAdFailed(YdError error);

    void onNativeAdLoaded(NativeAd ad);
}
