/*
 * Adapts a splash ad from the QySdk ad SDK to the CustomSplashAdapter contract, both for plain
 * loads and for client-side (C2S) bidding. Both entry points check serverExtra, then run the
 * shared loadCustomNetworkAdInner only after SdkInitHelper.init has completed. The load result
 * goes to the bidding listener with a price when isC2SBidding is set, and to the load listener
 * otherwise. A loaded ad is kept in mSplashAd and shown by adding its view to the caller's
 * container. That container is remembered in mContainer, so the skip and time-over callbacks can
 * clear it before reporting dismissal.
 */
package com.iqiyi.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;

import params.ServerExtraUtils;

import java.util.Map;

import sdkinit.SdkInitHelper;

/**
 * @Description: 自定义开屏的适配器
 */
public class IQiYiCustomSplashAdapter extends CustomSplashAdapter {
    private static final String TAG = "IQiYiCustomSplashAdapter";
    /**
     * Set in onSplashAdLoad and dropped by destory; isAdReady and show both need it to be
     * non-null.
     */
    private IQySplash mSplashAd;
    /**
     * Set by startBiddingRequest before the load starts, and read in onSplashAdLoad to route the
     * result.
     */
    private boolean isC2SBidding;
    private String mAdUnitId;
    /**
     * Held only from show until the first skip or time-over callback, which empties it and sets it
     * to null. A later callback of either kind therefore leaves the views alone.
     */
    private ViewGroup mContainer;

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAdInner()");
        QyClient qyClient = QySdk.getAdClient();
        // Reached only after initialization; a still-missing client fails the load with code -100
        // instead of throwing.
        if (qyClient == null) {
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAdInner()>>>mAdUnitId="+mAdUnitId);
        // Pre-request is turned on and a timeout of 12000 is passed; if it expires, the SDK calls
        // onTimeout below.
        QyAdSlot qyAdSlot =  QyAdSlot.newQySplashAdSlot()
                .supportPreRequest(true)//是否使用预请求
                .codeId(mAdUnitId)
                .timeout(12000)
                .build();

        qyClient.createAdNative(context.getApplicationContext()).loadSplashAd(qyAdSlot, new IQYNative.SplashAdListener() {

            @Override
            public void onSplashAdLoad(IQySplash iQySplash) {
                AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAdInner()>>>onSplashAdLoad()");
                // Stored and wired to mSplashAdListener before any listener is told, so show works
                // as soon as the framework reacts.
                mSplashAd = iQySplash;
                //设置开屏交互监听
                mSplashAd.setSplashInteractionListener(mSplashAdListener);

                if (isC2SBidding) {
                    if (mBiddingListener != null) {
                        // The price comes from SdkInitHelper.getPrice on the ad's extra data, in
                        // RMB cents; a returned 80 would be a bid of 0.80 yuan. The notice wraps
                        // this same ad.
                        ATBiddingResult result = ATBiddingResult.success(SdkInitHelper.getPrice(mSplashAd.getAdExtra()),
                                String.valueOf(System.currentTimeMillis()),
                                new SplashBiddingNotice(iQySplash),
                                ATAdConst.CURRENCY.RMB_CENT);
                        //调用bidding结果通知
                        mBiddingListener.onC2SBiddingResultWithCache(result, null);
                    }
                } else {
                    // An empty BaseAd array is enough to tell the framework that the ad is cached
                    // and ready.
                    if (mLoadListener != null) {
                        //广告拉取成功回调
                        mLoadListener.onAdCacheLoaded(new BaseAd[0]);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAdInner()>>>onError()>>>code="+code+", msg="+msg);
                // Load errors fail through notifyATLoadFail on both the bidding and the plain
                // path.
                notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onTimeout() {
                AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAdInner()>>>onTimeout()");
                // A timeout takes the same failure path as onError, but with the fixed code -10.
                notifyATLoadFail("-10", "开屏广告请求超时");
            }

        });
    }

    @Override
    public void destory() {
        // Only drops the reference; afterwards isAdReady returns false and show does nothing.
        if (mSplashAd != null) {
            mSplashAd = null;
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

    /**
     * Ready means a loaded ad whose splash view exists, because show adds exactly that view.
     */
    @Override
    public boolean isAdReady() {
        //判断广告是否可以进行展示
        return mSplashAd != null && mSplashAd.getSplashView() != null;
    }

    /**
     * 初始化三方sdk，初始化完成后拉取开屏广告
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra,
                                     final Map<String, Object> localExtra) {
        AdLogger.log("IQiYiCustomSplashAdapter>>>loadCustomNetworkAd()");

        AdLogger.log("IQiYiCustomSplashAdapter>>>serverExtra="+serverExtra.toString());
        AdLogger.log("IQiYiCustomSplashAdapter>>>localExtra="+localExtra.toString());

        // A failed config check just stops here; the check itself is handed this adapter.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        // The load always runs from SdkInitHelper.init's callback, after the SDK has been set up
        // with the app id.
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
        AdLogger.log("IQiYiCustomSplashAdapter>>>startBiddingRequest()");

        AdLogger.log("IQiYiCustomSplashAdapter>>>startBiddingRequest()>>>serverExtra="+serverExtra.toString());
        AdLogger.log("IQiYiCustomSplashAdapter>>>startBiddingRequest()>>>localExtra="+localExtra.toString());
        //SDK初始化配置中，参数缺失直接返回
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (biddingListener != null) {
                // The bidding path turns a bad config into a failed bid result, then returns false
                // so no bid is awaited.
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("爱奇艺SDK AppId为空 或者 爱奇艺广告id为空"), null);
            }
            return false;
        }
        // Must be set before init triggers the load, because onSplashAdLoad reads it to choose
        // mBiddingListener.
        isC2SBidding = true;
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () -> {
            loadCustomNetworkAdInner(context, serverExtra, localExtra);
        });
        // True only means the request started; the bid arrives later through onSplashAdLoad, or a
        // failure through notifyATLoadFail.
        return true;
    }

    /**
     * 将开屏广告视图铺满添加到容器中展示
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        AdLogger.log("IQiYiCustomSplashAdapter>>>show()");
        // Without both a loaded ad and a container nothing happens, and no failure is reported.
        if (mSplashAd != null && container != null) {
            mContainer = container;
            // Clearing the container first leaves the splash view as its only child, filling it in
            // both directions.
            container.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(mSplashAd.getSplashView(), params);
        }
    }

    /**
     * 自定义开屏的回调接口封装，转发给AnyThink的展示监听
     */
    private final IQySplash.IAdInteractionListener mSplashAdListener = new IQySplash.IAdInteractionListener() {

        @Override
        public void onAdShow() {
            // Show and click map one to one onto the impression listener's splash events, each
            // after a null check.
            AdLogger.log("IQiYiCustomSplashAdapter>>>IQySplash.IAdInteractionListener=>onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log("IQiYiCustomSplashAdapter>>>IQySplash.IAdInteractionListener=>onAdClick()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        //广告跳过之后的回调
        @Override
        public void onAdSkip() {
            AdLogger.log("IQiYiCustomSplashAdapter>>>IQySplash.IAdInteractionListener=>onAdSkip()");
            // The container is emptied and forgotten before onSplashAdDismiss, so the ad view is
            // already gone when the framework hears of the dismissal.
            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer = null;
            }
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        //广告时间结束之后的回调
        @Override
        public void onAdTimeOver() {
            AdLogger.log("IQiYiCustomSplashAdapter>>>IQySplash.IAdInteractionListener=>onAdTimeOver()");
            // Same cleanup as onAdSkip, since an ad that runs out its time is also a dismissal.
            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer = null;
            }
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };

    /**
     * 竞价通知，持有本次加载的开屏广告
     */
    public static class SplashBiddingNotice implements ATBiddingNotice {

        /**
         * Holds the ad from the load that produced this bid result; nothing in this class reads it
         * back.
         */
        public IQySplash splashAd;

        public SplashBiddingNotice(IQySplash splashAd) {
            this.splashAd = splashAd;
        }
    }

}
