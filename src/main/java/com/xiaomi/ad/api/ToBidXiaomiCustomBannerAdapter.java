/*
 * Banner adapter for the host ad framework: loadAd requests a banner from the network SDK, and on
 * success reports the bid price in bidding mode, renders the banner into a FrameLayout that
 * getBannerView returns, then marks it ready. Banner show, click and dismiss events are forwarded
 * as framework callbacks, and destroyAd releases every banner this instance created.
 */
package com.xiaomi.ad.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdImpl;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToBidXiaomiCustomBannerAdapter extends WMCustomBannerAdapter {
    public static final String TAG = ToBidXiaomiCustomBannerAdapter.class.getName();

    /**
     * Created per load and handed to showAd as the render target; null after destroyAd finishes
     * without an exception.
     */
    private ViewGroup mContainer;
    private BannerAd mBannerAd;
    private volatile boolean mIsReady;
    /**
     * Each loadAd appends its BannerAd here and the list is not cleared, so destroyAd reaches
     * banners from earlier loads as well as the current one.
     */
    private List<BannerAd> mListBannerAd = new ArrayList<>();


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Cleared first so isReady reports false while a new request is pending.
        mIsReady = false;
        mBannerAd = new BannerAd();
        mListBannerAd.add(mBannerAd);
        mContainer = new FrameLayout(context);
        mBannerAd.setDownLoadListener(downloadListener);
        mBannerAd.loadAd(ToBidCustomAdapterUtil.getAdUnitId(serverExtra), bannerAdLoadListener);
    }

    private BannerAd.BannerLoadListener bannerAdLoadListener = new BannerAd.BannerLoadListener() {
        @Override
        public void onAdLoadFailed(int errCode, String msg) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadFailed(),code:" + errCode + ",msg:" + msg);
            callLoadFail(new WMAdapterError(errCode, msg));
        }

        @Override
        public void onBannerAdLoadSuccess() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onBannerAdLoadSuccess()");

            // 1 表示竞价模式
            if (getBiddingType() == 1) {
                // The price comes from the loaded banner's media extra info, read through its
                // BannerAdImpl, and is passed on as a decimal string, so 150 becomes "150".
                long ecpm = ToBidXiaomiHelper.getPrice(((BannerAdImpl) mBannerAd.mAdImpl).getMediaExtraInfo());
                callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
            }
            // The banner is rendered into mContainer, which getBannerView hands out.
            mBannerAd.showAd(mContainer, bannerInteractionListener);
            // Set after showAd and before callLoadSuccess, so the framework sees isReady true once
            // it is told of success.
            mIsReady = true;
            callLoadSuccess();
        }
    };

    private BannerAd.BannerInteractionListener bannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            callBannerAdClick();
        }

        @Override
        public void onAdShow() {
            callBannerAdShow();
        }

        @Override
        public void onAdDismiss() {
            callBannerAdClosed();
        }
    };

    /**
     * Every download and install event is accepted and ignored.
     */
    private BannerAd.BannerDownloadListener downloadListener = new BannerAd.BannerDownloadListener() {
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

    @Override
    public View getBannerView() {
        return mContainer;
    }

    /**
     * 是否可以成功展示广告
     */
    @Override
    public boolean isReady() {
        // True only after the latest load has succeeded and before destroyAd.
        return mBannerAd != null && mIsReady;
    }

    /**
     * 销毁广告，且释放资源
     */
    @Override
    public void destroyAd() {
        // Cleared before destroying, so isReady turns false even if a destroy call throws; such an
        // exception is printed and leaves mContainer set.
        mIsReady = false;
        try {
            for (BannerAd bannerAd : mListBannerAd) {
                bannerAd.destroy();
            }
            mContainer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
