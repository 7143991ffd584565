/*
 * Loads native ads by choosing one of two NativeAdWrapper implementations and delegating loading,
 * readiness, ad data and bidding notices to it. The isExpressAd flag in the JSON custom_info
 * server extra makes the choice, and the express wrapper is the default when custom_info is
 * absent. The adapter passes itself as the wrapper listener, so the wrapper's success or failure
 * comes back here and goes on to the host. On success, the ecpm is sent as the bid price when the
 * bidding type is 1.
 */
package com.velrilio.octopus;

import android.content.Context;
import android.util.Log;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OctopusNativeAdapter extends WMCustomNativeAdapter implements NativeAdWrapper.NativeAdWrapperListener {

    private final String tag = getClass().getSimpleName();
    /**
     * Replaced on each loadAd; destroyAd releases it but leaves the reference set.
     */
    private NativeAdWrapper adDelegate;


    @Override
    public void destroyAd() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (adDelegate != null) {
            return adDelegate.getNativeAdDataList();
        }
        // Before any load the result is null, not an empty list.
        return null;
    }

    @Override
    public boolean isReady() {
        if (adDelegate != null) {
            return adDelegate.isReady();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"loadAd with context is null"));
                return;
            }
            Log.d(tag, "localExtra:" + localExtra + " serverExtra:" + serverExtra);
            String customInfo = (String) serverExtra.get("custom_info");
            // The default applies only when custom_info is absent; JSON without the key makes
            // optBoolean return false and selects the normal wrapper.
            boolean isExpressAd = true;
            if (customInfo != null) {
                // Malformed JSON throws and is reported by the catch below as an adapter load
                // error.
                JSONObject jsonObject = new JSONObject(customInfo);
                isExpressAd = jsonObject.optBoolean("isExpressAd");
            }
            String placementId = (String) serverExtra.get("placementId");
            Log.d(tag, "loadAd:" + placementId + ":" + isExpressAd);
            if (isExpressAd) {
                // Both wrappers receive this adapter in two roles, one as the
                // NativeAdWrapperListener whose callbacks are below.
                adDelegate = new ExpressNativeAdWrapper(context, this, this);
            } else {
                adDelegate = new NormalNativeAdWrapper(this, this);
            }
            adDelegate.loadAd(placementId, localExtra, serverExtra);
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secondPrice, Map<String, Object> secondaryPrice) {
        Log.d(tag, "notifyBiddingResult:" + win + ":" + secondPrice);
        if (adDelegate != null) {
            if (win) {
                // The price goes to the wrapper as a full double; a null or non-numeric
                // secondPrice throws out of this method.
                adDelegate.sendWinNotice(Double.parseDouble(secondPrice));
            } else {
                // Loss notices use a fixed code string and an empty reason.
                adDelegate.sendLossNotice(Double.parseDouble(secondPrice), "102", "");
            }
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        Log.d(tag, "onNativeAdFailToLoad:" + error.toString());
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> mNativeAdDataList, Object ecpm) {
        Log.d(tag, "onNativeAdLoadSuccess:" + ecpm);
        if (getBiddingType() == 1) {
            // A null ecpm bids "0"; otherwise its string form is used, so an ecpm of 25.5 bids
            // "25.5".
            String price = "0";
            if (ecpm != null) {
                price = String.valueOf(ecpm);
            }
            callLoadBiddingSuccess(new BidPrice(price));
        }
        // Success comes after any bid price and carries the wrapper's data list.
        callLoadSuccess(mNativeAdDataList);
    }
}
