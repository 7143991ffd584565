/*
 * Loads and shows a CJ rewarded video and forwards its events to the WMCustomRewardAdapter base
 * class. loadAd checks the context and placementId, then loads through either the shared
 * CJRewardVideo instance (preload mode) or the adapter's own instance with the user id and
 * expansion from serverExtra. A single listener field receives every SDK callback and maps them to
 * the base class's load, bid, show, click, reward and close calls. isReady, showAd and destroyAd
 * act on whichever instance rewardVideo refers to at that moment.
 */
package com.cj.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class HDCJCustomRewardAdapter extends WMCustomRewardAdapter {

    /**
     * A preload load replaces this with the shared instance, and nothing sets it back, so later
     * normal loads also configure and load that shared instance.
     */
    CJRewardVideo rewardVideo = new CJRewardVideo();

    @Override
    public void destroyAd() {
        rewardVideo.destroy();
    }

    @Override
    public boolean isReady() {
        return rewardVideo.isValid();
    }

    /**
     * A null context or an empty placementId ends in callLoadFail and returns before any SDK call.
     * The context check comes first, so it is reported even when placementId is also missing.
     */
    @Override
    public void loadAd(Context activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {

        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--开始加载");

        if (activity == null) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--加载异常--参数异常");
            this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null"));
            return;
        }

        String isPreLoadStr = (String) serverExtra.get(HDCJCustomHelper.CJ_REWARD_IS_PRELOAD);
        boolean isPreLoad = false;
        // Only the exact strings "true" and "false" are parsed; null, "TRUE" or any other value
        // leaves preload off.
        if ("true".equals(isPreLoadStr) || "false".equals(isPreLoadStr)) {
            isPreLoad = Boolean.parseBoolean(isPreLoadStr);
        }

        String placementId = (String) serverExtra.get("placementId");
        String userId = (String) serverExtra.get(HDCJCustomHelper.CJ_USER_ID);
        String expansion = (String) serverExtra.get(HDCJCustomHelper.CJ_EXPANSION);
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--参数：" + "isPreLoadStr=" + isPreLoadStr + "&placementId=" + placementId + "&userid=" + userId + "&expansion=" + expansion);

        // A null or empty user id becomes an empty string before it reaches setUserId; preload
        // mode does not use it.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        if (TextUtils.isEmpty(placementId)) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--加载异常--参数异常--placementId is null");
            this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        if (isPreLoad) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--进入预加载模式");
            // Preload mode uses the shared CJRewardVideo instance and passes no user id or
            // expansion. It becomes the rewardVideo that isReady, showAd, destroyAd and the eCPM
            // read in onLoad use.
            rewardVideo = CJRewardVideo.getInstance();
            rewardVideo.setMainActivity(activity).setListener(cjRewardListener);
            rewardVideo.loadAd(placementId);
        } else {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--进入普通加载模式");
            rewardVideo.setMainActivity(activity).setIsPreLoad(false).setUserId(userId).setExtend(expansion).setListener(cjRewardListener);
            rewardVideo.loadAd(placementId);
        }
    }

    /**
     * Both load modes register this same listener. Its callbacks read rewardVideo when they run,
     * so they see the instance chosen by the latest loadAd.
     */
    private final CJRewardListener cjRewardListener = new CJRewardListener() {
        @Override
        public void onVideoStart() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--开始播放");
        }

        @Override
        public void onVideoEnd() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--结束播放");
        }

        @Override
        public void onError(String code,  String e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--加载失败--code=" + code + "&errmsg=" + e);
            try {
                // Integer codes pass through unchanged; null or non-numeric codes throw
                // NumberFormatException and fall back to the adapter load error code.
                callLoadFail(new WMAdapterError(Integer.parseInt(code), e));
            } catch (NumberFormatException numberFormatException) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e));
            }
        }

        @Override
        public void onLoad() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--加载成功");

            // With bidding type 1, the eCPM is turned into a string by concatenation and reported
            // as a CNY bid price before callLoadSuccess, so the bid always precedes the load
            // result.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(rewardVideo.getEcpm() + "", BidPrice.CNY));
            }
            callLoadSuccess();
        }

        @Override
        public void onShow() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--展示成功");
            callVideoAdShow();
        }

        @Override
        public void onClick() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--点击回调");
            callVideoAdClick();
        }

        @Override
        public void onReward(String data) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--获得奖励--：" + data);
            // The reward is always reported as granted; the data string is only logged.
            callVideoAdReward(true);
        }

        @Override
        public void onClose() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--关闭回调");
            callVideoAdClosed();
        }

    };

    /**
     * Delegates to the current rewardVideo instance and shows the ad on the activity passed here.
     */
    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--激励广告--调用展示方法");
        if (rewardVideo != null) {
            rewardVideo.showAd(activity);
        }
    }


}
