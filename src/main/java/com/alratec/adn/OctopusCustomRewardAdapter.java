/*
 * Loads and shows a rewarded video through RewardVideoAd for the mediation base class. loadAd
 * checks context and placementId, builds the ad with a listener and starts the load. The listener
 * reports load success, with a bid price first when bidding. It splits the shared failure callback
 * into a load failure or a play error. Display events and rewards go to the matching video
 * callbacks. showAd plays the ad only when it exists and reports itself valid.
 */
package com.alratec.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.RewardItem;
import com.alratec.ad.RewardVideoAd;
import com.alratec.ad.RewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusCustomRewardAdapter extends WMCustomRewardAdapter {

    /**
     * Created in loadAd and used later by showAd, isReady, destroyAd and the failure callback's
     * isLoaded test.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void destroyAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> adapterMap, Map<String, Object> serverExtra) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 开始加载");
            if (context == null) {
                // Returning here means no ad is created, so a later showAd does nothing.
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 加载异常：activity is null or finish");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
                return;
            }
            // A non-String placementId fails the cast, and the catch below reports it as a load
            // failure.
            String placementId = (String) serverExtra.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }
            mRewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 加载成功");
                    // 1 表示竞价类型，需上报出价
                    if (getBiddingType() == 1) {
                        // The price comes from the loaded ad and is reported before
                        // callLoadSuccess.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardVideoAd.getPrice())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int errorCode) {
                    // The same callback serves both the load phase and the play phase, so the
                    // error code alone cannot say which phase failed.
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 加载失败或者视频播放失败：" + errorCode);
                    // 已加载过则视为播放失败，否则为加载失败
                    if (mRewardVideoAd.isLoaded()) {
                        // Both branches keep the network's error code. Only the base class
                        // callback differs: a play error here, a load failure in the else branch.
                        callVideoAdPlayError(new WMAdapterError(errorCode, "octopus ad is load failed or show failed (play)"));
                    } else {
                        callLoadFail(new WMAdapterError(errorCode, "octopus ad is load failed or show failed (load)"));
                    }
                }

                @Override
                public void onRewardVideoAdComplete() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 视频播放完成");
                    // Completion is reported apart from the reward, which comes through
                    // onRewarded.
                    callVideoAdPlayComplete();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 关闭");
                    // The close event is forwarded whether or not playback completed or a reward
                    // was granted.
                    callVideoAdClosed();
                }

                @Override
                public void onRewardVideoAdClicked() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 被点击");
                    callVideoAdClick();
                }

                @Override
                public void onRewarded(RewardItem reward) {
                    // Amount and type are only logged and never checked.
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 收到奖励" + reward.getAmount() + "==" + reward.getType());
                    // Every onRewarded call reports the reward as granted, whatever amount and
                    // type it carries.
                    callVideoAdReward(true);
                }

                @Override
                public void onRewardVideoCached(boolean success) {
                    // The cache result is only logged, and the success flag is not checked. Load
                    // success was already reported in onRewardVideoAdLoaded.
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 缓存");
                }

                @Override
                public void onRewardVideoAdShown() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 展示");
                    callVideoAdShow();
                }
            });
            mRewardVideoAd.openAdInNativeBrowser(true);
            // Loading runs asynchronously. Its results arrive only through the listener above.
            mRewardVideoAd.loadAd();
        } catch (Exception e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 加载异常：" + e.getMessage());
            // Exceptions raised during setup or while starting the load become a load failure
            // carrying the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> completionHeaders, Map<String, Object> adapterMap) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Reward 广告 调用展示方法：" + (mRewardVideoAd != null && mRewardVideoAd.isValid()));
        // When the ad is missing or invalid, nothing is shown and the base class gets no error
        // callback, only the log line above.
        if (mRewardVideoAd != null && mRewardVideoAd.isValid()) {
            mRewardVideoAd.show(activity);
        }
    }
}
