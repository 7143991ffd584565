/*
 * Connects a vivo unified splash ad to the mediation framework's custom splash adapter, placing
 * the ad's view into a caller-supplied container. loadCustomNetworkAd needs the context to be an
 * Activity and requests the ad with a 5000 ms fetch timeout. onAdReady stores the returned view
 * and reports data-loaded and cache-loaded together. show puts that view into the container. A
 * skip or time-over removes the view, hides the container and reports a dismiss. mAdView,
 * mContainerView and isVivoAdReady are shared between show and the callbacks, so show only
 * displays something after onAdReady has run.
 */
package com.vivo.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.AdError;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.Map;

public class VivoCustomSplashAdapter extends CustomSplashAdapter {
    private static final String TAG = "VivoCustomSplashAdapter";
    private String mAdUnitId;
    private UnifiedVivoSplashAd mVivoSplashAd;
    /**
     * Besides gating show, this flag lets onAdFailed tell a load failure from one that happens
     * after the ad is ready.
     */
    private boolean isVivoAdReady;

    /**
     * The ad view handed over by onAdReady; it is cleared again when the ad is skipped or times
     * out.
     */
    private View mAdView;
    /**
     * Kept from show so the dismiss callbacks can later detach the view and hide this container.
     */
    private ViewGroup mContainerView;

    private final UnifiedVivoSplashAdListener mSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View view) {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdReady()" + ">>>view=" + view);
            isVivoAdReady = true;
            mAdView = view;
            if (null != mLoadListener) {
                // Both load signals are sent at once, because the ready callback already delivers
                // a complete view.
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdFailed()>>>code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
            // Before the ad is ready the failure is the load's; after it, a show failure.
            if (!isVivoAdReady && null != mLoadListener) {
                mLoadListener.onAdLoadError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
            }
            if (null != mImpressionListener) {
                // The vivo code and message fill both the first and the second code/message slots
                // of the framework error.
                AdError adError = new AdError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg(),
                        String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg()) {};
                mImpressionListener.onSplashAdShowFail(adError);
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdClick()");
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdShow()");
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdSkip() {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdSkip()");
            // If show was never called, the container is null and only the dismiss event is sent.
            if (null != mContainerView) {
                // Only the ad view is removed when it is known, which keeps any other children of
                // the container; otherwise the container is emptied.
                if (mAdView != null) {
                    mContainerView.removeView(mAdView);
                }
                else {
                    mContainerView.removeAllViews();
                }
                mContainerView.setVisibility(View.GONE);
                mAdView = null;
                // With both fields cleared, a second dismiss event finds nothing to remove and
                // only notifies again.
                mContainerView = null;
            }
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdTimeOver() {
            AdLogger.log(TAG + ">>>UnifiedVivoSplashAdListener>>>onAdTimeOver()");
            if (null != mContainerView) {
                if (mAdView != null) {
                    mContainerView.removeView(mAdView);
                }
                else {
                    mContainerView.removeAllViews();
                }
                mContainerView.setVisibility(View.GONE);
                mAdView = null;
                mContainerView = null;
            }
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
        AdLogger.log(TAG + ">>>" + "serverExtra=" + serverExtra.toString());
        AdLogger.log(TAG + ">>>" + "localExtra=" + localExtra.toString());

        if (!serverExtra.containsKey("adUnitId")) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError(String.valueOf(-1), "Vivo广告id为空");
            }
            return;
        }

        mAdUnitId = (String) serverExtra.get("adUnitId");

        // Uses a 5000 ms fetch timeout, and the orientation value 1 is passed to vivo unchanged.
        AdParams adParams = new AdParams.Builder(mAdUnitId)
                .setFetchTimeout(5000)
                .setSplashOrientation(1)
                .build();
        // The cast throws ClassCastException if the context passed in is not an Activity.
        mVivoSplashAd = new UnifiedVivoSplashAd((Activity) context, mSplashAdListener, adParams);
        mVivoSplashAd.loadAd();
    }

    @Override
    public String getNetworkPlacementId() {
        return mAdUnitId;
    }

    @Override
    public String getNetworkName() {
        return VivoPlatformConstant.NETWORK_NAME;
    }

    @Override
    public String getNetworkSDKVersion() {
        return VivoPlatformConstant.SDK_VERSION;
    }

    @Override
    public boolean isAdReady() {
        // Requires the view delivered by onAdReady, not just the ready flag.
        return null != mAdView && isVivoAdReady;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        AdLogger.log(TAG + ">>>show()");

        // The container is stored before the readiness check, so a later skip or time-over still
        // hides it even if nothing was added.
        mContainerView = container;
        if (null != mAdView && isVivoAdReady) {

            mContainerView.setVisibility(View.VISIBLE);
            // Any earlier content is cleared so that the ad view is the container's only child.
            mContainerView.removeAllViews();
            mContainerView.addView(mAdView);
        }
    }

    @Override
    public void destory() {
        AdLogger.log(TAG + ">>>destory()");

        // Only the vivo ad is released here; mAdView and mContainerView keep their values.
        if (null != mVivoSplashAd) {
            mVivoSplashAd.destroy();
            mVivoSplashAd = null;
        }
    }
}
