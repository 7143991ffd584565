/*
 * Loads a banner for a server-supplied placement id and hands it to the mediation framework as a
 * View. loadAd checks the context and placementId, requires an Activity, creates an SAAllianceAd
 * and starts the load. The load callback stores the SABannerAd, reports its eCPM as a bid and
 * routes show, error, click and close events to the framework's banner callbacks, then chooses the
 * view to expose. getBannerView and isReady both read bannerView, which only that callback sets,
 * so loadAd must finish first.
 */
package com.ixvalor.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.hd.hdadsdk.utils.ThreadUtils;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class IxvalorBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Per-load SDK handle, kept as a field because the load callback calls showBanner on it when
     * the SDK returns no view.
     */
    private SAAllianceAd mSaAllianceAd;
    /**
     * Assigned in the load callback even when null, and cleared by destroyBannerAd.
     */
    private SABannerAd mSaBannerAd;
    private ViewGroup viewGroup;
    /**
     * The view given to the framework; it stays null until a load succeeds, which is exactly what
     * isReady tests.
     */
    private View bannerView;

    private void destroyBannerAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 销毁");
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The null check and the clear sit together inside the Runnable, so a later
                // destroy call finds null and does nothing.
                if (mSaBannerAd != null) {
                    mSaBannerAd.destroy();
                    mSaBannerAd = null;
                }
            }
        });
    }

    @Override
    public void destroyAd() {
        destroyBannerAd();
    }

    @Override
    public View getBannerView() {
        View view = bannerView;
        // A null view is logged and still returned as null, so callers must handle null before a
        // load finishes.
        if(view == null){
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告异常 ad view is null, please check if load finish");
            view = null;
        }
        return view;
    }

    @Override
    public boolean isReady() {
        return bannerView != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 开始加载");
        if(context == null){
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null or finish"));
            return;
        }
        // A null or empty id fails the check below; a non-string value would throw
        // ClassCastException on this cast instead.
        String placementId = (String) serverExtra.get("placementId");
        if(TextUtils.isEmpty(placementId)){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","优推 Banner 广告 加载异常：placementId is null");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"placementId is null"));
            return;
        }
        SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
        saAllianceAdParams.setPosId(placementId);

        // createSAAllianceAd takes an Activity, so an Application or Service context fails here
        // with the same message as a null context.
        if(!(context instanceof Activity)){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","优推 Banner 广告 加载异常：activity is null or finish");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null or finish"));
            return;
        }
        final Activity activity = (Activity) context;
        mSaAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        mSaAllianceAd.loadSABannerAd(saAllianceAdParams, null, new SABannerAdLoadListener() {
            @Override
            public void onBannerAdLoad(SABannerAd ad, View view) {
                // Stored before the null check; a null ad leaves this field null and bannerView
                // unset, so isReady stays false.
                mSaBannerAd = ad;

                if(ad == null)
                {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告加载失败");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "优推 Reward 广告 广告加载失败 SABannerAd is null"));
                    return;
                }

                // The eCPM string goes to BidPrice as returned, and the bid is reported before
                // callLoadSuccess.
                String ecpm = mSaBannerAd.getECPM();
                callLoadBiddingSuccess(new BidPrice(ecpm));

                mSaBannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                    @Override
                    public void onAdError(int code, String message) {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告展示失败，code = " + code + ", msg = " + message);
                        callBannerAdShowError(new WMAdapterError(code, message));
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告成功展示");
                        callBannerAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 点击关闭");
                        callBannerAdClosed();
                        if(viewGroup!=null) {
                            viewGroup.removeAllViews();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告点击");
                        callBannerAdClick();
                    }
                });

                // 未返回View时，由SDK将广告渲染到自建容器中
                if(view == null){
                    // Built from the context already checked to be an Activity; WRAP_CONTENT lets
                    // the container take the size of whatever showBanner renders into it.
                    FrameLayout container = new FrameLayout(context);
                    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mSaAllianceAd.showBanner(container);
                    bannerView = container;
                }else{
                    bannerView = view;
                }
                // Called only after bannerView is set, so isReady is already true when the
                // framework learns of success.
                callLoadSuccess();
            }

            @Override
            public void onResourceLoad() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告素材加载成功");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "优推 Banner 广告 广告加载失败，code = " + code + ", msg = " + msg);
                // The SDK's code and message pass through unchanged, while the adapter's own
                // checks use ERROR_AD_ADAPTER_LOAD.
                callLoadFail(new WMAdapterError(code, msg));
            }
        });
    }
}
