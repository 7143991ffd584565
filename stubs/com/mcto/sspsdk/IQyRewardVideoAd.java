/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import plainad.PlainAd;

/** Valid from its load until it is shown or destroyed. */
public class IQyRewardVideoAd {
    private final Map<String, Object> extra;
    private IAdInteractionListener listener;
    private boolean valid = true;

    IQyRewardVideoAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdNextShow();

        void onVideoComplete();

        void onVideoError(int code, String msg);

        void onRewardVerify(HashMap<String, Object> map);
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return valid;
    }

    public void showRewardVideoAd(Activity activity) {
        valid = false;
        PlainAd.showFullScreen(activity, listener::onAdShow, listener::onAdClick, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new HashMap<>(extra));
        }, listener::onAdClose);
    }

    public Map<String, Object> getAdExtra() {
        return extra;
    }

    public void destroy() {
        valid = false;
    }
}
