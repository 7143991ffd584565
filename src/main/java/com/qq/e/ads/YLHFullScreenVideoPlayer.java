/*
 * Wraps the platform's unified interstitial, in full-screen mode, as an HDVideoAd. preloadVideo
 * makes a fresh ad with createInterstitial, sets its video options with configureVideo and loads
 * it, and onADReceive or onNoAD then answers the preload listener. showVideo stores the key, extra
 * data and play listener that the exposure, click, close and video callbacks read, so it should
 * follow a successful preload. The same object serves as the ad listener and, for video creatives,
 * as the media listener; exposure and click go to AdvertHttpBusiness with actions 3 and 4, and
 * failure with 7.
 */
package com.qq.e.ads;

import android.app.Activity;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.ads.videos.HDVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class YLHFullScreenVideoPlayer implements HDVideoAd, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {


    /**
     * Lower and upper limits passed to setMinVideoDuration and setMaxVideoDuration in
     * configureVideo.
     */
    public static final int VIDEO_DURATION_SETTING_MIN = 5;             // 最小视频时长
    public static final int VIDEO_DURATION_SETTING_MAX = 60;           // 最大视频时长
    public UnifiedInterstitialAD interstitialAD;
    public String adId;
    public String adKey;
    /**
     * Set in showVideo and sent with the exposure and click reports.
     */
    public String extraData;
    public VideoPreLoadListener preLoadListener;
    public VideoPlayListener playListener;
    /**
     * Set first by preloadVideo and replaced in showVideo; used as the context for the league
     * reports.
     */
    public Activity activity;


    /**
     * The order matters: configureVideo reads interstitialAD, so the ad must be created first, and
     * loading comes after configuration.
     */
    @Override
    public void preloadVideo(Activity activity, String placementId, VideoPreLoadListener listener) {
        this.activity = activity;
        this.adId = placementId;
        this.preLoadListener = listener;
        interstitialAD = createInterstitial(activity, placementId);
        configureVideo();
        interstitialAD.loadFullScreenAD();
    }

    /**
     * Closes and destroys any earlier ad so that only one is held. The new ad is stored in the
     * field and also returned, and preloadVideo assigns it again.
     */
    public final UnifiedInterstitialAD createInterstitial(final Activity activity , final String adId) {
        if (null != interstitialAD) {
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        //此构造函数初始化一个全屏插屏广告的对象
        interstitialAD = new UnifiedInterstitialAD(activity, adId, this);
        return interstitialAD;
    }

    /**
     * Requires interstitialAD to be set, as createInterstitial does just before this in
     * preloadVideo.
     */
    public final void configureVideo() {
        //视频播放设置，包括是否静音与自动播放
        VideoOption.Builder builder = new VideoOption.Builder();
        //视频播放策略：仅在WiFi下自动播放
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);

        //视频初始化时是否静音，true静音，false非静音
        builder.setAutoPlayMuted(true);

        //进入详情页后的全屏播放是否静音
        builder.setDetailPageMuted(false);

        VideoOption videoOption = builder.build();
        interstitialAD.setVideoOption(videoOption);

        interstitialAD.setMinVideoDuration(VIDEO_DURATION_SETTING_MIN);
        interstitialAD.setMaxVideoDuration(VIDEO_DURATION_SETTING_MAX);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // ALWAYS 항상 자동 재생
                .build();
        interstitialAD.setVideoOption(option);
    }

    /**
     * If no ad was ever created, nothing is shown and the play listener gets no callback.
     */
    @Override
    public void showVideo(Activity context, String adKey, String extraData, VideoPlayListener listener) {
        this.activity = context;
        this.adKey = adKey;
        this.extraData = extraData;
        this.playListener = listener;
        if (null != interstitialAD) {
            interstitialAD.showFullScreenAD(context);
        }
    }

    /**
     * Closes and destroys the current ad if one exists.
     */
    @Override
    public void destory() {
        if (null != interstitialAD) {
            interstitialAD.close();
            interstitialAD.destroy();
        }
    }

    ///////////////////////////////////////回调接口//////////////////////////////////////////////

    @Override
    public void onADReceive() {
        // Media callbacks are registered only for video creatives.
        if(interstitialAD.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            interstitialAD.setMediaListener(this);
        }
        AdLogger.log("Gdt FullScreen Interstitial 广告加载成功 eCPMLevel = " + interstitialAD.getECPMLevel());
        // Preload success is reported here on receipt.
        if (null != preLoadListener) {
            preLoadListener.onPreloadSuccess();
        }
    }

    @Override
    public void onVideoCached() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        // Same text format as the other players: platform code, message and placement id.
        String error = "YLH FullScreenVideo onError,code:" + adError.getErrorCode() + " ; message:" + adError.getErrorMsg() + " ; adId:" + adId;
        // The ad key argument is null on this path, unlike the exposure and click reports.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 4, null, 7, null, error, null);
        AdLogger.log(error);
        AdErrorReporter.reportError(error);
        if (null != preLoadListener) {
            preLoadListener.onPreloadError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onADExposure() {
        AdLogger.log("Gdt FullScreen Interstitial onADExposure");
        // Exposure uses action 3 with the stored extra data, and the play listener gets an empty
        // map.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 4, adKey, 3, extraData, null,null);
        if (null != playListener) {
            playListener.onAdShow(new HashMap<String, Object>());
        }
    }

    @Override
    public void onADClicked() {
        AdLogger.log("Gdt FullScreen Interstitial onADClicked  ");
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 4, adKey, 4, extraData, null,null);
    }

    @Override
    public void onADLeftApplication() {
        AdLogger.log("Gdt FullScreen Interstitial onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        AdLogger.log("Gdt FullScreen Interstitial onADOpened");
    }

    @Override
    public void onADClosed() {
        AdLogger.log("Gdt FullScreen Interstitial onADClosed");
        // onPageDismiss is always delivered before onAdClose.
        if (null != playListener) {
            playListener.onPageDismiss();
        }
        if (null != playListener) {
            playListener.onAdClose();
        }
    }

    @Override
    public void onVideoInit() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        AdLogger.log("Gdt FullScreen Interstitial onVideoReady, duration = " + l);
    }

    @Override
    public void onVideoStart() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoStart");
    }

    @Override
    public void onVideoPause() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        // Logs, records and reports the video error with the placement id.
        AdLogger.log("Gdt FullScreen Interstitial onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        AdDebugLog.logError("优量汇全屏视频广告加载失败 " + adError.getErrorMsg());
        AdErrorReporter.reportError("全屏视频广告视频有误" + adError.getErrorMsg() + ",code=" +adError.getErrorCode()+",id="+adId);
        if (null != playListener) {
            // The play listener gets -1 and a fixed message instead of the platform's code and
            // message.
            playListener.onError(-1, "Gdt FullScreen播放出错");
        }
    }

    @Override
    public void onVideoPageOpen() {
        AdLogger.log("Gdt FullScreen Interstitial onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        // Closing the video page is passed on to the play listener as a skip.
        AdLogger.log("Gdt FullScreen Interstitial onVideoPageClose");
        if (null != playListener) {
            playListener.onSkippedVideo();
        }
    }
}
