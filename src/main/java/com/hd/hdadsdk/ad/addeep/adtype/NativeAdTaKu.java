/*
 * Connects a TaKu (AnyThink) native ad to the shared BaseAd flow. initAd first makes sure an
 * ATNativeAdView exists: it takes the one supplied, or finds a child named native_ad_view inside
 * fatherLayout, or inflates a layout holding one and adds it to fatherLayout. It then builds an
 * ATNativeBean from mUnionAdBean, registers one listener whose events all reach the deep callback
 * with the flag false, and keeps the ATNativeHd the manager returns. Each public method wraps its
 * work in a catch of Throwable that only prints the stack trace, so failures never reach the
 * caller.
 */
package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATNativeBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATNativeABSCallback;
import com.hd.hdadsdk.ad.adinfo.tobid.TobidManager;
import com.hdsdk.baselibrary.resource.ReflectResource;

import java.util.Map;

public class NativeAdTaKu extends BaseAd {

    /**
     * Set only at the end of a successful initAd; it stays null if fatherLayout is missing or an
     * earlier step throws.
     */
    private ATNativeHd atNativeHd;//原生广告

    public NativeAdTaKu(Activity activity, ADManager adManager, HdAdUnionCallback mDeepCallback) {
        super(activity, adManager.getTaKuManager(), mDeepCallback);
    }

    public NativeAdTaKu(Activity activity, TobidManager tobidManager, ToponManager takuManager,HdAdUnionCallback mDeepCallback) {
        super(activity, takuManager, mDeepCallback);
    }

