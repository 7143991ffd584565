/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import java.util.Map;

import plainad.PlainAd;

/** The splash view reports shown once on screen; its "×" skips it, else its time is over after the play time. */
public class IQySplash {
    private final Map<String, Object> extra;
    private final View view;
    private IAdInteractionListener listener;
    private boolean ended;

    IQySplash(Context context, Map<String, Object> extra) {
        this.extra = extra;
        view = PlainAd.view(context, () -> listener.onAdClick(), () -> end(true));
        PlainAd.whenShown(view, () -> {
            listener.onAdShow();
            PlainAd.postDelayed(() -> end(false), PlainAd.CLOSE_DELAY_MS);
        });
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public Map<String, Object> getAdExtra() {
        return extra;
    }
}
