/*
 * Adapts a rewarded-video ad from the heytap mobad SDK to the AnyThink CustomRewardVideoAdapter
 * contract. Both loadCustomNetworkAd and startBiddingRequest check serverExtra and initialise the
 * SDK with the app id. In the init callback they build a RewardVideoAd that is bound to one shared
 * listener, then load it. That listener sends load results to the bidding listener or the load
 * listener, depending on isC2SBidding, and forwards playback events to the impression listener.
 * show and isAdReady both require that the ad exists and reports ready.
 */
package com.oppo.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.LogUtil;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import params.ServerExtraUtils;

import java.util.Map;
import java.util.UUID;

import sdk.SdkInitManager;

public class OppoCustomRewardVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Created anew by each loadCustomNetworkAdInner and null until the SDK init callback runs,
     * which is why show, isAdReady and destory check it first.
     */
    private RewardVideoAd mRewardAd;
    private static final String TAG = "OppoCustomRewardVideoAdapter";
    /**
     * Set to true only in startBiddingRequest and never cleared, so once a bid has started, every
     * later load result on this adapter goes to the bidding listener.
     */
    private boolean isC2SBidding;
    /**
     * Filled in from serverExtra during the inner load, so getNetworkPlacementId returns null
     * until the SDK init callback has run.
     */
    private String mAdUnitId;
    /**
     * The same listener instance is given to every RewardVideoAd this adapter creates, so its
     * isLoaded state outlives any single ad.
     */
    private final IRewardVideoAdListener mRewardVideoAdListener = new IRewardVideoAdListener() {
        // This flag is never reset, so only the first onAdLoaded for this adapter is answered.
        public boolean isLoaded = false;

        @Override
        public void onAdFailed(String posId, int code, String reason) {
            LogUtil.d( "OppoCustomRewardVideoAdapter>>>OnAdFailedCallback->posId:" + posId + ",reason:" + reason);
            if (isC2SBidding && null != mBiddingListener) {
                // A null reason becomes an empty string before it reaches either listener, and the
                // numeric code reaches only the load listener.
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(reason == null?"":reason)
                        , null);
            } else if (null != mLoadListener) {
                mLoadListener.onAdLoadError(String.valueOf(code), reason == null?"":reason);
            }
        }

        @Override
        public void onAdLoaded(String s) {
            LogUtil.d( "OppoCustomRewardVideoAdapter>>>onInterstitialLoaded->p0:" + s);
            if (!isLoaded){
                isLoaded = true;
                // In client-side bidding, the bidding listener is answered with the ad's eCPM in
                // RMB cents; otherwise the load listener hears that the ad is cached.
                if (isC2SBidding){
                    if (null != mBiddingListener) {
                        // mRewardAd is assigned before loadAd is called, so it is set when this
                        // callback arrives; the price goes out with a newly generated random UUID
                        // string.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mRewardAd.getECPM(), UUID.randomUUID().toString()
                                , null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                } else if (null != mLoadListener) {
                    mLoadListener.onAdCacheLoaded();
                }
            }
        }

        @Override
        public void onVideoPlayStart(boolean isEffectNetwork) {
            LogUtil.d("OppoCustomRewardVideoAdapter>>>onInterstitialExposure->");
            if (mImpressionListener != null) {
                // Play start is what the impression listener receives as the start of playback;
                // isEffectNetwork is ignored.
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPlayError(int code, String reason) {

        }

        @Override
        public void onVideoPlayComplete() {
            LogUtil.d("OppoCustomRewardVideoAdapter>>>onRewardAdCompleteCallback");
            if (mImpressionListener != null) {
                // Completion sends play-end first and then grants the reward, so the reward
                // depends entirely on the SDK calling onVideoPlayComplete.
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdSkip() {

        }

        @Override
        public void onAdClose() {
            LogUtil.d("OppoCustomRewardVideoAdapter>>>RewardClose->");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(Context context, Map<String,Object> serverExtra, Map<String,Object> localExtra) {
        LogUtil.d("OppoCustomRewardVideoAdapter>>>loadCustomNetworkAd()");
        LogUtil.d("OppoCustomRewardVideoAdapter>>>serverExtra="+serverExtra);
        LogUtil.d("OppoCustomRewardVideoAdapter>>>localExtra="+localExtra);

        // Returns at once when validation fails; nothing here notifies mLoadListener, so any error
        // report happens inside isInvalid.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) { return;}

        // The load runs only inside the init callback, so no ad object exists until SDK
        // initialisation has finished.
        SdkInitManager.init(context, ServerExtraUtils.
                getAppId(serverExtra), () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        mRewardAd = new RewardVideoAd(context, mAdUnitId, mRewardVideoAdListener);
        // Only the fetch timeout is configured, and it uses the constant shared by SdkInitManager.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().
                setFetchTimeout(SdkInitManager.FETCH_TIMEOUT).build();
        mRewardAd.loadAd(rewardVideoAdParams);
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
    public void show(Activity activity) {
        LogUtil.d( "OppoCustomRewardVideoAdapter>>>show()");
        // Does nothing when the ad is missing or not yet ready, with no error raised to the
        // framework.
        if (null != mRewardAd && mRewardAd.isReady()) {
            mRewardAd.showAd();
        }
    }

    @Override
    public boolean isAdReady() {
        return null != mRewardAd && mRewardAd.isReady();
    }

    @Override
    public void destory() {
        LogUtil.d( "OppoCustomRewardVideoAdapter>>>destory()");
        // Does nothing when no ad was ever created, for example when validation failed.
        if (mRewardAd != null){mRewardAd.destroyAd();}
    }
    @Override
    public String getNetworkName() {
        return "Oppo";
    }
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra
            , Map<String, Object> localExtra, ATBiddingListener bidListener) {
        LogUtil.d( "OppoCustomRewardVideoAdapter>>>startBiddingRequest()");
        LogUtil.d( "OppoCustomRewardVideoAdapter>>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        LogUtil.d( "OppoCustomRewardVideoAdapter>>>startBiddingRequest()>>>localExtra=" + localExtra.toString());
        // An invalid config fails the bid at once with a fixed message and returns false, so
        // neither SDK init nor a load is started.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (null != bidListener) {
                bidListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Oppo SDK AppId为空 或者 Oppo 广告id为空")
                        , null);
            }
            return false;
        }
        // Set before init so that the listener, once the load finishes, answers the bidding
        // listener and not the load listener.
        isC2SBidding = true;
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra)
                , () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
        return true;
    }

}
