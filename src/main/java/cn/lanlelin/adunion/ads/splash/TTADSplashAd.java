/*
 * Loads a splash ad through the TTAdSdk native loader with a timeout. Once the ad loads, its view
 * goes into the caller's container and listeners are attached that only log. Load success and
 * render failure are reported to AdvertHttpBusiness.requestLeagueAd as events 6 and 7, and load
 * failure goes to reportLeagueWithSuffix as event 7. The delegate gets onError on either failure.
 * It gets onADDismissed(1) when the ad closes, when the loaded ad is null, or when its view cannot
 * be placed.
 */
package cn.lanlelin.adunion.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTADStaticUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TTADSplashAd implements HDSplashAd {

    /**
     * Milliseconds passed to loadSplashAd as the load timeout.
     */
    private static final int AD_TIME_OUT = 3000;

    public void destroy(){

    }

    @Override
    public void loadAd(final Activity activity,final TextView skipView, final String adId,final String adKey, final ViewGroup container,final SplashDelegate delegate) {
        // A new native loader is created on each call and bound to the given activity; the class
        // keeps no fields, so destroy has nothing to release.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Requests slot adId with deep links allowed and an accepted image size of 1080 by 1920.
        // adKey is not sent to the SDK and only tags the reports.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {

            }

            // A render failure is reported as a timeout: event 7 goes to requestLeagueAd, and the
            // delegate gets code -1 with message timeOut. csjAdError is not inspected.
            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                AdLogger.logDebug("loadTTSplashAd \u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
                AdErrorReporter.reportError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6 ,id=" + adId);
                AdvertHttpBusiness.requestLeagueAd(activity, adId, 1, 1, adKey, 7,null,null);
                if(delegate != null) {
                    delegate.onError(-1, "timeOut");
                }

            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                AdLogger.logDebug("loadTTSplashAd \u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                AdvertHttpBusiness.requestLeagueAd(activity, adId, 1, 1, adKey, 6,null,null);
                // A null ad ends the splash as a dismissal with platform 1 rather than as an
                // error, so the caller continues as if the ad had closed.
                if(csjSplashAd == null){
                    if(delegate != null) {
                        delegate.onADDismissed(1);
                    }
                } else {
                    showAds(activity,container,skipView,csjSplashAd, adKey,adId,delegate);
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // One message carries the SDK code, the SDK message and adId. It goes to the
                // suffix report as event 7, to both debug logs and to the error reporter. Only
                // then does the delegate get the raw code and message.
                String msg = "TT loadSplashAd onError,code:" + error.getCode() + " ; message:" + error.getMsg() + " ; adId:" + adId;
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 1, 1, adKey, 7,null,msg,null);
                AdLogger.logDebug(msg);
                AdDebugLog.log(msg);
                AdErrorReporter.reportError(msg);
                if(delegate != null) {
                    delegate.onError(error.getCode(), error.getMsg());
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Puts the ad's view into container and registers listeners for show, click and close, plus
     * download progress for download-type ads. If the view or container is null, or the activity
     * is finishing, the delegate gets onADDismissed(1) at once. The listeners are still registered
     * in that case.
     */
    private void showAds(final Activity activity, ViewGroup container,TextView skipView, CSJSplashAd csjSplashAd, final String adKey, final String adId,final SplashDelegate delegate) {
        View view = csjSplashAd.getSplashView();
        if (view != null && container != null && !activity.isFinishing()) {
            // Clearing the container first leaves the splash view as its only child.
            container.removeAllViews();
            // An Android view that already has a parent throws when added to another group, so the
            // view is detached from any earlier parent first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        } else {
            if(delegate != null) {
                delegate.onADDismissed(1);
            }
        }
        //设置开屏广告点击监听
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

            // Shows and clicks only log. showToast writes to AdLogger and displays nothing, and
            // splashLog records 3 for a show and 4 for a click.
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                AdLogger.logDebug("SplashAd onAdShow");
                showToast("开屏广告展示");
                TTADStaticUtil.splashLog(activity,adId,adKey,3);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                AdLogger.logDebug("SplashAd onAdClicked");
                showToast("开屏广告点击");
                TTADStaticUtil.splashLog(activity,adId,adKey,4);
            }

            // Every close, whatever close type arrives in i, counts as a dismissal with platform
            // 1.
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                AdLogger.logDebug("SplashAd onAdSkip");
                showToast("开屏广告跳过");
                if(delegate != null) {
                    delegate.onADDismissed(1);
                }
            }
        });
        // 4: download interaction type
        if (csjSplashAd.getInteractionType() == 4) {
            csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                // hasShow limits the in-progress message to the first onDownloadActive call.
                // Pause, failure, finish and install messages are logged each time they occur.
                boolean hasShow = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        showToast("下载中...");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showToast("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showToast("安装完成...");
                }
            });
        }
    }

    /**
     * Places the view the same way as the CSJSplashAd overload, but for a TTSplashAd. Its
     * interaction listener methods are empty, so with this overload only a failed placement
     * reaches the delegate.
     */
    private void showAds(Activity activity, ViewGroup container,TextView skipView, TTSplashAd ttSplashAd, String adKey, String adId,SplashDelegate delegate) {
        View view = ttSplashAd.getSplashView();
        if (view != null && container != null && !activity.isFinishing()) {
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        } else {
            if(delegate != null) {
                delegate.onADDismissed(1);
            }
        }
        //设置开屏广告点击监听
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
            }
        });
        // 4: download interaction type
        if (ttSplashAd.getInteractionType() == 4) {
            ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                boolean hasShow = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        showToast("下载中...");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showToast("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showToast("安装完成...");
                }
            });
        }
    }

    /**
     * Despite its name, this only logs the message through AdLogger.log with a prefix; no toast
     * appears.
     */
    private void showToast(String msg){
        AdLogger.log("showToast: " + msg);
    }
}
