/*
 * Adapts the SDK's splash ad to AnyThink's CustomSplashAdapter using the same flow: check
 * serverExtra, initialise the SDK with the app id, then build the ad in the init callback. The
 * SplashAd receives its listener and params in the constructor, and all outcomes come back through
 * mSplashAdListener. isC2SBidding decides whether load results go to the bidding listener or to
 * the load listener. Show, click and dismiss events go to the impression listener. Dismissal
 * destroys and clears the ad, so isAdReady, which checks only for a non-null ad, turns false
 * afterwards.
 */
package com.oppo.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.LogUtil;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import params.ServerExtraUtils;

import java.util.Map;
import java.util.UUID;

import sdk.SdkInitManager;

public class OppoCustomSplashAdapter extends CustomSplashAdapter {

    private static final String TAG = "OppoCustomSplashAdapter";
    private String mAdUnitId;
    /**
     * Non-null from its construction in the init callback until dismissal or destory clears it;
     * isAdReady looks only at this field.
     */
    private SplashAd mSplashAd;
    private ViewGroup mContainer;
    /**
     * Set to true only by startBiddingRequest and never reset, so from then on all load results
     * are routed to the bidding listener.
     */
    private boolean isC2SBidding;
    private final ISplashAdListener mSplashAdListener = new ISplashAdListener() {
        @Override
        public void onAdShow(String s) {
            LogUtil.d( "OppoCustomSplashAdapter>>>onSplashAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdFailed(String s, int i, String reason) {
            // In this three-argument failure the reason is passed on exactly as given, null
            // included.
            LogUtil.d( "OppoCustomSplashAdapter>>>onAdLoadFailed()>>>posId=" + s + ",errorCode=" + i + ",reason=" + reason);
            if (isC2SBidding && null != mBiddingListener) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(reason), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(i), reason);
            }
        }

        @Override
        public void onAdDismissed(String s) {
            LogUtil.d( "OppoCustomSplashAdapter>>>onSplashAdDismissed()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
            // Destroying and clearing the ad here means that isAdReady returns false afterwards
            // and a later destory finds nothing to release.
            if (mSplashAd != null){mSplashAd.destroyAd();mSplashAd = null;}
        }

        @Override
        public void onAdFailed(String placementId, int errorCode, String reason, String errorCodeExt) {
            // The message joins reason and errorCodeExt with ", and "; for example reason
            // "timeout" with ext "E1" gives "timeout, and E1".
            LogUtil.d( "OppoCustomSplashAdapter>>>onAdLoadFailed()>>>posId=" + placementId + ",errorCode=" + errorCode + ",reason=" + reason + ",errorCodeExt=" + errorCodeExt);

            if (isC2SBidding && null != mBiddingListener) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(reason + ", and " + errorCodeExt), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorCode), reason + ", and " + errorCodeExt);
            }
        }


        // In client-side bidding, the bidding listener is answered with the ad's eCPM in RMB
        // cents; otherwise the load listener hears that the ad is cached.
        @Override
        public void onAdLoaded(String placementId) {
            LogUtil.d("OppoCustomSplashAdapter>>>onAdLoaded()");
            if (isC2SBidding){
                if (null != mBiddingListener) {
                    // The eCPM is read from mSplashAd and sent with a newly generated random UUID
                    // string.
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mSplashAd.getECPM(), UUID.randomUUID().toString()
                            , null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
            } else if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdClick(String s) {
            LogUtil.d( "OppoCustomSplashAdapter>>>onSplashAdClicked()");
            if (mImpressionListener != null) {
                // A click is reported as a click followed by a dismissal, so the framework treats
                // it as ending the splash, while the SDK ad itself is not destroyed here.
                mImpressionListener.onSplashAdClicked();
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(Context context, Map<String,Object> serverExtra,
                                    Map<String,Object> localExtra) {
        LogUtil.d( "OppoCustomSplashAdapter>>>loadCustomNetworkAd()");
        LogUtil.d( "OppoCustomSplashAdapter>>>serverExtra=" + serverExtra.toString());
        LogUtil.d( "OppoCustomSplashAdapter>>>localExtra=" + localExtra.toString());
        // Returns with no notification from this method when validation fails, and any error
        // report is left to isInvalid.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) { return;}
        SdkInitManager.init(context, ServerExtraUtils.
                getAppId(serverExtra), () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        LogUtil.d( "OppoCustomSplashAdapter>>>loadCustomNetworkAdInner()");
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        LogUtil.d("OppoCustomSplashAdapter>>>loadCustomNetworkAdInner()>>>mAdUnitId="+mAdUnitId);
        // Uses the shared fetch timeout and turns the preload page off.
        SplashAdParams splashAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(SdkInitManager.FETCH_TIMEOUT).setShowPreLoadPage(false)
                .build();
        // the splash ad needs the hosting Activity, taken from the context
        Activity activity = (Activity) LayoutInflater.from(context).getContext();
        // No loadAd call follows, because the SDK receives the listener and params through this
        // constructor.
        mSplashAd = new SplashAd(activity, mAdUnitId, mSplashAdListener, splashAdParams);
    }


    @Override
    public String getNetworkPlacementId() {
        return mAdUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        LogUtil.d("OppoCustomSplashAdapter>>>show()");
    }

    @Override
    public boolean isAdReady() {
        // True as soon as a SplashAd object exists, which is already the case after construction
        // and before onAdLoaded.
        if (null != mSplashAd){return true;}else {return false;}
    }

    @Override
    public void destory() {
        // Clears the field after destroying the ad, so a second call does nothing.
        if (mSplashAd != null){mSplashAd.destroyAd();mSplashAd = null;}
    }
    @Override
    public String getNetworkName() {
        return "Oppo";
    }
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra
            , Map<String, Object> localExtra, ATBiddingListener bidListener) {
        LogUtil.d("OppoCustomSplashAdapter>>>startBiddingRequest()");
        LogUtil.d( "OppoCustomSplashAdapter>>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        LogUtil.d( "OppoCustomSplashAdapter>>>startBiddingRequest()>>>localExtra=" + localExtra.toString());

        // An invalid config fails the bid at once with a fixed message and returns false, so
        // neither init nor a load starts.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (null != bidListener) {
                bidListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("AppId为空 或者 广告id为空")
                        , null);
            }
            return false;
        }
        // Set before init so the listener's load results reach the bidding listener.
        isC2SBidding = true;
        SdkInitManager.init(context, ServerExtraUtils.
                getAppId(serverExtra), () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));

        return true;
    }
}
