/*
 * Wraps a JD template feed ad as a native express ad. The constructor only stores the context and
 * slot. loadAD creates the JADFeed and starts loading. The ad is reported loaded only when JD
 * renders its view, which becomes the media view. Load and render failures reach the listener with
 * the numeric code as a string. Exposure, click and close are forwarded to the base notifications.
 */
package com.anythink.network.jingdong;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;

/**
 * 京东Feed广告流 —— 模板广告平台对象。
 */
public class JADATNativeExpressAd extends CustomNativeAd {
    private View mediaView;
    private Context context;
    private JADFeed feed;
    private JADSlot slot;

    public JADATNativeExpressAd(Context context, JADSlot jadSlot) {
        this.context = context;
        this.slot = jadSlot;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    public void loadAD(final JADATNativeExpressLoadListener loadListener) {
        feed = new JADFeed(context, slot);

        feed.loadAd(new JADFeedListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailure(int errCode, String message) {
                loadListener.onAdLoadError(String.valueOf(errCode), message);
            }

            // Rendering, not loading, is the success signal, so getAdMediaView has a view by the
            // time onAdLoaded fires.
            @Override
            public void onRenderSuccess(View feedView) {
                mediaView = feedView;
                loadListener.onAdLoaded(JADATNativeExpressAd.this);
            }

            @Override
            public void onRenderFailure(int errorCode, String message) {
                loadListener.onAdLoadError(String.valueOf(errorCode), message);
            }

            @Override
            public void onExposure() {
                notifyAdImpression();
            }

            @Override
            public void onClick() {
                notifyAdClicked();
            }

            @Override
            public void onClose() {
                notifyAdDislikeClick();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (feed != null) {
            feed.destroy();
        }
        // Cleared so that getAdMediaView returns null after destroy.
        mediaView = null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return mediaView;
    }

    /**
     * Returns null until loadAD has created the feed. Otherwise it returns whatever the feed
     * reports.
     */
    public IJADExtra getJADExtra() {
        IJADExtra jadExtra = null;

        if (feed != null) {
            jadExtra = feed.getExtra();
        }

        return jadExtra;
    }
}
