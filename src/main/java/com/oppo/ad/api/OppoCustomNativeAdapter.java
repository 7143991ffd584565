/*
 * Adapts the ad network SDK's template native ad to the mediation framework's custom native
 * contract. Plain loads and bidding requests validate the server extras and defer the load into
 * the callback given to SdkInitManager.init. That callback builds a NativeTempletAd sized from the
 * width and height in localExtra. When the SDK reports ready, the listener wraps the ad in an
 * OppoCustomNativeAd and hands the wrapper to the bidding or load listener according to
 * isC2SBidding. Later show, click and close events go through the wrapper, and destory releases
 * both the SDK ad and the wrapper.
 */
package com.oppo.ad.api;

import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import params.ServerExtraUtils;

import java.util.Map;
import java.util.UUID;

import sdk.OppoCustomNativeAd;
import sdk.SdkInitManager;

/**
 * 类的描述：Oppo adapter实现类-信息流广告
 */

public class OppoCustomNativeAdapter extends CustomNativeAdapter {
    private final static String TAG = "OppoCustomNativeAdapter";
    private String mAdUnitId;
    private NativeTempletAd mNativeAd;
    /**
     * Created only in onAdReady, and only when the listener it goes to is set; while it is null,
     * show, click and close events are dropped.
     */
    private OppoCustomNativeAd mCustomNativeAd;
    //是否竞价广告
    private boolean isC2SBidding;

    /**
     * Bound to each NativeTempletAd at construction; every callback reads whichever ad mNativeAd
     * holds at that moment.
     */
    private final INativeTempletAdListener nativeListener = new INativeTempletAdListener() {
        @Override
        public void onAdReady() {
            AdLogger.log("OppoCustomNativeAdapter==>:onAdReady" + (mNativeAd != null ? mNativeAd.hashCode() : null));
            if (mNativeAd != null) {
                if (isC2SBidding) {
                    /**
                     * 竞价类型广告，广告准备完毕
                     */
                    if (mBiddingListener != null) {
                        // The wrapper is built before the result call because it is passed as the
                        // cached ad alongside the bid.
                        mCustomNativeAd = OppoCustomNativeAd.create(OppoCustomNativeAdapter.this, mNativeAd);
                        // The bid price is the template ad's eCPM tagged as RMB cents, and each
                        // ready event gets a new random UUID string.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mNativeAd.getECPM(), UUID.randomUUID().toString()
                                , null, ATAdConst.CURRENCY.RMB_CENT), mCustomNativeAd);
                    }
                } else {
                    /**
                     * 非竞价类型广告 广告准备完毕
                     */
                    if (mLoadListener != null) {
                        // One NativeTempletAd holds one ad, so one wrapper is handed over.
                        mCustomNativeAd = OppoCustomNativeAd.create(OppoCustomNativeAdapter.this, mNativeAd);
                        mLoadListener.onAdCacheLoaded(mCustomNativeAd);
                    }
                }
            }
        }

        @Override
        public void onAdFailed(int code, String msg) {
            AdLogger.log("OppoCustomNativeAdapter==>onAdFailed:---" + code + " | " + msg);
            if (isC2SBidding) {
                if (mBiddingListener != null) {
                    // The failure text records SdkInitManager's init state beside the SDK message,
                    // e.g. "onAdFailed()-- SdkInitManager=false | timeout".
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager=" + SdkInitManager.getInstance().isHasInit()
                            + " | " + msg), null);
                }
            } else {
                //信息流
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), msg);
                }
            }
        }

        @Override
        public void onAdFailed(String s) {
            AdLogger.log("OppoCustomNativeAdapter==>onAdFailed:---" + s);
            if (isC2SBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onAdFailed()-- SdkInitManager=" + SdkInitManager.getInstance().isHasInit()
                            + " | " + s), null);
                }
            } else {
                if (mLoadListener != null) {
                    // This overload has no numeric code, so the fixed text "ErrorCode" is sent as
                    // the code.
                    mLoadListener.onAdLoadError("ErrorCode", s);
                }
            }

        }

        @Override
        public void onAdClose() {
            AdLogger.log("OppoCustomNativeAdapter==>onAdClose");
            if (mCustomNativeAd != null) {
                // A close is reported to the wrapper as video end followed by a dislike click, in
                // that order.
                mCustomNativeAd.notifyAdVideoEnd();
                mCustomNativeAd.notifyAdDislikeClick();
            }

        }

        @Override
        public void onAdShow() {
            AdLogger.log("OppoCustomNativeAdapter==>onAdShow");
            if (mCustomNativeAd != null) {
                mCustomNativeAd.notifyAdImpression();
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log("OppoCustomNativeAdapter==>onAdClick");
            if (mCustomNativeAd != null) {
                mCustomNativeAd.notifyAdClicked();
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // Invalid extras end a plain load here without any listener call.
        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            return;
        }

        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));
    }

    private void loadCustomNetworkAdInner(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Used only in the log below; the same NativeTempletAd is built either way.
        final boolean isTemplateRender = ServerExtraUtils.isTemplateRender(serverExtra);
        mAdUnitId = ServerExtraUtils.getAdUnitId(serverExtra);


        AdLogger.log("OppoCustomNativeAdapter==>是否是模板渲染广告：" + isTemplateRender);
        AdLogger.log("OppoCustomNativeAdapter==>serverExtra：" + serverExtra);
        AdLogger.log("OppoCustomNativeAdapter==>localExtra：" + localExtra);
        // Precondition: localExtra must hold Integer values under "key_height" and "key_width"; a
        // missing key makes the unboxing cast throw NullPointerException, and another type throws
        // ClassCastException.
        int expectAdHeight = (int) localExtra.get("key_height");
        int expectAdWidth = (int) localExtra.get("key_width");
        //模板渲染广告的宽高
        NativeAdSize size = new NativeAdSize.Builder().setWidthInDp(expectAdWidth).setHeightInDp(expectAdHeight).build();
        // With key_width 360 and key_height 200, the SDK is asked for a 360 by 200 dp template;
        // the listener is bound here at construction.
        mNativeAd = new NativeTempletAd(context, mAdUnitId, size, nativeListener);
        mNativeAd.loadAd();
    }

    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, ATBiddingListener listener) {
        AdLogger.log("OppoCustomNativeAdapter>>>startBiddingRequest()");
        AdLogger.log("OppoCustomNativeAdapter>>>startBiddingRequest()>>>serverExtra=" + serverExtra.toString());
        AdLogger.log("OppoCustomNativeAdapter>>>startBiddingRequest()>>>localExtra=" + localExtra.toString());

        if (ServerExtraUtils.isInvalid(serverExtra, this)) {
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Oppo SDK AppId为空 或者 Oppo 广告id为空"), null);
            }
            return false;
        }

        // Set before init so that this load's ready or failure callbacks report through
        // mBiddingListener; it is never cleared in this class.
        isC2SBidding = true;
        SdkInitManager.init(context, ServerExtraUtils.getAppId(serverExtra),
                () -> loadCustomNetworkAdInner(context, serverExtra, localExtra));

        // True only means the request started; the bid result arrives later through the listener
        // callbacks.
        return true;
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
    public void destory() {
        AdLogger.log("OppoCustomNativeAdapter>>>destory()");
        // The wrapper is released only inside this branch, so it stays alive if mNativeAd is
        // already null.
        if (mNativeAd != null) {
            //整个页面销毁时或不再广告可用时触发
            mNativeAd.destroyAd();
            mNativeAd = null;

            if (mCustomNativeAd != null) {
                mCustomNativeAd.destory();
                mCustomNativeAd = null;
            }
        }
    }
}
