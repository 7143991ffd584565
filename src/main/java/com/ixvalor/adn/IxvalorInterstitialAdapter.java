/*
 * Loads a muted interstitial for a server-supplied placement id and shows it on request. loadAd
 * checks the context and placementId, requires an Activity, creates an SAAllianceAd and starts the
 * load. The load callback stores the SAInterstitialAd, reports its eCPM as a bid, routes error,
 * show, dismiss, click and skip events to the framework's video callbacks, and reports load
 * success last. isReady tests the stored ad, showAd displays through the SAAllianceAd handle, and
 * destroyAd destroys and clears the stored ad, so loadAd must run before showAd.
 */
package com.ixvalor.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.hd.hdadsdk.utils.ThreadUtils;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class IxvalorInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Non-null only after a load callback delivered an ad; isReady reads it and
     * destroyInterstitialAd clears it.
     */
    private SAInterstitialAd mSaInterstitialAd;
    /**
     * Kept from loadAd because showAd displays through this handle, not through mSaInterstitialAd.
     */
    private SAAllianceAd mSaAllianceAd;

    private void destroyInterstitialAd() {
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The check and the clear share the Runnable, so a later destroy finds null and
                // skips the destroy call.
                if (mSaInterstitialAd != null) {
                    mSaInterstitialAd.destroy();
                    mSaInterstitialAd = null;
                }
            }
        });
    }

    @Override
    public void destroyAd() {
        destroyInterstitialAd();
    }

    @Override
    public boolean isReady() {
        return mSaInterstitialAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 开始加载");
        if(context == null){
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null or finish"));
            return;
        }
        // A null or empty id fails the check below; a non-string value would throw
        // ClassCastException on this cast instead.
        String placementId = (String) serverExtra.get("placementId");
        if(TextUtils.isEmpty(placementId)){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","优推 Interstitial 广告 加载异常：placementId is null");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"placementId is null"));
            return;
        }
        SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
        saAllianceAdParams.setPosId(placementId);
        // Unlike the banner load, this request is muted.
        saAllianceAdParams.setMute(true);

        // This check runs after the params are built; a non-Activity context such as an
        // Application fails with the same message as a null one.
        if(!(context instanceof Activity)){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","优推 Interstitial 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null or finish"));
            return;
        }
        Activity activity = (Activity) context;
        mSaAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        mSaAllianceAd.loadSAInterstitialAd(saAllianceAdParams, new SAInterstitialAdLoadListener() {
            @Override
            public void onInterstitialAdLoad(SAInterstitialAd ad) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 请求成功");
                // Assigned before the null check, so a null ad keeps isReady false.
                mSaInterstitialAd = ad;

                if(ad == null)
                {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告加载失败");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "SAInterstitialAd is null"));
                    return;
                }

                // The eCPM string is passed to BidPrice as returned, and it is reported before the
                // listener is attached and before callLoadSuccess.
                String ecpm = mSaInterstitialAd.getECPM();
                callLoadBiddingSuccess(new BidPrice(ecpm));

                mSaInterstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                    @Override
                    public void onAdError(int code, String message) {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告展示失败" + code + ", msg = " + message);
                        // Show-time errors map to the video play-error callback, with the SDK's
                        // code and message unchanged.
                        callVideoAdPlayError(new WMAdapterError(code, message));
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告成功展示");
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告关闭");
                        // Dismissal only reports the close; the ad object stays set until
                        // destroyAd runs.
                        callVideoAdClosed();
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告点击");
                        callVideoAdClick();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告跳过");
                        callVideoAdSkipped();
                    }
                });
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 加载成功");
                // Sent last, after the bid report and the listener setup.
                callLoadSuccess();
            }

            @Override
            public void onResourceLoad() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告素材加载成功");

            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 广告加载失败" + code + ", msg = " + msg);
                // Load errors from the SDK pass their code and message through unchanged.
                callLoadFail(new WMAdapterError(code, msg));
            }
        });
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Interstitial 广告 调用show开始展示");
        // The null checks are made inside the Runnable, so they see the fields as they are when it
        // runs, not when showAd is called.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown and no callback fires if loadAd never created the handle or the
                // activity is null.
                if(mSaAllianceAd!=null&&activity!=null) {
                    mSaAllianceAd.showInterstitial(activity);
                }
            }
        });
    }

}
