/*
 * Native adapter for the host ad framework that serves only template (express) ads: loadAd reads
 * the isNativeExpress setting and either requests a TemplateAd from the network SDK or reports a
 * load failure. On load, the template ad is wrapped in a NativeExpressAd, stored as the sole entry
 * of the list, priced in bidding mode and handed to callLoadSuccess; notifyBiddingResult forwards
 * the auction outcome to the same TemplateAd, and destroyAd destroys the wrappers.
 */
package com.xiaomi.ad.api;

import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.ad.template.TemplateAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.xiaomi.ad.api.nativead.NativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBidXiaomiCustomNativeAdapter extends WMCustomNativeAdapter {
    /**
     * Replaced on every loadAd, in either branch; bidding notifications go to whichever TemplateAd
     * the latest loadAd created.
     */
    private TemplateAd mTemplateAd;
    /**
     * Holds the ad from the latest load. getNativeAdDataList returns this same list, and destroyAd
     * destroys every entry.
     */
    private List<WMNativeAdData> list = new ArrayList<WMNativeAdData>();
    /**
     * Reset in loadExpressAd and set in onAdLoaded; the failure branch of loadAd and destroyAd
     * leave it unchanged.
     */
    private boolean isReady = false;
    public static final String TAG = ToBidXiaomiCustomNativeAdapter.class.getName();

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadCustomNetworkAd()");
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>serverExtra=" + serverExtra);
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>localExtra=" + localExtra);
        // The TemplateAd and its download listener are set up before the branch, so the
        // self-render path also replaces mTemplateAd.
        mTemplateAd = new TemplateAd();
        mTemplateAd.setDownloadListener(downLoadListener);
        boolean isNativeExpress = ToBidCustomAdapterUtil.isNativeExpress(serverExtra);
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>isNativeExpress=" + isNativeExpress);
        // Only the template path issues a load request. With isNativeExpress false, loadAd makes
        // no request and reports a load failure.
        if (isNativeExpress) {
            loadExpressAd(context, serverExtra);
        } else {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "self-render native ad is not supported"));
        }
    }

    /**
     * Download and install events are accepted and ignored.
     */
    private TemplateAd.TemplateDownLoadListener downLoadListener = new TemplateAd.TemplateDownLoadListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloadProgressUpdated(int progress) {

        }

        @Override
        public void onDownloadPaused() {

        }

        @Override
        public void onDownloadCancel() {

        }

        @Override
        public void onDownloadFailed(int reason) {

        }

        @Override
        public void onDownloadFinished() {

        }

        @Override
        public void onInstallStart() {

        }

        @Override
        public void onInstallFailed(int reason) {

        }

        @Override
        public void onInstallSuccess() {

        }
    };

    private void loadExpressAd(final Context context, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadExpressAd()");
        isReady = false;
        // Failure is forwarded as a WMAdapterError with the SDK's code and message; isReady stays
        // false.
        mTemplateAd.load(ToBidCustomAdapterUtil.getAdUnitId(serverExtra), new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoadFailed(int errCode, String msg) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadFailed(),code:" + errCode + ",msg:" + msg);
                callLoadFail(new WMAdapterError(errCode, msg));
            }

            @Override
            public void onAdLoaded() {
                // Marked ready before the wrapper and price are prepared, so isReady is already
                // true when callLoadSuccess runs.
                isReady = true;
                LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadSuccess()");
                // The wrapper receives the context, the loaded TemplateAd and this adapter.
                NativeExpressAd adNative = new NativeExpressAd(context, mTemplateAd, ToBidXiaomiCustomNativeAdapter.this);
                // A new list replaces the old one rather than clearing it, so destroyAd and
                // getNativeAdDataList only reach this load's ad.
                list = new ArrayList<WMNativeAdData>();
                list.add(adNative);

                // 1 表示竞价模式
                if (getBiddingType() == 1) {
                    // Price comes from the template's media extra info through its TemplateAdImpl
                    // and is sent as a decimal string before the success callback.
                    long ecpm = ToBidXiaomiHelper.getPrice(((TemplateAdImpl) mTemplateAd.mAdImpl).getMediaExtraInfo());
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                }
                // The whole list is passed, holding only the ad from this load.
                callLoadSuccess(list);
            }
        });
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void destroyAd() {
        // Destroys the wrappers only; mTemplateAd is not touched directly, and with an empty list
        // nothing happens.
        for (WMNativeAdData nativeAdData : list) {
            nativeAdData.destroy();
        }
    }


    /**
     * Same protocol as the interstitial adapter, on mTemplateAd: win sends expected cost and any
     * highest losing price from extras, loss sends the winning price, and an unparsable
     * winnerPrice drops that key and skips setPrice.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> extras) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>notifyBiddingResult()>>>isWin:" + isWin + ",price:" + winnerPrice + ",map:" + extras);
        if (isWin) {
            Map<String, Object> mapExtras = new HashMap<>();
            try {
                mapExtras.put(BaseAd.IBidding.EXPECT_COST_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception e) {
            }
            Long secondPriceLong = ToBidXiaomiHelper.getBiddingEcpm(extras);
            if (secondPriceLong != null) {
                mapExtras.put(BaseAd.IBidding.HIGHEST_LOSS_PRICE, secondPriceLong);
            }
            mTemplateAd.win(mapExtras);// 竞胜时调
        } else {
            Map<String, Object> mapExtras = new HashMap<>();
            try {
                mapExtras.put(BaseAd.IBidding.WIN_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception e) {
            }
            mTemplateAd.loss(mapExtras);// 竞败时调
        }

        try {
            mTemplateAd.setPrice(Long.parseLong(winnerPrice));
        } catch (Exception e) {
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return list;
    }
}
