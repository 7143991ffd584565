/*
 * Adapts the iQiyi SDK's strip banner to AnyThink's custom banner adapter contract. Both the plain
 * load and the C2S bidding request validate serverExtra and wait for SdkInitHelper to initialise
 * the SDK with the app id. Both then share loadCustomNetworkAdInner. The loaded banner is kept in
 * mBanner, which getBannerView reads and destory clears. Its show, click and close events are
 * relayed through mBannerListener to the impression listener. The isC2SBidding flag decides
 * whether a successful load is reported as a bid or as a cache load.
 */
package com.iqiyi.ad.api;

import android.content.Context;
import android.view.View;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;

import params.ServerExtraUtils;

import java.util.Map;

import sdkinit.SdkInitHelper;

/**
 * Loads an iQiyi strip banner as an AnyThink banner, through a plain load or C2S bidding, the way
 * IQiYiCustomNativeAdapter loads its template banner.
 */
public class IQiYiCustomBannerAdapter extends CustomBannerAdapter {

    private static final String TAG = "IQiYiCustomBannerAdapter";
    /**
     * 标志是否是C2S竞价广告
     */
    private boolean isC2SBidding;
    /**
     * 广告请求的广告位ID
     */
    private String mAdUnitId;
    /**
     * Filled by onBannerAdLoad before any success callback fires, and set back to null by destory.
     */
    private IQyBanner mBanner;

    /**
     * Each SDK event is forwarded only if AnyThink has attached an impression listener; events
     * before that are logged and dropped.
     */
    private final IQyBanner.IAdInteractionListener mBannerListener = new IQyBanner.IAdInteractionListener() {
        @Override
        public void onAdShow() {
            AdLogger.log(TAG + ">>>IQyBanner.IAdInteractionListener=>onAdShow()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log(TAG + ">>>IQyBanner.IAdInteractionListener=>onAdClick()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            AdLogger.log(TAG + ">>>IQyBanner.IAdInteractionListener=>onAdClose()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClose();
            }
        }
    };

    @Override
    public View getBannerView() {
        // Null before a load succeeds and after destory.
        return mBanner != null ? mBanner.getBannerView() : null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log(TAG + ">>>loadCustomNetworkAd()>>>serverExtra=" + serverExtra);
        // With invalid server extras the method returns without loading and calls no listener
        // itself.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        // Loading waits for SDK initialisation; the request itself runs in the init callback.
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra));
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        AdLogger.log(TAG + ">>>startBiddingRequest()>>>serverExtra=" + serverExtra);
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (biddingListener != null) {
                // The bidding listener gets a failure result with no base ad, and returning false
                // tells the caller no bid is under way.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("爱奇艺SDK AppId为空 或者 爱奇艺广告id为空"), null);
            }
            return false;
        }
        // Set before the SDK init so the load callback takes the bidding branch; nothing resets
        // it, so later loads on this instance report as bids too.
        isC2SBidding = true;
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra));
        return true;
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra) {
        QyClient client = QySdk.getAdClient();
        // A missing client after initialisation is reported as load failure -100.
        if (null == client) {
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        QyAdSlot bannerAdSlot = QyAdSlot.newQyBannerAdSlot()
                .codeId(mAdUnitId)
                .bannerStyle(QyBannerStyle.QYBANNER_STRIP)
                .build();

        // The ad native is created from the application context, not the context passed in.
        client.createAdNative(context.getApplicationContext()).loadBannerAd(
                bannerAdSlot,
                new IQYNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AdLogger.log(TAG + ">>>loadBannerAd()>>>onError()>>>code=" + code + ", msg=" + msg);
                        notifyATLoadFail(String.valueOf(code), msg);
                    }

                    @Override
                    public void onBannerAdLoad(IQyBanner iQyBanner) {
                        // Stored and wired to the interaction listener before either success
                        // callback, so getBannerView already returns the view when AnyThink
                        // reacts.
                        mBanner = iQyBanner;
                        mBanner.setBannerInteractionListener(mBannerListener);
                        if (isC2SBidding) {
                            if (mBiddingListener != null) {
                                // The price comes from SdkInitHelper.getPrice on the banner's ad
                                // extra and is declared in RMB cents. The current time in
                                // milliseconds serves as the token, the notice reuses the native
                                // adapter's banner notice, and the base ad is null.
                                ATBiddingResult result = ATBiddingResult.success(SdkInitHelper.getPrice(iQyBanner.getAdExtra()),
                                        String.valueOf(System.currentTimeMillis()),
                                        new IQiYiCustomNativeAdapter.IQiYiBannerBiddingNotice(iQyBanner),
                                        ATAdConst.CURRENCY.RMB_CENT);
                                mBiddingListener.onC2SBiddingResultWithCache(result, null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void destory() {
        // Only drops the reference; no SDK destroy call is made here.
        mBanner = null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.9.002";
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until loadCustomNetworkAdInner has run.
        return mAdUnitId;
    }

    @Override
    public String getNetworkName() {
        return "IQiYi";
    }
}
