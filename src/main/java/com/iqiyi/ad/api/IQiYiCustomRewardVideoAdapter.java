/*
 * Adapts a rewarded-video ad from the QySdk ad SDK to the CustomRewardVideoAdapter contract, both
 * for plain loads and for client-side (C2S) bidding. loadCustomNetworkAd and startBiddingRequest
 * check serverExtra first. They then wait for SdkInitHelper.init to run its callback before the
 * shared loadCustomNetworkAdInner builds an ad slot and requests the ad. On success the ad is kept
 * in mRewardAd and wired to mRewardVideoAdListener, and the isC2SBidding flag decides whether the
 * result goes to the bidding listener with a price or to the load listener. isAdReady, show and
 * destory all act on that stored ad, so none of them does anything before a load succeeds.
 */
package com.iqiyi.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;

import params.ServerExtraUtils;

import java.util.HashMap;
import java.util.Map;

import sdkinit.SdkInitHelper;

/**
 * @Description: 自定义reward video的适配器
 */
public class IQiYiCustomRewardVideoAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = "IQiYiCustomRewardVideoAdapter";
    /**
     * Set only in onRewardVideoAdLoad and null until then, which is why isAdReady, show and
     * destory each check it first.
     */
    private IQyRewardVideoAd mRewardAd;
    /**
     * Set to true by startBiddingRequest before the load starts. It is read when the ad arrives to
     * choose between the bidding callback and the plain load callback.
     */
    private boolean isC2SBidding;
    /**
     * Filled from serverExtra inside loadCustomNetworkAdInner, so getNetworkPlacementId returns
     * null until a load has actually started.
     */
    private String mAdUnitId;

    /**
     * Called only from the SdkInitHelper.init callbacks below, after initialization. If
     * QySdk.getAdClient still returns null, the load is failed with code -100 instead of
     * dereferencing a null client.
     */
    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        QyClient qyClient = QySdk.getAdClient();
        if (qyClient == null) {
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        // The slot carries only the ad unit id and an orientation value; nothing from localExtra
        // reaches the request.
        QyAdSlot qyAdSlot =  QyAdSlot.newQyAwardAdSlot()
                .codeId(mAdUnitId)
                .rewardVideoAdOrientation(1)
                .build();

        // The native loader is given the application context, not whatever context the caller
        // passed in, which may be an Activity.
        qyClient.createAdNative(context.getApplicationContext())
                .loadRewardVideoAd(qyAdSlot, new IQYNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.log("IQiYiCustomRewardVideoAdapter>>>loadCustomNetworkAdInner()>>>onError()>>>code="+code+", msg="+msg);
                // Load errors use notifyATLoadFail on both the bidding and the plain path, with
                // the SDK's int code turned into a string.
                notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd rewardVideoAd) {
                AdLogger.log("IQiYiCustomRewardVideoAdapter>>>loadCustomNetworkAdInner()>>>onRewardVideoAdLoad()");
                // The ad is stored before either listener is told, so isAdReady and show can
                // already use it when the framework reacts to the callback.
                mRewardAd = rewardVideoAd;
                //设置视频播放相关的监听，包括展示、点击、关闭、播放结束，播放错误等
                mRewardAd.setRewardVideoAdInteractionListener(mRewardVideoAdListener);
                if (isC2SBidding) {
                    if (mBiddingListener != null) {
                        // The price is read from the ad's extra data by SdkInitHelper.getPrice and
                        // declared in RMB cents, so a returned 150 means a bid of 1.50 yuan. The
                        // current time in milliseconds, as a string, is the second argument, and
                        // the notice wraps this same ad.
                        ATBiddingResult result = ATBiddingResult.success(SdkInitHelper.getPrice(mRewardAd.getAdExtra()),
                                String.valueOf(System.currentTimeMillis()),
                                new RewardVideoBiddingNotice(rewardVideoAd),
                                ATAdConst.CURRENCY.RMB_CENT);
                        //调用bidding结果通知
                        mBiddingListener.onC2SBiddingResultWithCache(result, null);
                    }
                } else {
                    // A plain load has no BaseAd objects to hand over, so an empty array is enough
                    // to signal a cached, ready ad.
                    if (mLoadListener != null) {
                        //广告拉取成功回调
                        mLoadListener.onAdCacheLoaded(new BaseAd[0]);
                    }
                }
            }
        });
    }

    /**
     * Releases the SDK ad if one was loaded; with no successful load this only logs.
     */
    @Override
    public void destory() {
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>destory()");
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
    }

    @Override
    public String getNetworkName() {
        //返回三方sdk的名字
        return "IQiYi";
    }

    @Override
    public String getNetworkPlacementId() {
        //返回广告位Id
        return mAdUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        //返回三方sdk版本号
        return "1.9.002";
    }

    @Override
    public boolean isAdReady() {
        //判断广告是否可以进行展示
        return mRewardAd != null && mRewardAd.isValid();
    }

    /**
     * 初始化三方sdk，初始化完成后拉取激励视频广告
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra,
            final Map<String, Object> localExtra) {
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>loadCustomNetworkAd()");
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>serverExtra="+serverExtra.toString());
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>localExtra="+localExtra.toString());
        // On a failed config check this method just stops and reports nothing itself; the check is
        // handed this adapter as its second argument.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        // Every load waits for SdkInitHelper.init with the app id from serverExtra, so the ad
        // request always runs after SDK initialization.
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () -> {
            loadCustomNetworkAdInner(context, serverExtra, localExtra);
        });
    }

    /**
     * 发起C2S竞价请求，广告加载完成后回调竞价结果
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
            Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>startBiddingRequest()");
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>startBiddingRequest()>>>serverExtra="+serverExtra.toString());
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>startBiddingRequest()>>>localExtra="+localExtra.toString());
        //SDK初始化配置中，参数缺失直接返回
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (biddingListener != null) {
                // Unlike loadCustomNetworkAd, the bidding path reports the bad config to the
                // bidding listener as a failed result. It then returns false so the caller knows
                // no bid request is running.
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("爱奇艺SDK AppId为空 或者 爱奇艺广告id为空"), null);
            }
            return false;
        }
        // Must be set before init triggers the load, because onRewardVideoAdLoad reads it to send
        // the result to mBiddingListener.
        isC2SBidding = true;
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () -> {
            loadCustomNetworkAdInner(context, serverExtra, localExtra);
        });
        // Returning true only means the request started; the bid itself arrives later through
        // onRewardVideoAdLoad, or a failure through notifyATLoadFail.
        return true;
    }

    /**
     * 广告有效时展示激励视频
     */
    @Override
    public void show(Activity activity) {
        AdLogger.log("IQiYiCustomRewardVideoAdapter>>>show()");
        // Uses the same test as isAdReady; without a valid ad, show returns silently and no
        // failure callback is fired from here.
        if (mRewardAd != null && mRewardAd.isValid()) {
            mRewardAd.showRewardVideoAd(activity);
        }
    }

    /**
     * 自定义激励视频的回调接口封装，转发给AnyThink的展示监听
     */
    private final IQyRewardVideoAd.IAdInteractionListener mRewardVideoAdListener =
            new IQyRewardVideoAd.IAdInteractionListener() {
        //广告展示
        @Override
        public void onAdShow() {
            // The SDK's show event is reported as the start of playback. Each forwarding callback
            // checks mImpressionListener for null first.
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        //广告点击回调
        @Override
        public void onAdClick() {
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onAdClick()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        //广告关闭回调
        @Override
        public void onAdClose() {
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onAdClose()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        //广告开始下一轮播放
        @Override
        public void onAdNextShow() {
            // A new round of playback is only logged; nothing is forwarded to the impression
            // listener.
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onAdNextShow()");

        }

        //视频播放结束
        @Override
        public void onVideoComplete() {
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onVideoComplete()");

            if (mImpressionListener != null) {
                // Playback end is reported separately from the reward, which comes only from
                // onRewardVerify.
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoError(int code, String msg) {
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onVideoError()>>>code="+code+", msg="+msg);
            if (mImpressionListener != null) {
                // Playback errors pass the SDK's code on as a string, alongside its message.
                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(code), msg);
            }
        }

        /**
         * 奖励校验回调，通知下发奖励
         */
        @Override
        public void onRewardVerify(HashMap<String, Object> map) {
            AdLogger.log("IQiYiCustomRewardVideoAdapter>>>IQyRewardVideoAd.IAdInteractionListener=>onRewardVerify()"+">>>map="+map);
            if (mImpressionListener != null) {
                // The verification map is only logged; any call to onRewardVerify grants the
                // reward without looking at its contents.
                mImpressionListener.onReward();
            }
        }

    };

    /**
     * 竞价通知，持有本次加载的激励视频广告
     */
    public static class RewardVideoBiddingNotice implements ATBiddingNotice {

        /**
         * Holds the ad from the load that produced this bid result; nothing in this class reads it
         * back.
         */
        public IQyRewardVideoAd rewardAd;

        public RewardVideoBiddingNotice(IQyRewardVideoAd rewardAd) {
            this.rewardAd = rewardAd;
        }
    }

}
