/*
 * Adapts the ad network SDK's banner to the mediation framework's custom banner contract. A plain
 * load and a client-side bidding request both defer the real work into a callback handed to
 * SdkInitManager.init, which builds a fresh BannerAd and attaches the shared listener. That
 * listener uses the isC2SBidding flag to send readiness and failures either to the bidding
 * listener or to the load listener. It forwards show, dismiss and click events to the impression
 * listener. getBannerView and destory read and clear the single BannerAd the adapter holds.
 */
package com.oppo.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import params.ServerExtraUtils;

import java.util.Map;
import java.util.UUID;

import sdk.SdkInitManager;

/**
 * 类：OppoCustomBannerAdapter.java
 * 类的描述: Oppo adapter实现类
 */

public class OppoCustomBannerAdapter extends CustomBannerAdapter {
    private final static String TAG = "OppoCustomBannerAdapter";

    private View mAdView;
    /**
     * Holds the one live banner; it is replaced on each load and cleared by destory.
     */
    private BannerAd mOppoBannerAd;

    /**
     * Set from serverExtra when the deferred load runs; null until then, and getNetworkPlacementId
     * returns it as is.
     */
    private String mUnitId;
    /**
     * Switches every callback between bidding and plain-load reporting; it is set only in
     * startBiddingRequest and never cleared in this class, so it lasts for the adapter's lifetime.
     */
    private boolean isC2SBidding = false;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        AdLogger.log( "OppoCustomBannerAdapter>>>loadCustomNetworkAd()");
        AdLogger.log( "OppoCustomBannerAdapter>>>serverExtra="+serverExtra.toString());
        AdLogger.log( "OppoCustomBannerAdapter>>>localExtra="+localExtra.toString());

        // A missing unit id ends the load at once with error code "-1", and the SDK is not
        // initialized.
        if (!serverExtra.containsKey("adUnitId")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(-1), "Oppo广告id为空");
            }
            return;
        }

        // The load runs inside the callback given to init, so no BannerAd is created until
        // SdkInitManager invokes it.
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        mUnitId = (String) serverExtra.get("adUnitId");
        // BannerAd takes an Activity, so the context reached through LayoutInflater must be an
        // Activity or this cast throws ClassCastException.
        Activity mActivity = (Activity) LayoutInflater.from(context).getContext();
        // Destroying the previous banner first keeps at most one BannerAd held by the adapter.
        if(mOppoBannerAd!=null) {
            mOppoBannerAd.destroyAd();
            mOppoBannerAd = null;
        }
        mOppoBannerAd = new BannerAd(mActivity, mUnitId);
        // The listener is attached before loadAd so that readiness or failure of this load is
        // reported.
        mOppoBannerAd.setAdListener(iBannerAdListener);
        mOppoBannerAd.loadAd();
    }

    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, ATBiddingListener listener) {
        AdLogger.log( "OppoCustomBannerAdapter>>>startBiddingRequest()");
        AdLogger.log( "OppoCustomBannerAdapter>>>startBiddingRequest()>>>serverExtra="+serverExtra.toString());
        AdLogger.log( "OppoCustomBannerAdapter>>>startBiddingRequest()>>>localExtra="+localExtra.toString());

        // Invalid extras are answered through the caller-supplied listener, and false is returned
        // without touching the SDK.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (listener!=null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Oppo SDK AppId为空 或者 Oppo 广告id为空"), null);
            }
            return false;
        }

        // Set before init so that the later onAdReady or onAdFailed reports to mBiddingListener;
        // the listener argument is used only for the failure above.
        isC2SBidding = true;
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));

        return true;
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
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
    public View getBannerView() {
        AdLogger.log("OppoCustomBannerAdapter>>>getBannerView>>>mOppoBannerAd"+ (mOppoBannerAd!=null));
        // Returns the SDK's own view of the banner, or null when no load has run or after destory.
        return mOppoBannerAd != null ? mOppoBannerAd.getAdView() : null;
    }

    @Override
    public void destory() {
        AdLogger.log("OppoCustomBannerAdapter>>>destory");
        // The null check lets destory be called repeatedly or before any load.
        if (mOppoBannerAd != null) {
            mOppoBannerAd.destroyAd();
            mOppoBannerAd = null;
        }
    }

    /**
     * Shared by every BannerAd this adapter creates; each callback checks its target listener for
     * null and skips silently when it is unset.
     */
    private final IBannerAdListener iBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdReady() {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdReady");
            // A ready event arriving after destory finds the field null and reports nothing.
            if (mOppoBannerAd != null) {
                if (isC2SBidding){
                    /**
                     * 竞价类型广告，广告准备完毕
                     */
                    if (mBiddingListener != null) {
                        // The bid price is the banner's eCPM tagged as RMB cents, each ready event
                        // gets a new random UUID string as token, and no cached ad object is
                        // passed.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mOppoBannerAd.getECPM(), UUID.randomUUID().toString(),
                                null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                }else {
                    /**
                     * 非竞价类型广告 广告准备完毕
                     */
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }
        }


        @Override
        public void onAdFailed(int code, String msg) {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdFailed:---" + code + " | " + msg);
            if (isC2SBidding){
                if (mBiddingListener != null) {
                    // The failure text joins SdkInitManager's init state with the SDK message,
                    // e.g. "onAdFailed()-- SdkInitManager=true | no fill".
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager="+SdkInitManager.getInstance().isHasInit()
                            +" | "+msg), null);
                }
            }else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code + "", msg);
                }
            }
        }

        @Override
        public void onAdShow() {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdShow");
            if (mImpressionEventListener != null) {
                // Each banner show is reported to the framework as an auto-refresh.
                mImpressionEventListener.onBannerAutoRefreshed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdFailed:"+s);
            if (isC2SBidding){
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager="+SdkInitManager.getInstance().isHasInit()
                            +" | "+s), null);
                }
            }else {
                if (mLoadListener != null) {
                    // This overload carries no numeric code, so the fixed text "ErrorCode" is sent
                    // as the code.
                    mLoadListener.onAdLoadError("ErrorCode", s);
                }
            }
        }

        @Override
        public void onAdDismissed() {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdDismissed");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerClose();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log("OppoCustomBannerAdapter>>>onAdClick()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerClicked();
            }
        }
    };
}
