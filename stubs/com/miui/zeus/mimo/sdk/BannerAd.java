/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.banner.BannerAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.miui.zeus.mimo.sdk.base.DownloadListener;

import plainad.PlainAd;

public class BannerAd extends BaseAd {
    public interface BannerDownloadListener extends DownloadListener {
    }

    public interface BannerLoadListener extends LoadFailure {
        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();
    }

    public void setDownLoadListener(BannerDownloadListener listener) {
    }

    public void loadAd(String unitId, BannerLoadListener listener) {
        if (checkUnitId(unitId, listener)) {
            mAdImpl = new BannerAdImpl(PlainAd.price(unitId));
            PlainAd.post(listener::onBannerAdLoadSuccess);
        }
    }

    /** Puts the loaded banner into the container. */
    public void showAd(ViewGroup container, BannerInteractionListener listener) {
        View view = PlainAd.view(container.getContext(), listener::onAdClick, () -> {
            container.removeAllViews();
            listener.onAdDismiss();
        });
        PlainAd.whenShown(view, listener::onAdShow);
        container.removeAllViews();
        container.addView(view);
    }
}
