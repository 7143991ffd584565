/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom adapter base (see WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

/** What the reward and interstitial adapter bases share: a full-screen video. */
public abstract class WMCustomVideoAdapter extends WMCustomAdapter {
    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public void callVideoAdShow() {
        show();
    }

    public void callVideoAdClick() {
        click();
    }

    public void callVideoAdClosed() {
        close();
    }

    public void callVideoAdSkipped() {
        if (events() != null) {
            events().onSkip();
        }
    }

    public void callVideoAdPlayComplete() {
        if (events() != null) {
            events().onPlayEnd();
        }
    }

    public void callVideoAdReward(boolean valid) {
        if (events() != null) {
            events().onReward(valid);
        }
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        showError(error);
    }
}
