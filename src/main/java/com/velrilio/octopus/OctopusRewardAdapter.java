/*
 * Loads and shows one rewarded video from the network SDK and maps its events onto host callbacks,
 * including play completion and the reward grant. loadAd builds the RewardVideoAd with its
 * listener. It then sets the host user id and an octopus_extra string from localExtra when
 * present, before starting the load. The rewardVideoAd field is shared: isReady, showAd and the
 * bidding notices act on the instance from the latest loadAd, and destroyAd releases it.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alratec.ad.RewardItem;
import com.alratec.ad.RewardVideoAd;
import com.alratec.ad.RewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusRewardAdapter extends WMCustomRewardAdapter {

    private final String tag = getClass().getSimpleName();
    /**
     * Replaced on each loadAd and cleared by destroyAd.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            // Nulling makes a second destroy a no-op and makes a later showAd report a play error.
            rewardVideoAd = null;
        }
    }

    @Override
    public boolean isReady() {
        if (rewardVideoAd != null && rewardVideoAd.isValid()) {
            return true;
        }
        return false;
    }

    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Fails without creating an ad.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"loadAd with activity is null"));
                return;
            }
            String placementId = (String) serverExtra.get("placementId");
            Log.d(tag, "loadAd:" + placementId);
            // The listener reads the field when a callback fires, so it sees whichever instance
            // the field holds at that moment.
            rewardVideoAd = new RewardVideoAd(activity, placementId, new RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded() {
                    Log.d(tag, "onAdRewardLoaded");
                    // Bidding type 1 sends the SDK price before load success; a price of 500
                    // becomes BidPrice("500").
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(
                                String.valueOf(rewardVideoAd.getPrice())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onRewardVideoCached(boolean isTemplateAd) {
                    // Cache completion is only logged; load success is tied to
                    // onRewardVideoAdLoaded.
                    Log.d(tag, "onAdRewardCached");
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int errorCode) {
                    Log.d(tag, "onAdRewardFailedToLoad:" + errorCode);
                    // The error code is used as both code and message.
                    callLoadFail(new WMAdapterError(errorCode, String.valueOf(errorCode)));
                }

                @Override
                public void onRewardVideoAdShown() {
                    Log.d(tag, "onAdRewardShown");
                    callVideoAdShow();
                }

                @Override
                public void onRewardVideoAdClicked() {
                    Log.d(tag, "onAdRewardClicked");
                    callVideoAdClick();
                }

                @Override
                public void onRewardVideoAdComplete() {
                    Log.d(tag, "onAdRewardVideoComplete");
                    // Completion and reward are separate host callbacks; the reward path below
                    // does not wait for completion.
                    callVideoAdPlayComplete();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    Log.d(tag, "onAdRewardClosed");
                    callVideoAdClosed();
                }

                @Override
                public void onRewarded(RewardItem rewardVerify) {
                    Log.d(tag, "onAdRewarded");
                    // Reports a verified reward each time onRewarded fires; the RewardItem
                    // contents are not read.
                    callVideoAdReward(true); //调用激励回调
                }
            });
            // A null or empty user id leaves the SDK unset; both optional setters run before
            // loadAd is called.
            if (!TextUtils.isEmpty(getUserId())) {
                rewardVideoAd.setUserId(getUserId()); //设置user id，非必传
            }
            // A non-String value under octopus_extra throws ClassCastException and is reported as
            // an adapter load error.
            if (localExtra != null && localExtra.containsKey("octopus_extra")) {
                String adContent = (String) localExtra.get("octopus_extra");
                rewardVideoAd.setExtraData(adContent); //设置服务器回传信息，非必传
            }
            rewardVideoAd.openAdInNativeBrowser(true);
            rewardVideoAd.loadAd();
        } catch (Throwable throwable) {
            // Synchronous errors from construction, the setters or loadAd are reported here.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secondPrice, Map<String, Object> secondaryPrice) {
        super.notifyBiddingResult(win, secondPrice, secondaryPrice);
        Log.d(tag, "notifyBiddingResult " + win + ":" + secondPrice);
        if (rewardVideoAd != null) {
            if (win) {
                // The parsed price is truncated toward zero, so "3.99" sends 3; a null or
                // non-numeric string throws.
                rewardVideoAd.sendWinNotice((int) Double.parseDouble(secondPrice));
            } else {
                rewardVideoAd.sendLossNotice((int) Double.parseDouble(secondPrice), "1002", "OTHER");
            }
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            if (rewardVideoAd != null) {
                // Shows whenever an ad object exists; validity is left to isReady and the SDK.
                rewardVideoAd.show(activity);
            } else {
                // Reached when showAd is called before loadAd or after destroyAd.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable throwable) {
            // Exceptions from show are reported as play errors rather than thrown to the host.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),throwable.getMessage()));
        }
    }
}
