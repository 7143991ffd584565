/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): a splash ad, rendered like an
 * express feed ad with a skip control; once shown it closes itself after the slot's skip time.
 */
package com.jd.ad.sdk.splash;

import adsdk.PlainAds;

import android.content.Context;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;

public class JADSplash extends JADFeed {

    public JADSplash(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADSplashListener listener) {
        super.loadAd(listener);
    }

    @Override
    protected String closeText() {
        return " 跳过 ";
    }

    @Override
    protected void onShown(final JADFeedListener listener) {
        listener.onExposure();
        PlainAds.MAIN.postDelayed(() -> close(listener), Math.max(slot.getSkipTime(), 1) * 1000L);
    }

    public IJADExtra getJADExtra() {
        return getExtra();
    }
}
