/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd): its native loads. */
package com.fl.saas.ydsdk.api;

import android.app.Activity;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdAd;

import plainad.PlainAd;

public class YdSDK {
    public static void loadMixNative(Activity activity, AdParams params, NativeLoadListener listener) {
        YdError error = YdAd.loadError(params.getKey());
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onNativeAdLoaded(new NativeAd(PlainAd.price(params.getKey())));
            }
        });
    }
}
