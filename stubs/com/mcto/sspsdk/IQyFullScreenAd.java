/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.Map;

import plainad.PlainAd;

public class IQyFullScreenAd {
    private final Map<String, Object> extra;
    private AdInteractionListener listener;

    IQyFullScreenAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    public interface AdInteractionListener {
        void onAdClose();

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onError(int code, String msg);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        PlainAd.showFullScreen(activity, listener::onAdShow, listener::onAdClick, listener::onVideoComplete, listener::onAdClose);
    }

    public Map<String, Object> getAdExtra() {
        return extra;
    }

    public void destroy() {
    }
}
