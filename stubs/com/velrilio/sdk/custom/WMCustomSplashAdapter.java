/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom adapter base (see WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtra);

    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        if (context instanceof Activity) {
            loadAd((Activity) context, container, localExtra, serverExtra);
        } else {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd needs an Activity"));
        }
    }

    public void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), getClass().getName() + " does not load"));
    }

    public void callSplashAdShow() {
        show();
    }

    public void callSplashAdClick() {
        click();
    }

    public void callSplashAdClosed() {
        close();
    }

    public void callSplashAdSkipped() {
        if (events() != null) {
            events().onSkip();
        }
    }

    public void callSplashAdShowError(WMAdapterError error) {
        showError(error);
    }
}
