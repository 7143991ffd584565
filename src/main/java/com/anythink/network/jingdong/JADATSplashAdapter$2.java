package com.anythink.network.jingdong;

import android.view.View;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * Passes JD splash events on to the adapter's AnyThink listeners.
 */
final class JADATSplashAdapter$2 implements JADSplashListener {
    final JADATSplashAdapter adapter;

    public JADATSplashAdapter$2(JADATSplashAdapter jadatSplashAdapter) {
        adapter = jadatSplashAdapter;
    }

    public final void onClick() {
        if (JADATSplashAdapter.getClickCheckListener(adapter) != null) {
            JADATSplashAdapter.getClickListener(adapter).onSplashAdClicked();
        }
    }

    public final void onClose() {
        if (JADATSplashAdapter.getCloseCheckListener(adapter) != null) {
            JADATSplashAdapter.getCloseListener(adapter).onSplashAdDismiss();
        }
    }

    public final void onExposure() {
        if (JADATSplashAdapter.getExposureCheckListener(adapter) != null) {
            JADATSplashAdapter.getExposureListener(adapter).onSplashAdShow();
        }
    }

    public final void onLoadFailure(int i, String s) {
        adapter.notifyATLoadFail(String.valueOf(i), s);
    }

    /**
     * Load success reports nothing. The result goes out only after rendering, in onRenderSuccess.
     */
    public final void onLoadSuccess() {
    }

    public final void onRenderFailure(int i, String s) {
        adapter.notifyATLoadFail(String.valueOf(i), s);
    }

    public final void onRenderSuccess(View view) {
        // The view is stored before the result is reported, so it is already available when
        // listeners react.
        JADATSplashAdapter.setSplashView(adapter, view);
        JADATInitManager initManager = JADATInitManager.getInstance();
        boolean isBidding = JADATSplashAdapter.isBiddingRequest(adapter);
        IJADExtra jadExtra = JADATSplashAdapter.getJadSplashAd(adapter).getJADExtra();
        // No BaseAd is passed, so a successful bid is reported with a null ad.
        initManager.handleAdLoadedCallback(isBidding, jadExtra, adapter.mBiddingListener, JADATSplashAdapter.getLoadListener(adapter));
    }
}
