/*
 * Adapts a Vivo splash ad to the WMCustomSplashAdapter contract. loadAd builds the request and
 * creates the SDK ad with a listener, and that listener turns each SDK callback into the matching
 * base-class report. onAdReady stores the ad view and raises adReady, which isReady and showAd
 * both check. showAd puts the view into the host container once and then clears adReady.
 * notifyBiddingResult sends the auction outcome back to the SDK ad, and destroyAd releases it.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * Vivo SDK 开屏广告适配器
 */
public class ViSplashAdAdapter extends WMCustomSplashAdapter {

    /**
     * Replaced on every loadAd; onAdReady reads its price, and notifyBiddingResult and destroyAd
     * act on it.
     */
    private UnifiedVivoSplashAd splashAd;
    /**
     * View handed over by onAdReady; showAd attaches this exact view to the container.
     */
    private View adView;

    /**
     * Set only in onAdReady; cleared at the start of each load and after every showAd call, so one
     * load allows one show.
     */
    private boolean adReady = false;

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            // Nulling after destroy makes a repeated destroyAd call a no-op; adView is cleared
            // only inside this branch.
            splashAd.destroy();
            splashAd = null;
            if (adView != null) {
                adView = null;
            }
        }
    }

    @Override
    public boolean isReady() {
        // Both are needed: the flag says a load finished and no show has used it yet, and the view
        // must exist to be attached.
        return adReady && adView != null;
    }


    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            // Reset first so readiness left over from an earlier ad cannot make isReady true while
            // this request runs.
            adReady = false;

            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            // A missing key passes null on to the builder; a non-String value throws
            // ClassCastException, which the catch below reports as a load failure.
            final String placementId = (String) serverMap.get("placementId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);

            AdParams.Builder builder = new AdParams.Builder(placementId);
            builder.setFetchTimeout(5000);
            builder.setSplashOrientation(1);

            UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
                @Override
                public void onAdShow() {
                    //广告展示成功上报
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdShow");
                    callSplashAdShow();
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    // 错误上报，中断流程
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdFailed: " + vivoAdError.toString());
                    callLoadFail(new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg()));
                }

                @Override
                public void onAdClick() {
                    //广告点击上报
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdClick");
                    callSplashAdClick();

                }

                @Override
                public void onAdTimeOver() {
                    //广告计时结束或被关闭上报
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdTimeOver");
                    callSplashAdClosed();
                }

                @Override
                public void onAdReady(View view) {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    // A null view is reported as a load failure instead of marking ready, so
                    // isReady stays false.
                    if (view == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "view is null"));
                        return;
                    }
                    adView = view;
                    adReady = true;

                    // splashAd is assigned before loadAd runs, but it stays 0 if destroyAd cleared
                    // the field meanwhile; a price of 120 becomes BidPrice("120").
                    int adPrice = 0;
                    if (splashAd != null) {
                        adPrice = splashAd.getPrice();
                    }

                    // The bid price is reported before callLoadSuccess, and only for bidding type
                    // 1; other types get the success call alone.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(adPrice)));
                    }

                    callLoadSuccess();
                }

                @Override
                public void onAdSkip() {
                    //广告跳过时上报
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdSkip");
                    callSplashAdSkipped();
                }
            };

            //加载广告
            splashAd = new UnifiedVivoSplashAd(activity,adListener,builder.build());
            splashAd.loadAd();
        } catch (Exception e) {
            // Any exception during setup, including a null serverMap, ends as a load failure
            // carrying the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice, Map<String, Object> adInfo) {
        try {
            if (splashAd != null) {
                if (isWin) {
                    // The price string is parsed as a double and cast to int, which drops the
                    // fraction: "12.9" sends 12. A null or non-numeric string throws, is caught
                    // below, and no notification is sent.
                    splashAd.sendWinNotification((int) Double.parseDouble(winPrice));
                } else {
                    splashAd.sendLossNotification(1,(int) Double.parseDouble(winPrice));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> extra) {
        try {
            if (adView != null && adReady) {
                // Clearing the container first leaves the ad view as its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "adView is null"));
            }
            // Cleared in both branches, so a second showAd without a new load reports a show
            // error.
            adReady = false;
        } catch (Exception e) {
            // Covers a null viewGroup, and addView throwing because adView already has a parent.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


}
