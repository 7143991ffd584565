/*
 * Loads a template native ad whose view the SDK renders itself. loadAd drops any earlier result
 * and then registers a listener. When an ad is ready, the listener wraps the view in
 * ExpressAdData, stores it in adData and the shared list, and reports success with the view's
 * price. Show, click and close events go through adData to the base class handlers.
 * notifyBiddingResult sends the win or loss price to that same view.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Map;

/**
 * vivo template (express) native ads: the SDK renders the view that the data hands out.
 */
public class ViExpressNativeAd extends NativeAdLoader {

    /**
     * The newest ready ad. Event callbacks and bidding notices go to it, and they do nothing while
     * it is null.
     */
    private ExpressAdData adData;

    public ViExpressNativeAd(Activity activity, WMCustomNativeAdapter adapter, NativeAdListener listener) {
        super(activity, adapter, listener);
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> localMap, Map<String, Object> serverMap) {
        // Clears and destroys the previous ads first, so the list only holds what this load adds.
        destroy();
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder(placementId).build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                SigmobLog.i(ViExpressNativeAd.this.getClass().getSimpleName() + " onAdReady()");
                // Each ready call adds one entry, and adData always points at the newest.
                adData = new ExpressAdData(view);
                nativeAdDataList.add(adData);
                // Success carries the whole list together with the ready view's own price.
                listener.onNativeAdLoadSuccess(nativeAdDataList, view.getPrice());
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                SigmobLog.i(ViExpressNativeAd.this.getClass().getSimpleName() + " onAdFailed:" + error);
                // The SDK error code and message are carried into the adapter error unchanged.
                listener.onNativeAdFailToLoad(new WMAdapterError(error.getCode(), error.getMsg()));
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                if (adData != null) {
                    adData.onExposure();
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                if (adData != null) {
                    adData.onClick();
                }
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                if (adData != null) {
                    adData.onClose();
                }
            }
        }).loadAd();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        if (adData != null) {
            if (isWin) {
                adData.view.sendWinNotification(parsePrice(price));
            } else {
                // The loss notice passes 1 as its first argument, along with the truncated price:
                // "8.6" reaches the SDK as 8.
                adData.view.sendLossNotification(1, parsePrice(price));
            }
        }
    }

    private class ExpressAdData extends VivoAdData {
        private final VivoNativeExpressView view;

        ExpressAdData(VivoNativeExpressView view) {
            this.view = view;
        }

        @Override
        public View getExpressAdView() {
            // Returns the same view instance on every call, for the app to place in its own
            // layout.
            return view;
        }

        @Override
        public boolean isExpressAd() {
            return true;
        }

        /**
         * Destroying the data destroys the SDK view. NativeAdLoader.destroy does this for each
         * list entry.
         */
        @Override
        public void destroy() {
            view.destroy();
        }
    }
}
