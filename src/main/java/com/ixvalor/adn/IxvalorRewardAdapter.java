/*
 * Adapts a third-party reward-video SDK to the mediation layer's custom reward adapter contract.
 * loadAd checks the context and the placementId, builds muted load parameters, creates an ad
 * object for the Activity and starts an asynchronous load. When the load callback delivers a video
 * ad, the adapter keeps it, reports its eCPM as a bid price, routes the SDK's playback events to
 * the matching mediation callbacks, and only then reports load success. isReady depends on that
 * stored video ad, which a close event or destroyAd releases, while showAd goes through the ad
 * object created during loading.
 */
package com.ixvalor.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class IxvalorRewardAdapter extends WMCustomRewardAdapter {
    /**
     * Replaced by each loadAd call and used only by showAd; releasing the video ad does not clear
     * it.
     */
    private SAAllianceAd mSaAllianceAd;
    /**
     * Set only by the load callback, so a non-null value is what makes isReady true.
     */
    private SARewardVideoAd mSaRewardVideoAd;

    private void destroyRewardVideoAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 销毁广告");
        // The null check makes repeat calls harmless, since both onAdClose and destroyAd lead
        // here.
        if (mSaRewardVideoAd != null) {
            mSaRewardVideoAd.destroy();
            mSaRewardVideoAd = null;
        }
    }

    @Override
    public void destroyAd() {
        destroyRewardVideoAd();
    }

    @Override
    public boolean isReady() {
        return mSaRewardVideoAd != null;
    }

    @Override
    public void loadAd(Context activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 开始加载");
        // A null context fails the load before serverExtra is read, with the adapter load error
        // code.
        if (null == activity) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
            return;
        }
        String rewardAdId = (String) serverExtra.get("placementId");
        // isEmpty covers both a missing key (null) and an empty string.
        if (TextUtils.isEmpty(rewardAdId)) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 加载异常：placementId is null");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }
        SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
        allianceAdParams.setPosId(rewardAdId);
        allianceAdParams.setMute(true);
        // The SDK needs an Activity, so a plain Context such as an application context fails with
        // the same message as the null case.
        if (!(activity instanceof Activity)) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
            return;
        }
        mSaAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
        mSaAllianceAd.loadSARewardAd(allianceAdParams, new SARewardVideoAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告加载失败，code = " + code + ", msg = " + message);
                // The SDK's own code and message are passed to the mediation layer unchanged.
                callLoadFail(new WMAdapterError(code, message));
            }

            @Override
            public void onResourceLoad() {
                // Only logged; success is reported later from onRewardVideoAdLoad.
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告素材加载成功");
            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                // Assigned before the null check, so a null result also leaves isReady false.
                mSaRewardVideoAd = saRewardVideoAd;
                if (mSaRewardVideoAd == null) {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告加载失败");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "优推 Reward 广告 广告加载失败 SARewardVideoAd is null"));
                    return;
                }
                String ecpm = saRewardVideoAd.getECPM();
                // The eCPM string goes to BidPrice as returned, and the bid is reported before
                // load success.
                callLoadBiddingSuccess(new BidPrice(ecpm));
                // The listener is attached before callLoadSuccess, so events from a later show are
                // already routed.
                saRewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告点击");
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告关闭");
                        callVideoAdClosed();
                        // Releasing the video ad after close makes isReady false until a new load
                        // completes.
                        destroyRewardVideoAd();
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 广告成功展示");
                        callVideoAdShow();
                    }

                    @Override
                    public void onRewardVerify() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 用户已完成奖励时间的观看");
                        callVideoAdReward(true);
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 视频播放完成");
                        callVideoAdPlayComplete();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 视频发生错误");
                        // A playback error is reported as a reward that was not granted, not as a
                        // separate failure.
                        callVideoAdReward(false);
                    }
                });
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 加载成功");
                callLoadSuccess();
            }
        });
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extra, Map<String, Object> finalServerInfo) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Reward 广告 调用show方法，准备展示广告");
        // If no ad object exists or the activity is null, nothing is shown and no callback is
        // made.
        if (mSaAllianceAd != null && activity != null) {
            mSaAllianceAd.showRewardAd(activity);
        }
    }
}
