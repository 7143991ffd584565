/*
 * Wraps a TT full-screen video ad as an HDVideoAd. preloadVideo builds a vertical slot with deep
 * links enabled and requests one ad; on load it keeps the ad and signals the preload listener, and
 * on error it reports event code 7 and passes the error on. showVideo needs a successful load
 * before it: it attaches interaction and download listeners, shows the ad and drops the reference,
 * so each load serves one show. Show and click are reported with codes 3 and 4 under the key and
 * uuid given to showVideo, and showToastMsg only writes to the log.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.ads.videos.HDVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import java.util.HashMap;

public class TTADFullScreenVideoPlayer implements HDVideoAd {

    private TTAdNative mTTAdNative;
    //声明一个全屏视频广告对象
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Reset in onIdle and set on the first active-download callback, so the download-in-progress
     * message is logged once per download run.
     */
    private boolean mHasShowDownloadActive = false;
    //全屏视频广告代码位Id
    private String codeId;
    //是否为模板广告
    private boolean mIsExpress = false; //改成true走模板广告渲染逻辑


    /**
     * Holds no cleanup; showVideo already drops the ad reference after showing it.
     */
    @Override
    public void destory() {
    }

    /**
     * Each call creates a new TTAdNative from the application context and overwrites codeId, so
     * later show reports use the id of the latest preload.
     */
    @Override
    public void preloadVideo(Activity activity, String adId, VideoPreLoadListener preLoadListener) {
        this.codeId = adId;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdSdkUtil.requestPermissionIfNecessary(activity);

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());

        AdSlot adSlot = null;
        // mIsExpress is false, so the plain slot is built; the express slot differs only by a 500
        // x 500 accepted view size.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)  //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                    .build();
        }


        //step5:请求广告，调用loadFullScreenVideoAd请求全屏广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The preload listener receives the SDK's raw code and message, while the report
                // passes null for the ad key.
                String msg = "TTADFullScreenVideoPlayer onError,code:" + code + " ; message:" + message + " ; adId:" + adId;
                AdLogger.log(msg);
                showToastMsg(msg);
                AdDebugLog.log(msg);
                AdErrorReporter.reportError(msg);
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 1, 4, null, 7,
                        null, msg, null);
                if (preLoadListener != null) {
                    preLoadListener.onPreloadError(code, message);
                }

            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {
                // Caching only logs; success reaches the preload listener from
                // onFullScreenVideoAdLoad instead.
                AdLogger.log("TTADFullScreenVideoPlayer onFullScreenVideoCached");
                showToastMsg("FullVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.log("TTADFullScreenVideoPlayer onFullScreenVideoAdLoad");
                showToastMsg("FullVideoAd loaded  广告类型：" + getAdType(ad.getFullVideoAdType()) + "，adId：" + adId);
                // The ad is stored before onPreloadSuccess so a listener that calls showVideo
                // right away finds it.
                mttFullVideoAd = ad;
                if (preLoadListener != null) {
                    preLoadListener.onPreloadSuccess();
                }
            }

            // This overload with the ad argument is left empty, so caching is only acted on
            // through the log above.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });


    }

    @Override
    public void showVideo(Activity activity, String adKey, String uuid, VideoPlayListener playListener) {
        // Null before any load and after each show; that case only logs and gives the play
        // listener no callback.
        if (mttFullVideoAd != null) {
            //step6:在获取到广告后展示
            //设置广告互动监听回调
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    showToastMsg("FullVideoAd show");
                    // Show (code 3) and bar click (code 4) are reported with codeId from the
                    // latest preload plus this call's adKey and uuid.
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, codeId, 1, 4, adKey, 3, uuid,
                            null, null);
                    if (playListener != null) {
                        // The listener gets an empty map as its show extras.
                        playListener.onAdShow(new HashMap<>());
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    showToastMsg("FullVideoAd bar click");
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, codeId, 1, 4, adKey, 4, uuid,
                            null, null);
                }

                // Every close, whether after completion or a skip, calls onPageDismiss and then
                // onAdClose.
                @Override
                public void onAdClose() {
                    showToastMsg("FullVideoAd close");
                    if (playListener != null) {
                        playListener.onPageDismiss();
                    }
                    if (playListener != null) {
                        playListener.onAdClose();
                    }
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    // Completion only logs; the play listener gets no separate completion
                    // callback.
                    showToastMsg("FullVideoAd complete");
                }

                // A skip calls onSkippedVideo first, and the later close still calls onPageDismiss.
                @Override
                public void onSkippedVideo() {
                    showToastMsg("FullVideoAd skipped");
                    if (playListener != null) {
                        playListener.onSkippedVideo();
                    }
                }
            });
            //设置下载监听
            mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        showToastMsg("下载中，点击下载区域暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载暂停，点击下载区域继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载失败，点击下载区域重新下载");

                }


                @Override
                public void onInstalled(String fileName, String appName) {
                    AdLogger.log("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("安装完成，点击下载区域打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    AdLogger.log("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载完成，点击下载区域重新下载");
                }
            });
            // Shown under the GAME_GIFT_BONUS scene with no custom scene name.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared right after showing, so a second showVideo falls into the else branch until
            // preloadVideo loads another ad; the listeners stay on the shown ad object.
            mttFullVideoAd = null;
        } else {
            showToastMsg("请先加载广告");

        }
    }

    /**
     * Maps the SDK ad type to a label for the load log: 0, 1 and 2 have their own text, and any
     * other value, such as 5, gives 未知类型+type=5.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Shows nothing on screen; each message only goes to AdLogger.log.
     */
    private void showToastMsg(String msg) {
        AdLogger.log(msg);
    }
}
