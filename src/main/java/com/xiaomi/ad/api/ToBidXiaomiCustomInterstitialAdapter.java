/*
 * Interstitial adapter for the host ad framework: loadAd requests an interstitial from the network
 * SDK, and the load listener reports a bid price in bidding mode, then marks the ad ready and
 * reports success. notifyBiddingResult passes the auction outcome and prices to the loaded ad,
 * showAd displays it with a listener that maps its events onto the video callbacks, and destroyAd
 * releases it.
 */
package com.xiaomi.ad.api;

import android.app.Activity;
import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ToBidXiaomiCustomInterstitialAdapter extends WMCustomInterstitialAdapter {
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by onAdLoadSuccess and cleared by loadAd and destroyAd; isReady also needs
     * mInterstitialAd to be non-null.
     */
    private boolean isReady;

    private static final String TAG = ToBidXiaomiCustomInterstitialAdapter.class.getName();

    @Override
    public void loadAd(Context activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadCustomNetworkAd()");
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>serverExtra="+serverExtras );
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>localExtra="+localExtras );

        // Each load starts not ready and works on a fresh InterstitialAd, which later calls such
        // as showAd and notifyBiddingResult use.
        isReady = false;
        mInterstitialAd = new InterstitialAd();
        mInterstitialAd.setDownloadListener(downloadListener);
        mInterstitialAd.loadAd(ToBidCustomAdapterUtil.getAdUnitId(serverExtras), interstitialAdLoadListener);
    }

    /**
     * Download and install events are accepted and ignored.
     */
    private InterstitialAd.InterstitialDownloadListener downloadListener =
            new InterstitialAd.InterstitialDownloadListener() {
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

    private InterstitialAd.InterstitialAdLoadListener interstitialAdLoadListener = new InterstitialAd.InterstitialAdLoadListener() {
        @Override
        public void onAdLoadFailed(int errCode, String msg) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadFailed(),code:" + errCode + ",msg:" + msg);
            callLoadFail(new WMAdapterError(errCode, msg));
        }

        @Override
        public void onAdLoadSuccess() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadSuccess()");

            // 1 表示竞价模式
            if (getBiddingType() == 1) {
                // Price is read from the loaded ad's media extra info through its
                // InterstitialAdImpl and sent as a decimal string; it is reported before
                // callLoadSuccess.
                long price = ToBidXiaomiHelper.getPrice(((InterstitialAdImpl) mInterstitialAd.mAdImpl).getMediaExtraInfo());
                callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
            }
            isReady = true;
            callLoadSuccess();
        }

        // Only logs; the ad becomes ready at onAdLoadSuccess, not when the request succeeds.
        @Override
        public void onAdRequestSuccess() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdRequestSuccess()");
        }
    };

    @Override
    public boolean isReady() {
        return mInterstitialAd != null && isReady;
    }

    /**
     * On a win, sends the parsed winnerPrice as expected cost plus, when the helper finds one in
     * extras, the highest losing price; on a loss, sends winnerPrice as the winning price. For
     * winnerPrice "1200" and a second price of 900, win receives EXPECT_COST_PRICE 1200 and
     * HIGHEST_LOSS_PRICE 900.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> extras) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>notifyBiddingResult()>>>isWin:"+isWin+",price:"+winnerPrice+",map:" +extras);
        if (isWin) {
            Map<String, Object> mapExtras = new HashMap<>();
            // A winnerPrice that Long.parseLong rejects, null included, just leaves its key out of
            // the map; win or loss is still called.
            try {
                mapExtras.put(BaseAd.IBidding.EXPECT_COST_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception e) { }
            Long secondPriceLong = ToBidXiaomiHelper.getBiddingEcpm(extras);
            if (secondPriceLong != null) {
                mapExtras.put(BaseAd.IBidding.HIGHEST_LOSS_PRICE, secondPriceLong);
            }
            mInterstitialAd.win(mapExtras);// 竞胜时调
        } else {
            Map<String, Object> mapExtras = new HashMap<>();
            try {
                mapExtras.put(BaseAd.IBidding.WIN_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception e) { }
            mInterstitialAd.loss(mapExtras);// 竞败时调
        }

        try {
            // Runs after win or loss in both branches with the same parsed price; an unparsable
            // price skips setPrice silently.
            mInterstitialAd.setPrice(Long.parseLong(winnerPrice));
        } catch (Exception e) {
        }
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> stringStringHashMap, Map<String, Object> stringObjectMap) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>showAd()");
        // Does nothing before the first loadAd; the listener forwards show, click, close and error
        // events.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(context, interactionListener);
        }
    }

    /**
     * Maps interstitial events onto the video callbacks: render failure becomes a play error and
     * video end becomes play complete, while start, pause and resume are only logged.
     */
    private InterstitialAd.InterstitialAdInteractionListener interactionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdClick() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onAdClick()");
            callVideoAdClick();
        }

        @Override
        public void onAdShow() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onAdShow()");
            callVideoAdShow();
        }

        @Override
        public void onAdClosed() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onAdClosed()");
            callVideoAdClosed();
        }

        @Override
        public void onRenderFail(int e, String msg) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onRenderFail(),code:" + e + ",msg:" + msg);
            callVideoAdPlayError(new WMAdapterError(e, msg));
        }

        @Override
        public void onVideoStart() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onVideoStart()");
        }

        @Override
        public void onVideoEnd() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onVideoEnd()");
            callVideoAdPlayComplete();
        }

        @Override
        public void onVideoPause() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onVideoPause()");
        }

        @Override
        public void onVideoResume() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>interactionListener=>onVideoResume()");
        }
    };

    @Override
    public void destroyAd() {
        // Cleared before destroy so isReady is false even when destroy throws; the exception is
        // printed and mInterstitialAd keeps its reference, which isReady then rejects through the
        // flag.
        isReady = false;
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
