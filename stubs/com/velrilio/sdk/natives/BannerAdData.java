/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom banner adapter's ad as express native
 * data, for a native placement whose source names a banner adapter: the banner view is the express
 * view, and the banner's show, click and close reach the app's interaction listener and dislike
 * callback. Part of the host stand-in.
 */
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.view.View;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.AdInfo;

class BannerAdData extends WMNativeAdData {
    private final WMCustomBannerAdapter adapter;
    private NativeAdInteractionListener listener;
    private DislikeInteractionCallback dislikeCallback;

    BannerAdData(WMCustomBannerAdapter adapter, final AdInfo ad) {
        this.adapter = adapter;
        adapter.setEvents(new WMCustomAdapter.Events() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onADExposed(ad);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onADClicked(ad);
                }
            }

            @Override
            public void onClose() {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", true);
                }
            }

            @Override
            public void onShowError(WMAdapterError error) {
                if (listener != null) {
                    WindMillError showError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                    showError.setMessage(error.getMessage());
                    listener.onADError(ad, showError);
                }
            }
        });
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void render() {
    }

    @Override
    public View getExpressAdView() {
        return adapter.getBannerView();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void destroy() {
        adapter.destroyAd();
    }
}
