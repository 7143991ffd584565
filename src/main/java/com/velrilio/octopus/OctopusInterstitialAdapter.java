/*
 * Loads and shows one interstitial from the network SDK and forwards its lifecycle to the host as
 * video-style callbacks. loadAd builds the InterstitialAd with a listener that reports the bid
 * price and load success, and later shown, clicked and closed events. showAd displays that same
 * instance in the given activity. The interstitialAd field is shared by all methods: isReady,
 * showAd and notifyBiddingResult depend on a prior loadAd, and destroyAd releases it.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.util.Log;

import com.alratec.ad.InterstitialAd;
import com.alratec.ad.InterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusInterstitialAdapter extends WMCustomInterstitialAdapter {

    private final String tag = getClass().getSimpleName();

    /**
     * Replaced on each loadAd and cleared by destroyAd; counts as ready only while the SDK reports
     * it valid.
     */
    private InterstitialAd interstitialAd;


    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulling makes a second destroy a no-op and makes a later showAd report a play error.
            interstitialAd = null;
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialAd != null && interstitialAd.isValid()) {
            return true;
        }
        return false;
    }

    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Fails without creating an ad.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"loadAd with activity is null"));
                return;
            }
            String placementId = (String) serverExtra.get("placementId");  // adn广告位id
            Log.d(tag, "loadAd:" + placementId);

            // The listener reads the field when a callback fires, so it sees whichever instance
            // the field holds at that moment.
            interstitialAd = new InterstitialAd(activity, placementId, new InterstitialAdListener() {

                @Override
                public void onAdShown() {
                    Log.d(tag, "onAdShown");
                    callVideoAdShow();
                }

                @Override
                public void onAdClicked() {
                    Log.d(tag, "onAdClicked");
                    callVideoAdClick();
                }

                @Override
                public void onAdClosed() {
                    Log.d(tag, "onAdClosed");
                    callVideoAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    Log.d(tag, "onAdLoaded");
                    // Bidding type 1 sends the SDK price before load success; a price of 300
                    // becomes BidPrice("300").
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(
                                String.valueOf(interstitialAd.getPrice())));
                    }
                    callLoadSuccess();
                    
                }

                @Override
                public void onAdCacheLoaded(boolean isTemplate) {
                    Log.d(tag, "onAdCacheLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(tag, "onAdFailedToLoad:" + errorCode);
                    // The error code is used as both code and message.
                    callLoadFail(new WMAdapterError(errorCode, String.valueOf(errorCode)));
                }
            });
            interstitialAd.openAdInNativeBrowser(true);
            interstitialAd.loadAd();
        } catch (Throwable throwable) {
            // Synchronous errors from construction or loadAd are reported here with the exception
            // message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"catch Octopus loadAd error "+throwable.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean win, String secondPrice, Map<String, Object> secondaryPrice) {
        super.notifyBiddingResult(win, secondPrice, secondaryPrice);
        if (interstitialAd != null) {
            if (win) {
                // The parsed price is truncated toward zero, so "8.75" sends 8; a null or
                // non-numeric string throws.
                interstitialAd.sendWinNotice((int) Double.parseDouble(secondPrice));
            } else {
                interstitialAd.sendLossNotice((int) Double.parseDouble(secondPrice), "1002", "OTHER");
            }
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Shows whenever an ad object exists; validity is left to isReady and the SDK.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                // Reached when showAd is called before loadAd or after destroyAd.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable throwable) {
            // Exceptions from show are reported as play errors rather than thrown to the host.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"catch TT presentVideoAd error "+throwable.getMessage()));
        }
    }
}
