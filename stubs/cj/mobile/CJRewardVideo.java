/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import plainad.PlainAd;

public class CJRewardVideo {
    private static final CJRewardVideo INSTANCE = new CJRewardVideo();
    private CJRewardListener listener;
    private String userId;
    private boolean valid;
    private int ecpm;

    /** The shared instance that preloads. */
    public static CJRewardVideo getInstance() {
        return INSTANCE;
    }

    public CJRewardVideo setMainActivity(Context context) {
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    /** The callbacks go to the listener that is set when they run. */
    public void loadAd(String placementId) {
        if (PlainAd.isEmpty(placementId)) {
            PlainAd.post(() -> listener.onError(CJMobileAd.ERROR_NO_ID, "placement id is empty"));
            return;
        }
        ecpm = PlainAd.price(placementId);
        PlainAd.post(() -> {
            valid = true;
            listener.onLoad();
        });
    }

    public void showAd(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        PlainAd.showFullScreen(activity, () -> {
            listener.onShow();
            listener.onVideoStart();
        }, listener::onClick, () -> {
            listener.onVideoEnd();
            listener.onReward(userId == null ? "" : userId);
        }, listener::onClose);
    }

    public boolean isValid() {
        return valid;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void destroy() {
        valid = false;
    }
}
