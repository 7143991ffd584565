/*
 * Adapts the ad network SDK's interstitial to the mediation framework's custom interstitial
 * contract. Plain loads and bidding requests both validate the server extras. They then defer
 * creation of a new InterstitialAd into the callback handed to SdkInitManager.init. The shared
 * listener marks the ad ready, uses isC2SBidding to choose bidding or load reporting, and forwards
 * show, click and close events to mImpressListener. isAdReady and show depend on the ad object
 * built by the most recent load, and destory clears both that object and the ready flag.
 */
package com.oppo.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import params.ServerExtraUtils;

import java.util.Map;
import java.util.UUID;

import sdk.SdkInitManager;

/**
 * 类：OppoCustomInterstitialAdapter.java
 * 类的描述：Oppo adapter实现类-插屏广告
 */


public class OppoCustomInterstitialAdapter extends CustomInterstitialAdapter {
    private final static String TAG = "OppoCustomInterstitialAdapter";
    private String mAdUnitId;
    private InterstitialAd mFullScreenAd;
    /**
     * True only between the current ad object's onAdReady and the next load or destory, both of
     * which reset it to false.
     */
    private boolean mIsAdReady;
    /**
     * Defaults to false and is set in startBiddingRequest but not cleared here, so once it is true
     * every later failure or ready callback of this adapter reports through mBiddingListener.
     */
    private boolean isC2SBidding;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        AdLogger.log("OppoCustomInterstitialAdapter>>>startBiddingRequest()");
        AdLogger.log("OppoCustomInterstitialAdapter>>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        AdLogger.log("OppoCustomInterstitialAdapter>>>startBiddingRequest()>>>localExtra=" + localExtra.toString());
        // Invalid extras fail the bid through the passed listener and return false without
        // touching the SDK.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("AppId为空 或者 广告id为空"), null);
            }
            return false;
        }
        isC2SBidding = true;
        // The ad is created only when SdkInitManager runs this callback; the true return means the
        // request began, and the bid result arrives later through the listener.
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log("OppoCustomInterstitialAdapter>>>loadCustomNetworkAd()");
        AdLogger.log("OppoCustomInterstitialAdapter>>>serverExtra=" + serverExtra.toString());
        AdLogger.log("OppoCustomInterstitialAdapter>>>localExtra=" + localExtra.toString());
        // A plain load with invalid extras returns here without calling any listener.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        //初始化
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Read before the ad is built so that getNetworkPlacementId reports the unit of the
        // current load.
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        // InterstitialAd needs an Activity; a context that does not resolve to one makes this cast
        // throw ClassCastException.
        Activity mActivity = (Activity) LayoutInflater.from(context).getContext();

        // Cleared before the new ad is built so that isAdReady cannot report true on the strength
        // of the previous object's ready event.
        mIsAdReady = false;
        // The previous ad is destroyed and then overwritten, so the adapter holds only one
        // InterstitialAd at a time.
        if (mFullScreenAd != null) {
            mFullScreenAd.destroyAd();
        }
        mFullScreenAd = new InterstitialAd(mActivity, mAdUnitId);
        mFullScreenAd.setAdListener(mFullScreenAdListener);
        mFullScreenAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        AdLogger.log("OppoCustomInterstitialAdapter>>>show()");
        // Calling show before any load, or after destory, does nothing.
        if (mFullScreenAd != null) {
            mFullScreenAd.showAd();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return mAdUnitId;
    }

    @Override
    public String getNetworkName() {
        return "Oppo";
    }

    @Override
    public String getNetworkSDKVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }

    @Override
    public boolean isAdReady() {
        // This reports ready only after the SDK has called onAdReady for the current ad object.
        return mFullScreenAd != null && mIsAdReady;
    }

    @Override
    public void destory() {
        AdLogger.log("OppoCustomInterstitialAdapter>>>destory()");
        // The flag is reset together with the ad so that isAdReady stays false until a new load
        // completes.
        mIsAdReady = false;
        if (mFullScreenAd != null) {
            mFullScreenAd.destroyAd();
            mFullScreenAd = null;
        }
    }

    /**
     * One listener instance serves every InterstitialAd the adapter creates; callbacks reach the
     * framework only when the matching listener field is set.
     */
    private final IInterstitialAdListener mFullScreenAdListener = new IInterstitialAdListener() {
        @Override
        public void onAdShow() {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdShow");
            if (mImpressListener != null) {
                // Each show is reported as video start followed by show, in that order.
                mImpressListener.onInterstitialAdVideoStart();
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdClick");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdDismissed");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }

        }

        @Override
        public void onAdFailed(int code, String msg) {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdFailed:---" + code + " | " + msg);
            if (isC2SBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager=" + SdkInitManager.getInstance().isHasInit()
                            + " | " + msg), null);
                }

            } else {
                if (mLoadListener != null) {
                    // The int code is sent as its decimal string, e.g. code 1003 becomes "1003".
                    mLoadListener.onAdLoadError(String.valueOf(code), msg);
                }
            }
        }

        @Override
        public void onAdReady() {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdReady:---");
            // After destory the field is null, so a late ready event leaves mIsAdReady false and
            // reports nothing.
            if (mFullScreenAd != null) {
                mIsAdReady = true;
                if (isC2SBidding) {
                    /**
                     * 竞价类型广告，广告准备完毕
                     */
                    if (mBiddingListener != null) {
                        // The bid price is getECPM() tagged as RMB cents, with a fresh random UUID
                        // string as token; no cached ad object is passed.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mFullScreenAd.getECPM(), UUID.randomUUID().toString()
                                , null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }

                } else {
                    //非竞价广告，广告准备完毕
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }
        }

        @Override
        public void onAdFailed(String s) {
            AdLogger.log("OppoCustomInterstitialAdapter>>>onAdFailed:---" + s);
            if (isC2SBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager=" + SdkInitManager.getInstance().isHasInit()
                            + " | " + s), null);
                }
            } else {
                if (mLoadListener != null) {
                    // This overload has no numeric code, so the fixed text "ErrorCode" is reported
                    // as the code.
                    mLoadListener.onAdLoadError("ErrorCode", s);
                }
            }
        }

    };
}
