/*
 * Loads and shows vivo rewarded video ads for the mediation layer. loadAd creates a fresh
 * UnifiedVivoRewardVideoAd for the server placement id. It attaches an ad listener that maps vivo
 * lifecycle events (ready, show, click, reward, close, failure) to mediation callbacks, plus a
 * media listener for video completion and errors, then starts the load. The ready flag links the
 * steps: onAdReady sets it, showAd requires it and clears it after one attempt, and destroyAd
 * clears it along with the ad reference. Bidding results reach the ad as win or loss notifications
 * carrying an integer price.
 */
package com.velrilio.vivo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ViRewardAdAdapter extends WMCustomRewardAdapter {

    /**
     * True only from onAdReady until the next showAd, loadAd or destroyAd; isReady also requires a
     * non-null ad.
     */
    private boolean ready = false;
    private UnifiedVivoRewardVideoAd rewardVideoAd;

    @Override
    public void destroyAd() {
        // Only drops the reference; no vivo release call is made here. When the ad is already
        // null, the flag is left unchanged.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            ready = false;
        }
    }

    @Override
    public boolean isReady() {
        return ready && rewardVideoAd != null;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            // Reset before the new ad is built so that a failed reload is not reported ready from
            // an earlier load.
            ready = false;
            // A missing placementId gives the builder a null position id. A non-String value
            // throws, and the catch reports it as a load failure.
            final String positionId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + positionId);
            rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder(positionId).build(), new UnifiedVivoRewardVideoAdListener() {


                @Override
                public void onAdFailed(VivoAdError error) {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdFailed:" + error.toString());
                    callLoadFail(new WMAdapterError(error.getCode(), error.getMsg()));
                }

                @Override
                public void onAdReady() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    ready = true;
                    // The null check covers a destroyAd that ran before this callback, in which
                    // case the price falls back to 0. With bidding type 1 the price is sent as a
                    // string before load success, e.g. 230 becomes BidPrice "230".
                    int price = rewardVideoAd == null ? 0 : rewardVideoAd.getPrice();
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));

                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdShow() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdShow()");
                    callVideoAdShow();
                }

                @Override
                public void onAdClose() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdClose()");
                    callVideoAdClosed();
                }

                @Override
                public void onRewardVerify() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onRewardVerify()");
                    callVideoAdReward(true);
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callVideoAdClick();
                }
            });
            // Only completion and errors are forwarded; caching, start, play and pause are logged
            // or ignored.
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoCached()");
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoCompletion() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoCompletion()");
                    callVideoAdPlayComplete();
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoError:" + vivoAdError.toString());
                    callVideoAdPlayError(new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg()));
                }
            });
            // The load is started only after both listeners are attached.
            rewardVideoAd.loadAd();
        } catch (Throwable e) {
            SigmobLog.e("vivo load ", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localHashMap, Map<String, Object> serverMap) {
        try {
            // Showing before onAdReady, or again after a previous show, reports a play error
            // instead of calling vivo.
            if (ready && rewardVideoAd != null) {
                rewardVideoAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
            // Cleared once a show call returns, whether shown or not, so a second showAd fails
            // until loadAd succeeds again. If showAd throws, this line is skipped and the flag
            // stays set.
            ready = false;
        } catch (Throwable e) {
            SigmobLog.e("vivo show ", e);
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        try {
            if (rewardVideoAd != null) {
                if (isWin) {
                    // The price string may carry decimals; it is parsed as a double and truncated
                    // toward zero, e.g. "12.9" is sent as 12. A non-numeric price throws
                    // NumberFormatException, which is caught below, so no notification is sent.
                    rewardVideoAd.sendWinNotification((int) Double.parseDouble(price));
                } else {
                    // Losses pass the constant 1 first, then the same truncated price.
                    rewardVideoAd.sendLossNotification(1, (int) Double.parseDouble(price));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
