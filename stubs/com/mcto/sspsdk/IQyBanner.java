/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import java.util.Map;

import plainad.PlainAd;

/** A strip banner: the plain creative, which reports shown once on screen; its "×" closes it. */
public class IQyBanner {
    private final Map<String, Object> extra;
    private final View view;
    private IAdInteractionListener listener;

    IQyBanner(Context context, Map<String, Object> extra) {
        this.extra = extra;
        view = PlainAd.view(context, () -> {
            if (listener != null) listener.onAdClick();
        }, () -> {
            if (listener != null) listener.onAdClose();
        });
        PlainAd.whenShown(view, () -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return view;
    }

    public Map<String, Object> getAdExtra() {
        return extra;
    }
}
