/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

import plainad.PlainAd;

/** A self-render ad's material; registering the app's view makes it report shown and clicks. */
public class IQyNativeAd {
    private final Map<String, Object> extra;

    IQyNativeAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Plain iQiyi ad";
    }

    public View getMediaView(Context context) {
        return PlainAd.view(context, () -> { }, null);
    }

    public void registerViewForInteraction(View adView, List<View> clickViews, AdInteractionListener listener) {
        if (adView.isAttachedToWindow()) {
            PlainAd.post(listener::onAdShow);
        } else {
            PlainAd.whenShown(adView, listener::onAdShow);
        }
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }

    public Map<String, Object> getAdExtra() {
        return extra;
    }
}
