/*
 * Adapts native ads to the mediation layer by choosing a loader per native ad type and relaying
 * its callbacks. loadAd builds a ViUnifiedNativeAd for type 0 or a ViExpressNativeAd for type 1,
 * both needing an Activity context, and passes itself to the loader as listener.
 * onNativeAdLoadSuccess then sets the ready flag, reports a bid price when the bidding type is 1,
 * and forwards the ads. isReady, getNativeAdDataList, bidding results and destroyAd all delegate
 * to whichever loader the latest successful type check created.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class ViNativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoader.NativeAdListener {


    private NativeAdLoader nativeAd;
    /**
     * Set only by the load success callback and cleared by each loadAd and destroyAd; isReady also
     * requires the loader's own readiness.
     */
    private boolean ready = false;

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        ready = false;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (nativeAd != null) {
            return nativeAd.getNativeAdDataList();
        }
        return null;
    }

    @Override
    public boolean isReady() {

        try {
            // Both the local flag and the loader must agree; any throwable from the loader is
            // swallowed and read as not ready.
            if (ready && nativeAd != null) {
                return nativeAd.isReady();
            }
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {

        try {
            // Cleared first so that a reload that fails leaves the adapter not ready.
            ready = false;
            final String placementId = (String) serverMap.get("placementId");
            final int nativeAdType = getNativeAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + nativeAdType);

            // A non-Activity context fails the load immediately, without creating a loader.
            if (context instanceof Activity) {
                if (nativeAdType == 0) {
                    nativeAd = new ViUnifiedNativeAd((Activity) context, this, this);
                } else if (nativeAdType == 1) {
                    nativeAd = new ViExpressNativeAd((Activity) context, this, this);
                } else {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
                    return;
                }
                nativeAd.loadAd(placementId, localMap, serverMap);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "vi express ad with context must be activity"));
            }
        } catch (Throwable e) {

            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + e.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        if (nativeAd != null) {
            // Only the win flag and the price reach the loader; the extra map is dropped.
            nativeAd.notifyBiddingResult(isWin, price);
        }
    }


    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, int price) {
        ready = true;
        // With bidding type 1, the loader's integer price is reported as a string before load
        // success, e.g. 150 becomes BidPrice "150".
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));

        }
        callLoadSuccess(ads);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onADClicked(WMNativeAdData wmNativeAdData) {
        callNativeAdClick(wmNativeAdData);
    }

    @Override
    public void onADExposure(WMNativeAdData wmNativeAdData) {
        callNativeAdShow(wmNativeAdData);
    }
}
