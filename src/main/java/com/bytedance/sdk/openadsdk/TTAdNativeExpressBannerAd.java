/*
 * Adapts the TT express ad SDK to the HDBannerAd interface. preload creates the native loader and
 * requests one express ad that is as wide as the screen. On success it keeps the first ad and
 * attaches interaction and dislike listeners, plus a download listener when the interaction type
 * is 4. show then stores the key, delegate and container and calls render. The render callbacks
 * put the rendered view into the container and report status 2 for render, 3 for display and 4 for
 * click through TTADStaticUtil.feedBannerLog. Load outcomes are reported through
 * AdvertHttpBusiness. show must follow a successful preload, because show dereferences the loaded
 * ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.DisplayUtils;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.HDBannerAd;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import java.util.List;

public class TTAdNativeExpressBannerAd implements HDBannerAd {
    /**
     * Created by initTTSDKConfig and used only to issue the load request.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the first ad from the last successful load; render and destroy act on it.
     */
    private TTNativeExpressAd mTTAdNativeExpressAd;
    private long startTimeNativeExpressAd = 0;
    /**
     * Assigned in show; the render-success and dislike callbacks clear and fill it.
     */
    private ViewGroup mExpressContainer;
    /**
     * Keeps the download-active message to one log per instance, however many progress callbacks
     * arrive.
     */
    private boolean mHasShowDownloadActiveNativeExpressAd = false;
    private String adKey;
    /**
     * Set in show and read by the show and render-fail callbacks; both check it for null.
     */
    private UnionBanner.Delegate delegate;

    /**
     * 初始化AdNative
     */
    private void initTTSDKConfig(Context mActivity) {
        // Must run before loadExpressAdNativeExpressAd, since the load dereferences mTTAdNative.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        TTAdSdkUtil.requestPermissionIfNecessary(mActivity);
    }

    /**
     * 加载模板广告
     * 请求广告（单个请求，一次一个广告）
     */
    private void loadExpressAdNativeExpressAd(Context topOnContent, String adId,
                                              int mExpressViewWidth, int mExpressViewHeight, BannerLoadDelegate loadDelegate) {
        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .build();

        //请求广告，调用模板广告请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // The message carries the SDK code, message and slot id. The same text goes to the
                // server report, both logs and the error reporter.
                String error = "TT loadNativeExpressAd onError,code:" + code +
                                " ; message:" + message +
                                " ; adId:" + adId;
                //上报穿山甲加载失败
                AdvertHttpBusiness.reportLeagueWithSuffix(
                        topOnContent,
                        adId,
                        1,
                        3,
                        adKey,
                        7,
                        null,
                        error,
                        null);

                AdLogger.log(error);
                AdDebugLog.log(error);
                AdErrorReporter.reportError(error);

                if (loadDelegate != null) loadDelegate.onFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure: the delegate is told first, then the
                // report is sent, and the method returns.
                if (ads == null || ads.size() == 0) {
                    AdLogger.log("TTAdNativeExpressBannerAd onNativeExpressAdLoad ads == null || ads.size() == 0 ");
                    AdDebugLog.log("穿山甲信息流banner广告加载为空 ");
                    AdErrorReporter.reportError("信息流banner广告加载为空" + " ,id=" + adId);

                    if (loadDelegate != null) loadDelegate.onFailed();

                    AdvertHttpBusiness.requestLeagueAd(
                            topOnContent,
                            adId,
                            1,
                            3,
                            adKey,
                            7,
                            null,
                            null);
                    return;
                }

                AdLogger.log("TTAdNativeExpressBannerAd onNativeExpressAdLoad size: "
                        + ads.size() + ","
                        + "codeId: " + adId);

                // Sent before the ad is bound and before the delegate hears onLoaded.
                AdvertHttpBusiness.requestLeagueAd(
                        topOnContent,
                        adId,
                        1,
                        3,
                        adKey,
                        6,
                        null,
                        null);

                if (ads.isEmpty()) {
                    if (loadDelegate != null)
                        loadDelegate.onFailed();
                } else {
                    TTAdNativeExpressBannerAd ttmNativeExpressAd = new TTAdNativeExpressBannerAd();
                    // The slot asks for one ad, so only the first element is kept.
                    TTNativeExpressAd bannerAd = ads.get(0);

                    mTTAdNativeExpressAd = bannerAd;
                    // Listeners are attached before onLoaded fires, so they are already in place
                    // when a later show calls render.
                    bindAdNativeExpressAdListener(topOnContent, adId, bannerAd);

                    //加载完成
                    if (loadDelegate != null)
                        loadDelegate.onLoaded();
                }
            }
        });
    }

    /**
     * 设置模板广告的交互监听
     */
    private void bindAdNativeExpressAdListener(final Context topOnContent, final String adId, TTNativeExpressAd expressAd) {
        // Every callback here closes over the load's context and slot id, but reads adKey,
        // delegate and mExpressContainer from the fields at call time, meaning the values that
        // show set.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.log("TTAdNativeExpressBannerAd 广告被点击");
                TTADStaticUtil.feedBannerLog(topOnContent, adId, adKey, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.log("TTAdNativeExpressBannerAd 广告展示");

                // The delegate is notified before the display event is reported.
                if (delegate != null)
                    delegate.onAdPresent();

                TTADStaticUtil.feedBannerLog(topOnContent, adId, adKey, 3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.log("TTAdNativeExpressBannerAd onRenderFail" + msg + " code:" + code);

                if (delegate != null)
                    delegate.onAdFailed(msg);
                AdErrorReporter.reportError("信息流banner广告渲染失败 " + msg + ",code=" + code + ",id=" + adId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLogger.log("TTAdNativeExpressBannerAd 渲染成功");
                // Clearing the container first leaves this ad's view as its only child, even if
                // render succeeds more than once.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);

                // 上报渲染成功
                TTADStaticUtil.feedBannerLog(topOnContent, adId, adKey, 2);
            }
        });
        // customStyle is passed as false, so the default dislike style is always used, and it
        // casts the context to Activity. preload passes an Activity, so the cast holds on that
        // path.
        bindNativeExpressAdDislike(topOnContent, expressAd, false);

        // 只有下载类广告才设置下载监听
        if (expressAd.getInteractionType() != 4) {
            return;
        }

        // Each callback only logs, and progress values are not reported.
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLogger.log("TTAdNativeExpressBannerAd 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActiveNativeExpressAd) {
                    mHasShowDownloadActiveNativeExpressAd = true;
                    AdLogger.log("TTAdNativeExpressBannerAd 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("TTAdNativeExpressBannerAd 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("TTAdNativeExpressBannerAd 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLogger.log("TTAdNativeExpressBannerAd 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLogger.log("TTAdNativeExpressBannerAd 点击安装");
            }
        });
    }

    /**
     * 设置dislike弹窗
     */
    private void bindNativeExpressAdDislike(Context activity, TTNativeExpressAd ad, boolean customStyle) {
        // In the custom branch, with no dislike info or no filter words, the method returns
        // without installing any dialog.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    AdLogger.log("TTAdNativeExpressBannerAd 点击 " + filterWord.getName());
                    // Choosing a reason removes the ad from the container; the ad itself is not
                    // destroyed.
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity)activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdLogger.log("TTAdNativeExpressBannerAd 点击 " + value);
                // Selecting a reason in the default dialog clears the container, and cancelling
                // only logs.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                AdLogger.log("TTAdNativeExpressBannerAd 点击取消 ");
            }
        });
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Both null checks let destroy run safely before show or before any ad has loaded.
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            mExpressContainer.removeAllViewsInLayout();
        }

        //destroy
        if (mTTAdNativeExpressAd != null){
            // Releases the SDK ad. The field keeps its reference, so a later show would render a
            // destroyed ad.
            mTTAdNativeExpressAd.destroy();
        }
    }

    /**
     * 穿山甲Banner广告预加载
     */
    @Override
    public void preload(Activity activity, String adId, BannerLoadDelegate delegate) {
        // Width is the screen width in pixels from DisplayUtils; height is passed as 0 into the
        // slot's accepted size.
        int expressViewWidth = DisplayUtils.getScreenWidth(activity);
        int expressViewHeight = 0;
        AdLogger.log("TTAdNativeExpressBannerAd showTTAd()" + " width: " + expressViewWidth);

        //init TTSDKConfig
        initTTSDKConfig(activity);
        //init TTSDK ad
        loadExpressAdNativeExpressAd(activity, adId, expressViewWidth, expressViewHeight, delegate);
    }

    /**
     * 显示穿山甲广告
     */
    @Override
    public void show(Activity activity, ViewGroup container, String adKey, UnionBanner.Delegate delegate) {
        // These fields are stored before render, so the render callbacks find the container, key
        // and delegate already set.
        this.adKey = adKey;
        this.delegate = delegate;
        this.mExpressContainer = container;

        // Requires a completed, non-empty load: mTTAdNativeExpressAd is assigned only in
        // onNativeExpressAdLoad.
        mTTAdNativeExpressAd.render();
    }

    //定义一个Delegate
    public interface Delegate {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
