/*
 * Loads one TT express banner in preload and displays it in show. show calls render on the stored
 * ad, so it may run only after the delegate's onLoaded. A successful load keeps the first returned
 * ad, sets its slide interval and binds click, show, render, dislike and, for download ads,
 * download listeners; a later render success puts the rendered view into the container that show
 * saved. Outcomes go to the load delegate and are reported through AdvertHttpBusiness and
 * TTADStaticUtil with numeric event codes, and destroy clears both the container and the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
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

public class NativeBannerPlayer implements HDBannerAd {

    private TTNativeExpressAd mTTAd;
    /**
     * Time of the last successful load in ms; the render logs print the time elapsed since it.
     */
    private long startTime = 0;
    /**
     * Saved by show; a render success fills it and a dislike choice empties it, so it must be set
     * before render runs.
     */
    private ViewGroup mExpressContainer;
    /**
     * Not reset anywhere in this class, so the download-active message is logged at most once per
     * instance.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Set only by show, so reports made during preload carry the key from an earlier show, or null
     * before the first one.
     */
    private String bannerAdKey;
    private UnionBanner.Delegate delegate;

    /**
     * Binds the interaction listener, which passes event code 4 for a click, 3 for a show and 2
     * for a render success to TTADStaticUtil.bannerLog, then dislike handling, then download
     * callbacks that only log.
     */
    private void bindAdListener(final Activity context, TTNativeExpressAd ad, final String adId, final String adKey) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.log("TTBanner 广告被点击");
                TTADStaticUtil.bannerLog(context, adId, bannerAdKey, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.log("TTBanner 广告展示");
                TTADStaticUtil.bannerLog(context, adId, bannerAdKey, 3);
            }

            @Override
            public void onRenderFail(View view, final String msg, int code) {
                AdLogger.log("TTBanner render fail:" + (System.currentTimeMillis() - startTime));
                AdLogger.logError(msg + " code:" + code);
                // A render failure only logs and reports; the container and the delegates are left
                // as they are.
                AdErrorReporter.reportError("原生banner广告渲染失败 " + msg + ",code=" + code + ",id=" + adId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLogger.log("TTBanner render suc:" + (System.currentTimeMillis() - startTime));
                AdLogger.log("TTBanner 渲染成功");
                // Clearing first means a repeated render success replaces the previous banner view
                // instead of adding a second one beside it.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);

                TTADStaticUtil.bannerLog(context, adId, bannerAdKey, 2);
            }
        });
        // false selects the SDK's default dislike popup, so the custom DislikeDialog branch is not
        // reached from this class.
        bindDislike(context, ad, false);
        // Only download-type ads get a download listener; every other interaction type returns
        // here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLogger.log("TTBanner 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    AdLogger.logError("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("TTBanner 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("TTBanner 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLogger.log("TTBanner 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLogger.log("TTBanner 点击安装");
            }
        });

    }

    /**
     * In custom style, an ad with no dislike info or no filter words gets no dialog at all; in
     * either style, choosing a reason empties the container and so removes the banner.
     */
    private void bindDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle) {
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
                    AdLogger.log("TTBanner 点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLogger.log("TTBanner 点击 " + value);
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }

                @Override
                public void onCancel() {
                    AdLogger.log("TTBanner 点击取消 ");
                }
            });
        }
    }

    @Override
    public void destroy() {
        // The container is null until show has run and the ad is null until a load has succeeded,
        // hence both checks.
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            mExpressContainer.removeAllViewsInLayout();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    @Override
    public void preload(final Activity context, final String bannerId, final BannerLoadDelegate delegate) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdkUtil.requestPermissionIfNecessary(context);
        // Requested size is the full screen width by 30% of it, truncated: 1080 px wide gives 1080
        // x 324.
        int width = DisplayUtils.getScreenWidth(context);
        int height = (int) (width * 0.3f);
        AdLogger.log("TTBanner Width: " + width + ",Height: " + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the delegate gets onFailed and the error is reported with event
                // code 7.
                String msg = "TT loadBannerExpressAd onError, code=" + code + " ; message:" + message + " ; adId:" + bannerId;
                AdDebugLog.log(msg);
                AdLogger.log(msg);
                if (delegate != null) {
                    delegate.onFailed();
                }
                AdDebugLog.log("");
                AdErrorReporter.reportError(msg);
                AdvertHttpBusiness.reportLeagueWithSuffix(context, bannerId, 1, 2, bannerAdKey, 7, null, msg, null);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure, with onFailed and event code 7 as on
                // the error path; a non-empty list reports code 6.
                if (ads == null || ads.size() == 0) {
                    AdDebugLog.log("穿山甲原生banner广告加载为空 ");
                    AdErrorReporter.reportError("原生banner广告加载为空 ,id=" + bannerId);
                    if (delegate != null) {
                        delegate.onFailed();
                    }
                    AdvertHttpBusiness.requestLeagueAd(context, bannerId, 1, 2, bannerAdKey, 7, null, null);
                    return;
                }

                AdvertHttpBusiness.requestLeagueAd(context, bannerId, 1, 2, bannerAdKey, 6, null, null);
                // Only the first ad is kept, matching the single ad requested by setAdCount(1).
                mTTAd = ads.get(0);
                // Sets the banner's slide interval to 30 000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(context, mTTAd, bannerId, bannerAdKey);
                // The timer starts after the listeners are bound and before onLoaded, so a show
                // triggered from onLoaded renders against a fresh start time.
                startTime = System.currentTimeMillis();
                if (delegate != null) {
                    delegate.onLoaded();
                }

            }
        });
    }

    /**
     * Saves the container and key before render so the render and dislike callbacks find them,
     * then calls onAdPresent at once without waiting for the render outcome; mTTAd must already
     * hold a loaded ad.
     */
    @Override
    public void show(Activity activity, ViewGroup bannerContainer, String bannerAdKey, UnionBanner.Delegate delegate) {
        mExpressContainer = bannerContainer;
        this.bannerAdKey = bannerAdKey;
        this.delegate = delegate;
        mTTAd.render();
        if(delegate != null){
            delegate.onAdPresent();
        }
    }
}
