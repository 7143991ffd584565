/*
 * Loads one banner from the network SDK, turns the loaded response into a view, and forwards
 * bidding, load, exposure, click, close and render-failure events to the host. loadAd creates the
 * BannerAd. On load, its listener reports the bid price, sizes and wires the response through
 * showBannerAd, and only then reports load success. bannerAd and bannerView are the shared state:
 * isReady needs both, getBannerView hands out the view, and destroyAd clears both.
 * notifyBiddingResult acts only after a load, since it does nothing while bannerAd is null.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.alratec.ad.BannerAd;
import com.alratec.ad.BannerAdListener;
import com.alratec.ad.NativeAdResponse;
import com.alratec.ad.internal.nativead.NativeAdEventListener;
import com.alratec.ad.internal.utilities.ViewUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OctopusBannerAdapter extends WMCustomBannerAdapter {
    private final String tag = getClass().getSimpleName();
    /**
     * Replaced on each loadAd call and cleared only by destroyAd.
     */
    private BannerAd bannerAd;
    /**
     * Stays null when load succeeds with an ad the SDK reports invalid, because showBannerAd is
     * then skipped.
     */
    private View bannerView;

    @Override
    public void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            // Nulling both fields makes a second destroyAd a no-op and makes isReady false.
            bannerAd = null;
            bannerView = null;
        }
    }

    @Override
    public View getBannerView() {
        // Null before a load, after an invalid load, or after destroyAd.
        return bannerView;
    }

    @Override
    public boolean isReady() {
        // bannerView is set only in showBannerAd, which runs before load success is reported.
        if (bannerAd == null || bannerView == null || !bannerAd.isValid()) {
            return false;
        }
        return true;
    }

    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Fails without creating an ad; the listener also needs the activity to measure screen
            // width.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"loadAd with activity is null"));
                return;
            }
            // A non-String placementId throws and is reported through the catch below as an
            // adapter load error.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(tag, "loadAd:" + placementId);
            bannerAd = new BannerAd(activity, placementId, new BannerAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    Log.d(tag, "onAdLoaded");
                    // Bidding type 1 sends the SDK price before load success, for example a price
                    // of 150 becomes BidPrice("150").
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(
                                String.valueOf(bannerAd.getPrice())));
                    }
                    // The view is built only for a still-valid ad. It is sized to the activity's
                    // screen width before showBannerAd takes it, and before success is reported.
                    if (bannerAd != null && bannerAd.isValid()) {
                        nativeAdResponse.setAdWidth(ViewUtil.getScreenWidth(activity));
                        showBannerAd(nativeAdResponse);
                    }
                    // Reported whether or not the view was built; with no view, isReady stays
                    // false.
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    Log.d(tag, "onAdFailed:" + errorCode);
                    // The error code doubles as the message text.
                    callLoadFail(new WMAdapterError(errorCode, String.valueOf(errorCode)));
                }
            });
            bannerAd.openAdInNativeBrowser(true);
            bannerAd.loadAd();
        } catch (Throwable throwable) {
            // Errors thrown while constructing or starting the load are reported with the
            // exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secondPrice, Map<String, Object> secondaryPrice) {
        // The base class records the result before the SDK is notified.
        super.notifyBiddingResult(win, secondPrice, secondaryPrice);
        Log.d(tag, "notifyBiddingResult:" + win + ":" + secondPrice);
        if (bannerAd != null) {
            if (win) {
                // secondPrice is parsed as a double and truncated toward zero, so "12.9" sends 12;
                // a null or non-numeric string throws out of this method.
                bannerAd.sendWinNotice((int) Double.parseDouble(secondPrice));
            } else {
                // Loss notices carry the same truncated price plus fixed code and reason strings.
                bannerAd.sendLossNotice((int) Double.parseDouble(secondPrice), "1002", "OTHER");
            }
        }
    }

    /**
     * 广告展示
     */

    public void showBannerAd(NativeAdResponse nativeAdResponse) {
        // A null response leaves bannerView as it was.
        if (nativeAdResponse == null) {
            return;
        }
        // Maps the SDK display events of this response onto the host banner callbacks.
        nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onADExposed() {
                Log.d(tag, "onADExposed");
                callBannerAdShow();
            }

            @Override
            public void onAdClick() {
                Log.d(tag, "onAdClick");
                callBannerAdClick();
            }

            @Override
            public void onAdClose() {
                Log.d(tag, "onAdClosed");
                callBannerAdClosed();
            }

            @Override
            public void onAdRenderFailed(int errcode) {
                Log.d(tag, "onAdFailed:" + errcode);
                // Render failures go through the load-failure callback, with the code used as the
                // message.
                callLoadFail(new WMAdapterError(errcode, String.valueOf(errcode)));
            }
        });
        bannerView = nativeAdResponse.getNativeView();
    }
}
