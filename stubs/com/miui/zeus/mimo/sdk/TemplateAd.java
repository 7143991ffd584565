/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.template.TemplateAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.miui.zeus.mimo.sdk.base.DownloadListener;

import plainad.PlainAd;

public class TemplateAd extends BaseAd {
    public interface TemplateDownLoadListener extends DownloadListener {
    }

    public interface TemplateAdLoadListener extends LoadFailure {
        void onAdLoaded();
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String msg);

        void onAdShow();
    }

    public void setDownloadListener(TemplateDownLoadListener listener) {
    }

    public void load(String unitId, TemplateAdLoadListener listener) {
        if (checkUnitId(unitId, listener)) {
            mAdImpl = new TemplateAdImpl(PlainAd.price(unitId));
            PlainAd.post(listener::onAdLoaded);
        }
    }

    /** Renders the template into the container. */
    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        if (mAdImpl == null) {
            PlainAd.post(() -> listener.onAdRenderFailed(-200, "ad is not loaded"));
            return;
        }
        View view = PlainAd.view(container.getContext(), listener::onAdClick, () -> {
            container.removeAllViews();
            listener.onAdDismissed();
        });
        PlainAd.whenShown(view, listener::onAdShow);
        container.removeAllViews();
        container.addView(view);
    }
}
