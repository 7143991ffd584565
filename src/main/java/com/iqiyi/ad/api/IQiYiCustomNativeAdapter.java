/*
 * Adapts iQiyi ads to AnyThink's custom native adapter in two forms, chosen per request by
 * serverExtra. One form is a template strip banner wrapped in BannerAdWrapper; the other is
 * self-rendered native ads wrapped in NativeAdWrapper. As in the other iQiyi adapters, plain and
 * C2S bidding requests both validate serverExtra and wait for SdkInitHelper before
 * loadCustomNetworkAdInner runs. That method stores the unit id and request count in fields, which
 * the two loaders then read. isC2SBidding decides whether results go to the bidding or the load
 * listener, and the two notice classes serve as the bidding notices for each form.
 */
package com.iqiyi.ad.api;

import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.market.sdk.utils.CollectionUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;

import params.ServerExtraUtils;

import java.util.List;
import java.util.Map;

import sdkinit.SdkInitHelper;

import wrapper.BannerAdWrapper;
import wrapper.NativeAdWrapper;

public class IQiYiCustomNativeAdapter extends CustomNativeAdapter {

    private static final String TAG = "IQiYiCustomNativeAdapter";
    /**
     * 标志是否是C2S竞价广告
     */
    private boolean isC2SBidding;
    /**
     * 广告请求的广告位ID
     */
    private String mAdUnitId;
    /**
     * 请求广告个数
     */
    private int mRequestCount;

    /**
     * Bidding notice for the template path, holding the loaded banner; IQiYiCustomBannerAdapter
     * uses it as well.
     */
    public static class IQiYiBannerBiddingNotice implements ATBiddingNotice {
        public IQyBanner banner;

        public IQiYiBannerBiddingNotice(IQyBanner banner) {
            this.banner = banner;
        }
    }


    /**
     * Empty notice for self-render bids; no ad object is attached to it.
     */
    public static class IQiYiSelfRenderBiddingNotice implements ATBiddingNotice {

    }


    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // Invalid extras end the call without loading or calling any listener here.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        AdLogger.log(TAG + ">>>startBiddingRequest()");
        AdLogger.log(TAG + ">>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        AdLogger.log(TAG + ">>>startBiddingRequest()>>>localExtra=" + localExtra.toString());
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (biddingListener != null) {
                // Fails the bid with no base ad and returns false, so AnyThink knows no request
                // started.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("爱奇艺SDK AppId为空 或者 爱奇艺广告id为空"),
                        null);
            }
            return false;
        }
        // Set before init so the asynchronous callbacks choose the bidding branch; it is never
        // reset afterwards.
        isC2SBidding = true;
        SdkInitHelper.init(context, ServerExtraUtils.getAppId(serverExtra), () ->
                loadCustomNetworkAdInner(context, serverExtra, localExtra));
        return true;
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // The render mode is read per request, so one instance can load either form.
        boolean isTemplate = ServerExtraUtils.isTemplateRender(serverExtra);
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);
        // Both fields are written here, before the branch, because loadExpressAd and
        // loadSelfRenderAd read them instead of taking parameters.
        mRequestCount = ServerExtraUtils.getRequestCount(serverExtra);

        AdLogger.log(TAG + "==>是否是模板渲染广告：" + isTemplate);

        if (isTemplate) {
            loadExpressAd(context);
        } else {
            loadSelfRenderAd(context);
        }
    }

    /**
     * 加载模板渲染banner广告
     */
    private void loadExpressAd(Context context) {
        QyClient client = QySdk.getAdClient();
        if (null == client) {
            // -100 marks a missing client after SDK initialisation.
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        QyAdSlot mBannerAdSlot = QyAdSlot.newQyBannerAdSlot()
                .codeId(mAdUnitId)
                .bannerStyle(QyBannerStyle.QYBANNER_STRIP)
                .build();

        client.createAdNative(context.getApplicationContext()).loadBannerAd(
                mBannerAdSlot,
                new IQYNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AdLogger.log(TAG + ">>>loadExpressAd()>>>onError()>>>code=" + code + ", msg=" + msg);
                        notifyATLoadFail(String.valueOf(code), msg);
                    }

                    @Override
                    public void onBannerAdLoad(IQyBanner iQyBanner) {
                        // The wrapper is built before branching so it can go either to the bidding
                        // listener as the base ad or to the load listener.
                        BannerAdWrapper adWrapper = new BannerAdWrapper(iQyBanner);
                        if (isC2SBidding) {
                            if (mBiddingListener != null) {
                                // The price comes from SdkInitHelper.getPrice on the banner's ad
                                // extra, in RMB cents, with the current time in milliseconds as
                                // the token.
                                ATBiddingResult result = ATBiddingResult.success(SdkInitHelper.getPrice(iQyBanner.getAdExtra()),
                                        String.valueOf(System.currentTimeMillis()),
                                        new IQiYiBannerBiddingNotice(iQyBanner),
                                        ATAdConst.CURRENCY.RMB_CENT);
                                mBiddingListener.onC2SBiddingResultWithCache(result, adWrapper);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded(adWrapper);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载自渲染广告
     */
    private void loadSelfRenderAd(Context context) {
        QyClient client = QySdk.getAdClient();
        if (null == client) {
            notifyATLoadFail("-100", "爱奇艺SDK初始化失败");
            return;
        }
        // The request count from serverExtra becomes the slot's ad count.
        QyAdSlot mAdSlot = QyAdSlot.newQyNativeAdSlot()
                .codeId(mAdUnitId)
                .adType(2)
                .adCount(mRequestCount)
                .build();

        client.createAdNative(context.getApplicationContext()).loadNativeAd(
                mAdSlot,
                new IQYNative.QYNativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AdLogger.log(TAG + ">>>loadExpressAd()>>>onError()>>>code=" + code + ", msg=" + msg);
                        notifyATLoadFail(String.valueOf(code), msg);
                    }

                    @Override
                    public void onNativeAdLoad(List<IQyNativeAd> list) {
                        // A list that CollectionUtils.isEmpty rejects ends in failure -102, so the
                        // success branches below always have at least one wrapper.
                        if (!CollectionUtils.isEmpty(list)) {
                            NativeAdWrapper[] nativeAdWrappers = new NativeAdWrapper[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                IQyNativeAd iQyNativeAd = list.get(i);
                                // Every returned ad gets its own wrapper, built with the request's
                                // context.
                                nativeAdWrappers[i] = new NativeAdWrapper(context, iQyNativeAd);
                            }
                            // With three ads returned, a bid reports only wrapper 0: its ad extra
                            // sets the price and it is the base ad, while a plain load hands all
                            // three wrappers to the load listener.
                            if (isC2SBidding) {
                                if (mBiddingListener != null) {
                                    ATBiddingResult result = ATBiddingResult.success(SdkInitHelper.getPrice(nativeAdWrappers[0].getAdExtra()),
                                            String.valueOf(System.currentTimeMillis()),
                                            new IQiYiSelfRenderBiddingNotice(),
                                            ATAdConst.CURRENCY.RMB_CENT);
                                    mBiddingListener.onC2SBiddingResultWithCache(result, nativeAdWrappers[0]);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded(nativeAdWrappers);
                                }
                            }
                        } else {
                            notifyATLoadFail("-102", "自渲染广告加载失败，无返回广告数据");
                        }
                    }
                }
        );
    }


    /**
     * Nothing to release, as the adapter keeps no ad object of its own; the wrappers are handed to
     * AnyThink.
     */
    @Override
    public void destory() {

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
