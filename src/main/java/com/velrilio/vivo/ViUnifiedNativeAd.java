/*
 * Loads self-render native ads, where the app's render builds the layout from the ad's material.
 * loadAd drops any earlier result and starts a load. When ads are ready, only the first response
 * is wrapped in UnifiedAdData, stored in adData and the shared list, and reported with its price.
 * An empty answer is turned into a load failure. Clicks and shows go through adData to the base
 * class, and notifyBiddingResult sends the outcome to the wrapped response. connectAdToView builds
 * the view, puts it in the container and registers it with the response.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.NativeResponse;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeAdListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * vivo self-render native ads: the app's render draws the material into the container.
 */
public class ViUnifiedNativeAd extends NativeAdLoader {

    /**
     * The newest wrapped response. Clicks, shows and bidding notices go to it, and they do nothing
     * while it is null.
     */
    private UnifiedAdData adData;

    public ViUnifiedNativeAd(Activity activity, WMCustomNativeAdapter adapter, NativeAdListener listener) {
        super(activity, adapter, listener);
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> localMap, Map<String, Object> serverMap) {
        // Clears and destroys the previous ads first, so the list only holds what this load adds.
        destroy();
        new UnifiedVivoNativeAd(activity, new AdParams.Builder(placementId).build(), new UnifiedVivoNativeAdListener() {
            @Override
            public void onAdReady(List<NativeResponse> responses) {
                SigmobLog.i(ViUnifiedNativeAd.this.getClass().getSimpleName() + " onAdReady()");
                // A null or empty list is reported as a failure with code 0, so the listener never
                // gets a success with nothing in it.
                if (responses == null || responses.isEmpty()) {
                    listener.onNativeAdFailToLoad(new WMAdapterError(0, "vi native ad list is empty"));
                    return;
                }
                // Only the first response is used, and any further ones in the list are ignored.
                adData = new UnifiedAdData(responses.get(0));
                nativeAdDataList.add(adData);
                // The reported price is the chosen response's own.
                listener.onNativeAdLoadSuccess(nativeAdDataList, adData.response.getPrice());
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                SigmobLog.i(ViUnifiedNativeAd.this.getClass().getSimpleName() + " onAdFailed:" + error);
                // The SDK error code and message are carried into the adapter error unchanged.
                listener.onNativeAdFailToLoad(new WMAdapterError(error.getCode(), error.getMsg()));
            }

            @Override
            public void onAdClick(NativeResponse response) {
                if (adData != null) {
                    adData.onClick();
                }
            }

            @Override
            public void onAdShow(NativeResponse response) {
                if (adData != null) {
                    adData.onExposure();
                }
            }
        }).loadAd();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        if (adData != null) {
            if (isWin) {
                adData.response.sendWinNotification(parsePrice(price));
            } else {
                // As with a win, the price string is truncated: "15.2" reaches the SDK as 15, and
                // unparsable text as 0. The first argument is always 1.
                adData.response.sendLossNotification(1, parsePrice(price));
            }
        }
    }

    private class UnifiedAdData extends VivoAdData {
        private final NativeResponse response;

        UnifiedAdData(NativeResponse response) {
            this.response = response;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
            // The render picks its layout by pattern type, which this class leaves at the base
            // default of 0.
            View adView = render.createView(activity, getAdPatternType());
            // Fills the new view from this data's getters, which read the response.
            render.renderAdView(adView, this);
            // Emptying the container first means a repeated call leaves only one ad view in it.
            container.removeAllViews();
            // The ad view takes the full width, and its height follows its content.
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container is registered with the new view as the only item in the view list.
            response.registerView(container, Collections.singletonList(adView));
        }

        @Override
        public String getTitle() {
            return response.getTitle();
        }

        @Override
        public String getDesc() {
            return response.getDesc();
        }

        @Override
        public String getIconUrl() {
            return response.getIconUrl();
        }

        @Override
        public List<String> getImageUrlList() {
            // Returns the response's image list directly instead of the base class's empty
            // default.
            return response.getImgUrl();
        }
    }
}