    public void initAd() {
        super.initAd();
        try {
            // Without a container there is nowhere to place the ad view, so a load error with an
            // empty placement id is reported and initialisation stops, leaving atNativeHd null.
            if (mUnionAdBean.nativeBean.fatherLayout == null) {
                printLogOnUI("fatherLayout 缺失");
                getDeepCallback().onDeepAdLoadError("fatherLayout 缺失", "", mUnionAdBean, false);
                return;
            }
            //适配：如果不存在原生广告view那就动态添加广告view
            if (mUnionAdBean.nativeBean.atNativeAdView == null) {
                // The view is looked up by resource name through ReflectResource, not by a
                // compiled id.
                View nativeFatherView = ReflectResource.getInstance(activity)
                        .getWidgetView(mUnionAdBean.nativeBean.fatherLayout,
                                "native_ad_view");
                // When fatherLayout has no such child, a fresh layout is inflated and the
                // native_ad_view inside it becomes the ad view. The whole inflated layout is added
                // full width and pinned to the bottom of fatherLayout.
                if (nativeFatherView == null) {
                    View nativeView = ReflectResource.getInstance(activity).getLayoutView("hdtoar_item_native_ad");
                    nativeFatherView = ReflectResource.getInstance(activity).getWidgetView(nativeView,
                            "native_ad_view");

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;

                    mUnionAdBean.nativeBean.fatherLayout.addView(nativeView, layoutParams);
                    //设置当前代码内已存在的原生广告view
                    mUnionAdBean.nativeBean.atNativeAdView = (ATNativeAdView) nativeFatherView;

                } else {
                    //检测下nativeFatherView的类型
                    if (nativeFatherView instanceof ATNativeAdView) {
                        //设置当前代码内已存在的原生广告view
                        mUnionAdBean.nativeBean.atNativeAdView = (ATNativeAdView) nativeFatherView;
                    }
                }

            }

            // Either the caller's view or the one resolved above, possibly still null.
            ATNativeAdView atNativeAdView = mUnionAdBean.nativeBean.atNativeAdView;

            //广告参数对象
            ATNativeBean mNativeBean = new ATNativeBean();
            mNativeBean.setmATNativeAdView(atNativeAdView);
            //是否是原生模板渲染
            mNativeBean.setNativeExpress(mUnionAdBean.nativeBean.isNativeExpress);
            // Size options are applied only when supplied; otherwise the bean is left without a
            // local map.
            Map<String, Object> localMap = mUnionAdBean.nativeBean.adSizeOptions;
            if (localMap != null) {
                mNativeBean.setLocalMap(localMap);
            }

            // As in the interstitial case, an empty placementId is not copied onto the bean.
            if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
                //以bean中优先
                mNativeBean.setPlacementId(mUnionAdBean.placementId);
            }
            mNativeBean.setAdKey(mUnionAdBean.mAdKey);
            mNativeBean.setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
            mNativeBean.setAutoLoadWhenInit(mUnionAdBean.autoLoadWhenInit);
            mNativeBean.setAutoShowAfterLoad(mUnionAdBean.autoShowAfterLoad);
            mNativeBean.setAutoLoadAfterShow(mUnionAdBean.autoLoadAfterShow);

            // A single listener handles every event, and each is forwarded with the flag false.
            taKuManager.initNativeAd(activity, mNativeBean, new ATNativeABSCallback() {
                @Override
                public void onHDAdLoadError(Object o, String placementId) {
                    super.onHDAdLoadError(o, placementId);
                    // Only String payloads are logged; other error objects are forwarded without a
                    // log line.
                    if (o instanceof String) {
                        //打印异常信息
                        printLogOnUI("TK原生广告加载失败：" + placementId + "&" + o);
                    }
                    getDeepCallback().onDeepAdLoadError(o, placementId, mUnionAdBean, false);
                }

                @Override
                public void onHDAdShownError(Object o, String placementId) {
                    super.onHDAdShownError(o, placementId);
                    if (o instanceof String) {
                        //打印异常信息
                        printLogOnUI("TK原生广告展示失败：" + placementId + "&" + o);
                    }
                    getDeepCallback().onDeepAdShowError(o, placementId, mUnionAdBean, false);
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    super.onAdClicked(view, entity);
                    printLogOnUI("TK原生广告被点击：" + getATAdInfoMsg(entity));
                    getDeepCallback().onDeepAdClicked(entity, mUnionAdBean, false);
                }

                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    super.onAdCloseButtonClick(view, entity);
                    printLogOnUI("TK原生广告关闭按钮被点击：");
                    // A tap on the close button is reported to the deep callback as the ad being
                    // closed.
                    getDeepCallback().onDeepAdClosed(entity, mUnionAdBean, false);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    // An impression is what counts as a successful show for the deep callback.
                    printLogOnUI("TK原生广告展示：" + getATAdInfoMsg(entity));
                    getDeepCallback().onDeepAdShownSuccess(entity, mUnionAdBean, false);
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    // Progress ticks go only to the parent listener and are neither logged nor
                    // forwarded.
                    super.onAdVideoProgress(view, progress);
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    super.onAdVideoEnd(view);
                    printLogOnUI("TK原生广告播放结束：");
                    // As with video start, the end event carries no ATAdInfo, so null is
                    // forwarded.
                    getDeepCallback().onDeepAdShownEnd(null, false);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    super.onAdVideoStart(view);
                    printLogOnUI("TK原生广告开始播放：");
                    // Video start provides no ATAdInfo, so null is forwarded.
                    getDeepCallback().onDeepAdShownStart(null, false);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    super.onNativeAdLoadFail(adError);
                    printLogOnUI("TK原生广告加载失败：" + adError.getFullErrorInfo());
                    // Here the placement id comes from mUnionAdBean, not from the SDK error.
                    getDeepCallback().onDeepAdLoadError(adError, mUnionAdBean.placementId, mUnionAdBean, false);
                }

                @Override
                public void onNativeAdLoaded() {
                    printLogOnUI("TK原生广告加载完成：");
                    getDeepCallback().onDeepAdLoadSuccess(mUnionAdBean.placementId, mUnionAdBean, false);
                }
            });

            // Read after initNativeAd so it refers to the ad just configured; if it is null,
            // loadAd and showAd do nothing beyond the parent calls.
            atNativeHd = taKuManager.getAtNativeHd();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd() {
        try {
            // The parent call sits inside the try, so its exceptions are swallowed together with
            // those of the load.
            super.loadAd();
            if (atNativeHd != null) {
                //加载广告
                atNativeHd.loadNativeAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAd() {
        try {
            super.showAd();
            //展示广告
            if (atNativeHd != null) {
                // Shows the loaded ad in the ATNativeAdView set on the bean during initAd.
                atNativeHd.showNativeAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateAdKey(String adKey) {
        try {
            // Only the ad key is replaced; placement id and subdivision type are left as they are.
            // Before initAd succeeds, atNativeHd is null, and the resulting NullPointerException
            // is caught and printed.
            if (!TextUtils.isEmpty(adKey) && atNativeHd.getmNativeBean() != null) {
                atNativeHd.getmNativeBean().setAdKey(adKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
