/*
 * Adapts the iQiyi SDK's full-screen ad to AnyThink's custom interstitial adapter. A plain load
 * and a C2S bidding request both check serverExtra and wait for SdkInitHelper to initialise the
 * SDK. Both then run loadCustomNetworkAdInner, which requests a muted full-screen slot. The loaded
 * ad is held in mFullScreenAd, which drives isAdReady and show and is released through destory.
 * mFullScreenAdListener maps the ad's playback events onto the impression listener. Whether
 * success goes to the bidding listener or the load listener depends on isC2SBidding.
 */
package com.iqiyi.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;

import params.ServerExtraUtils;

import java.util.Map;

import sdkinit.SdkInitHelper;

public class IQiYiCustomInterstitialAdapter extends CustomInterstitialAdapter {

    private static final String TAG = "IQiYiCustomInterstitialAdapter";
    /**
     * 广告请求的广告位ID
     */
    private String mAdUnitId;
    /**
     * 全屏视频广告对象
     */
    private IQyFullScreenAd mFullScreenAd;
    /**
     * 标志是否是C2S竞价广告
     */
    private boolean isC2SBidding;

    /**
     * Maps SDK playback events onto AnyThink interstitial events; each call is skipped when no
     * impression listener is attached.
     */
    private final IQyFullScreenAd.AdInteractionListener mFullScreenAdListener = new IQyFullScreenAd.AdInteractionListener() {
        /**广告关闭时候回调*/
        @Override
        public void onAdClose() {
            AdLogger.log(TAG + ">>>IQyFullScreenAd.AdInteractionListener=>onAdClose()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        /**广告开始播放时候回调*/
        @Override
        public void onAdShow() {
            AdLogger.log(TAG + ">>>IQyFullScreenAd.AdInteractionListener=>onAdShow()");
            if (mImpressListener != null) {
                // One SDK show event yields both the show and the video-start event.
                mImpressListener.onInterstitialAdShow();
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        /**广告点击*/
        @Override
        public void onAdClick() {
            AdLogger.log(TAG + ">>>IQyFullScreenAd.AdInteractionListener=>onAdClick()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        /**视频播放完成回调(针对视频素材广告)*/
        @Override
        public void onVideoComplete() {
            AdLogger.log(TAG + ">>>IQyFullScreenAd.AdInteractionListener=>onVideoComplete()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        /**广告素材错误回调*/
        @Override
        public void onError(int i, String s) {
            AdLogger.log(TAG + ">>>IQyFullScreenAd.AdInteractionListener=>onError()"
                    + ">>>code=" + i + ", msg=" + s);
            if (mImpressListener != null) {
                // The numeric SDK error code is passed on as a string video error, not as a load
                // failure.
                mImpressListener.onInterstitialAdVideoError(String.valueOf(i), s);
            }
        }
    };

    @Override
    public boolean isAdReady() {
        // True once the load callback has stored an ad.
        return mFullScreenAd != null;
    }

    @Override
    public void show(Activity activity) {
        AdLogger.log(TAG + ">>>show()");
        // Does nothing if no ad has loaded yet.
        if (mFullScreenAd != null) {
            mFullScreenAd.showAd(activity);
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
        AdLogger.log(TAG + ">>>serverExtra=" + serverExtra.toString());
        AdLogger.log(TAG + ">>>localExtra=" + localExtra.toString());
        // Invalid server extras end the call without loading and without calling a listener here.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        AdLogger.log(TAG + ">>>startBiddingRequest()");
        AdLogger.log(TAG + ">>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        AdLogger.log(TAG + ">>>startBiddingRequest()>>>localExtra=" + localExtra.toString());
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (biddingListener != null) {
                // Fails the bid with no base ad, and returning false tells AnyThink no bid request
                // started.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("爱奇艺SDK AppId为空 或者 爱奇艺广告id为空"), null);
            }
            return false;
        }
        // Set before init so the asynchronous load callback takes the bidding branch; it is never
        // cleared afterwards.
        this.isC2SBidding = true;
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra, localExtra));
        return true;
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        QyClient client = QySdk.getAdClient();
        if (null == client) {
            // A missing client after initialisation is reported as load failure -100.
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        // The slot is built muted, so playback starts without sound.
        QyAdSlot mQyAdSlot = QyAdSlot.newQyAdSlot()
                .codeId(mAdUnitId)
                .isMute(true)
                .build();

        client.createAdNative(context.getApplicationContext()).loadFullScreenAd(
                mQyAdSlot,
                new IQYNative.FullScreenAdListener() {
                    @Override
                    public void onFullScreenAdLoad(IQyFullScreenAd iQySplashAd) {
                        AdLogger.log(TAG + ">>>loadCustomNetworkAdInner()>>>onFullScreenAdLoad()");
                        // Stored and given the interaction listener before the success callbacks,
                        // so isAdReady and show already work when AnyThink is told.
                        mFullScreenAd = iQySplashAd;
                        mFullScreenAd.setAdInteractionListener(mFullScreenAdListener);
                        if (isC2SBidding) {
                            if (mBiddingListener != null) {
                                // The bid price comes from SdkInitHelper.getPrice on the ad extra,
                                // in RMB cents. The current time in milliseconds is the token and
                                // the ad is wrapped in this class's notice; no base ad is passed.
                                ATBiddingResult result = ATBiddingResult.success(
                                        SdkInitHelper.getPrice(mFullScreenAd.getAdExtra()),
                                        String.valueOf(System.currentTimeMillis()),
                                        new IQiYiInterstitialBiddingNotice(iQySplashAd),
                                        ATAdConst.CURRENCY.RMB_CENT
                                );
                                mBiddingListener.onC2SBiddingResultWithCache(result, null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        AdLogger.log(TAG + ">>>loadCustomNetworkAdInner()>>>onError()>>>code=" + code + ", msg=" + msg);
                        // Load errors become an AnyThink load failure, with the SDK's numeric code
                        // turned into a string.
                        notifyATLoadFail(String.valueOf(code), msg);
                    }
                }
        );
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.9.002";
    }

    @Override
    public String getNetworkPlacementId() {
        return mAdUnitId;
    }

    @Override
    public String getNetworkName() {
        return "IQiYi";
    }

    @Override
    public void destory() {
        AdLogger.log(TAG + ">>>destory()");
        // Destroys the SDK ad if one was loaded; the field itself is not cleared.
        if (null != mFullScreenAd) {
            mFullScreenAd.destroy();
        }
    }

    /**
     * 爱奇艺全屏广告竞价广告信息
     */
    public static class IQiYiInterstitialBiddingNotice implements ATBiddingNotice {

        /**
         * Holds the loaded full-screen ad that the bidding result is reported with.
         */
        public IQyFullScreenAd fullScreenAd;

        public IQiYiInterstitialBiddingNotice(IQyFullScreenAd iQyFullScreenAd) {
            this.fullScreenAd = iQyFullScreenAd;
        }
    }

}
