/*
 * Wraps the alliance SSP splash SDK as a custom splash adapter for the velrilio mediation layer.
 * loadAd checks for a non-null Activity context and a non-empty placementId from the server map,
 * then asks the SDK to load a splash into the given container. When an ad arrives it is stored,
 * its eCPM is reported as a bid price, its interaction events are forwarded to the host's splash
 * callbacks, and the load is reported as successful. showAd later places the splash inside a new
 * full-size FrameLayout on the UI thread, and destroyAd releases the stored ad, also on the UI
 * thread.
 */
package com.ixvalor.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.hd.hdadsdk.utils.ThreadUtils;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class IxvalorSplashAdapter extends WMCustomSplashAdapter {

    /**
     * Non-null only after a successful load and before destruction; isReady relies on this.
     */
    private SASplashAd mSplashAd;
    /**
     * Created in loadAd and used again in showAd, so showing depends on a load having reached the
     * point where this is set.
     */
    private SAAllianceAd mSaAllianceAd;

    @Override
    public void destroyAd() {
        destroySplashAd();
    }

    private void destroySplashAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 销毁广告");
        // Destruction runs on the UI thread, and the field is cleared there so that isReady turns
        // false afterwards.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != mSplashAd) {
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
            }
        });

    }

    @Override
    public boolean isReady() {
        return mSplashAd != null;
    }

    @Override
    public void loadAd(Context activity, ViewGroup adContainer, Map<String, Object> localInfoMap, Map<String, Object> serverInfoMap) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 开始加载");
            if(null == activity){
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 加载异常：activity is null or finish");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
                return;
            }
            // The cast expects a String under "placementId"; a value of any other type throws, and
            // the catch below reports that throw as a load failure.
            String placementId = (String) serverInfoMap.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }

            SAAllianceAdParams adParams = new SAAllianceAdParams();
            adParams.setPosId(placementId);
            adParams.setMute(true);

            //必须使用Activity Context进行初始化
            if (!(activity instanceof Activity)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 加载异常：context is not Activity");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not Activity"));
                return;
            }
            // The SDK manager needs the Activity itself, which is why the instanceof check above
            // has to come first.
            mSaAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
            // The ad is requested directly into adContainer, and the third argument, 3000, is the
            // time limit passed to the SDK. Running out of time arrives as onTimeOut and is
            // reported as a load failure.
            mSaAllianceAd.loadSASplashAd(adParams, adContainer, 3000, new SASplashAdLoadListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告加载失败");
                    callLoadFail(new WMAdapterError(code, message));
                }

                @Override
                public void onTimeOut() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告加载超时");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "优推 Splash 广告 广告加载超时"));
                }

                @Override
                public void onResourceLoad() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 onResourceLoad");
                }

                @Override
                public void onSplashAdLoad(SASplashAd splashAd) {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 请求成功");
                    // The field is assigned before the null check, so a null result leaves isReady
                    // false as well as reporting failure.
                    mSplashAd = splashAd;
                    if (splashAd == null) {
                        LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告加载失败 SplashAd is null");
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "优推 Splash 广告 广告加载失败 SASplashAd is null"));
                        return;
                    }
                    // The eCPM string goes to BidPrice unchanged, and the bid price is reported
                    // before the load success below.
                    String price = splashAd.getECPM();
                    callLoadBiddingSuccess(new BidPrice(price));
                    // The listener is attached before callLoadSuccess, so show, click, skip and
                    // close events can reach the host once it tries to display the ad.
                    splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                        @Override
                        public void onAdTimeOver() {
                            // Countdown end closes the splash. The host hears of a skip only
                            // through onAdSkip.
                            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告倒计时结束");
                            callSplashAdClosed();
                        }

                        @Override
                        public void onAdClick() {
                            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告点击");
                            callSplashAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 广告成功展示");
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdSkip() {
                            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 点击跳过");
                            callSplashAdSkipped();
                        }
                    });
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 加载成功");
                    callLoadSuccess();
                }

            });
        } catch (Exception e) {
            // Any exception thrown while setting up the request is reported through callLoadFail
            // with the exception message.
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 加载异常：" + e.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(final Activity activity, final ViewGroup container, Map<String, Object> serverInfoMap) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 调用show展示广告");
        // A null container is reported as a show error and nothing is scheduled.
        if (null == container) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Splash 广告 展示异常：viewGroup is null");
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "viewGroup is null"));
            return;
        }
        // The view changes run as a posted task, so showAd returns before the splash is attached.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mSaAllianceAd != null && container != null) {
                    // Existing children of the container are cleared so that the splash holder is
                    // the only view inside it.
                    container.removeAllViews();
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // The SDK renders into the new frame first, and then the frame is added to the
                    // host container.
                    mSaAllianceAd.showSplash(frameLayout);
                    container.addView(frameLayout);
                }
            }
        });
    }

}
