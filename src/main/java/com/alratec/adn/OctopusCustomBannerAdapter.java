/*
 * Loads a banner through BannerAd and hands its view to the mediation base class. loadAd checks
 * context and placementId, builds the BannerAd with a listener and starts the load. On success the
 * listener stores the NativeAdResponse, wires its events to the banner callbacks, reports a bid
 * when bidding, then reports load success. isReady and destroyAd act on the BannerAd, which exists
 * once loading starts, while getBannerView needs the response, which exists only after a
 * successful load.
 */
package com.alratec.adn;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.BannerAd;
import com.alratec.ad.BannerAdListener;
import com.alratec.ad.NativeAdResponse;
import com.alratec.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OctopusCustomBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Replaced on each loadAd call. isReady and destroyAd read it.
     */
    private BannerAd mBannerAd;
    /**
     * Package-private. Set only inside onAdLoaded, so it stays null until a load succeeds.
     */
    NativeAdResponse mNativeAdResponse;

    @Override
    public void destroyAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    @Override
    public View getBannerView() {
        // Before any successful load there is no response, so the view is null.
        if (mNativeAdResponse != null) {
            return mNativeAdResponse.getNativeView();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (mBannerAd != null) {
            return mBannerAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> adapterMap, Map<String, Object> serverExtra) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 banner 广告 开始加载");
            // Returning here means no BannerAd is created, so isReady keeps reporting false.
            if (context == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 banner 广告 加载异常：activity is null or finish");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
                return;
            }
            // A non-String placementId fails the cast, and a null serverExtra throws on get; the
            // catch turns either into a load failure carrying the exception message.
            String placementId = (String) serverExtra.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 banner 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }
            mBannerAd = new BannerAd(context, placementId, new BannerAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    mNativeAdResponse = nativeAdResponse;
                    // The event listener is attached before callLoadSuccess, so clicks, exposures
                    // and closes that follow the show reach the base class.
                    mNativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
                        @Override
                        public void onAdClick() {
                            callBannerAdClick();
                        }

                        @Override
                        public void onADExposed() {
                            callBannerAdShow();
                        }

                        @Override
                        public void onAdClose() {
                            callBannerAdClosed();
                        }

                        @Override
                        public void onAdRenderFailed(int errorCode) {
                            // A render failure keeps the network's error code and is reported as a
                            // show error, not a load error.
                            callBannerAdShowError(new WMAdapterError(errorCode, "octopus banner render failed"));
                        }
                    });
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼banner广告加载成功");
                    // 1 表示竞价类型，需上报出价
                    if (getBiddingType() == 1) {
                        // The bid price is reported before callLoadSuccess and is converted with
                        // String.valueOf to the string form BidPrice takes.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(mNativeAdResponse.getPrice())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼banner广告加载失败");
                    // The network's errorCode is not passed on; the failure carries the generic
                    // adapter load error code.
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "octopus ad load fialed"));
                }
            });
            mBannerAd.openAdInNativeBrowser(true);
            mBannerAd.loadAd();
        } catch (Exception e) {
            // Covers exceptions raised while validating, constructing the ad or starting the load.
            // Each one becomes a load failure carrying the exception message.
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼banner广告加载失败：" + e.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }
}
