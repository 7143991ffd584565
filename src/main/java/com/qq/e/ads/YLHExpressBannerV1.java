/*
 * Wraps the platform's native express ad as a banner. preload creates the ad and asks for one, and
 * show stores the container, key and delegate that later callbacks use. onADLoaded puts the
 * returned view into that container and renders it; for a video creative with videoPreload set,
 * mediaListener's onVideoCached does this once the video is cached. Render, exposure and click go
 * to YLHADStaticUtil.feedBannerLog with actions 2, 3 and 4, while load success and failure go
 * through AdvertHttpBusiness. onADLoaded writes into container, so show must have supplied one
 * before the load callback arrives.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.HDBannerAd;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class YLHExpressBannerV1 implements NativeExpressAD.NativeExpressADListener ,HDBannerAd {

    /**
     * Set from the activity in preload and used as the context for the log and report calls.
     */
    public Context context;
    public NativeExpressAD expressAD;
    /**
     * Placement id given to preload; it is also appended to the error texts.
     */
    public String adId;
    // 当前展示的广告视图
    public NativeExpressADView adView;
    // 为 true 时先预加载视频，缓存完成后再渲染
    public boolean videoPreload = false;
    /**
     * Given in show; onADLoaded and onVideoCached add the ad view to it, and destroy and
     * onADClosed empty it.
     */
    public ViewGroup container;
    /**
     * Callbacks of the show caller; each use checks it for null, so they are skipped if show has
     * not run.
     */
    public UnionBanner.Delegate delegate;
    /**
     * Told of load success or failure only; rendering problems do not reach it.
     */
    public BannerLoadDelegate loadDelegate;
    /**
     * Ad key from show, sent with every feed-banner log and league report.
     */
    public String adKey;

    /**
     * Stores the activity, id and load listener, then builds a full-width, auto-height request
     * with this object as its listener; the result arrives in onADLoaded or onNoAD.
     */
    @Override
    public void preload(final Activity activity, final String adId, BannerLoadDelegate loadDelegate) {
        this.context = activity;
        this.adId = adId;
        this.loadDelegate = loadDelegate;
        ADSize size = buildAdSize();
        expressAD = new NativeExpressAD(activity, size, adId, this);

        VideoOption videoOption = getVideoOption();
        if (videoOption != null) {
            expressAD.setVideoOption(videoOption);
        }
        expressAD.setMinVideoDuration(0);
        expressAD.setMaxVideoDuration(0);
        //设置视频素材的播放策略，该策略指定了自动播放视频化素材需要满足的网络条件。
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // ALWAYS 항상 자동 재생
                .build();
        expressAD.setVideoOption(option);
        // Requests a single ad, which is why onADLoaded only takes index 0 of the list.
        expressAD.loadAD(1);
    }

    /**
     * Only records where and for whom to show; the view is added later by onADLoaded or
     * onVideoCached, so this call has to come before the load completes.
     */
    @Override
    public void show(Activity activity, ViewGroup container, String adKey, UnionBanner.Delegate delegate) {
        this.adKey = adKey;
        this.delegate = delegate;
        this.container = container;
    }

    /**
     * Called by owners and at the end of onADClosed; both steps check for null, so it can run
     * before show or before any ad has loaded.
     */
    @Override
    public void destroy() {
        if (null != this.container) {
            this.container.removeAllViews();
            this.container.removeAllViewsInLayout();
        }
        if (null != adView) {
            adView.destroy();
        }
    }

    public final ADSize buildAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度占满，高度自适应
    }

    ///////////////////////////////////////////回调接口///////////////////////////////////////////
    @Override
    public void onNoAD(AdError error) {
        // Joins the platform code, platform message and placement id; the same text goes to the
        // league report, both logs and the error reporter.
        String errorMsg = "YLH ExpressBanner onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
        // Failure is reported with action 7 and the error text, before either delegate is told.
        AdvertHttpBusiness.reportLeagueWithSuffix(context, adId, 2, 3, adKey, 7, null, errorMsg, null);
        AdLogger.log(errorMsg);
        AdDebugLog.logError(errorMsg);
        // The show delegate receives only the platform message, not the full text built above.
        if (null != delegate) {
            delegate.onAdFailed(error.getErrorMsg());
        }
        AdErrorReporter.reportError(errorMsg);
        if (null != loadDelegate) {
            loadDelegate.onFailed();
        }
    }

    /**
     * Only logs and reports; neither delegate hears of it, so loadDelegate has already seen
     * onLoaded for this ad.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onRenderFail");
        AdErrorReporter.reportError("信息流banner广告渲染失败 ,id="+adId);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onRenderSuccess");
        // Action 2 marks render success in the feed-banner log; exposure uses 3 and click uses 4.
        YLHADStaticUtil.feedBannerLog(context, adId, adKey, 2);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The load listener is told first, before any view work.
        if (null != loadDelegate) {
            loadDelegate.onLoaded();
        }
        AdLogger.log("YLHExpressBannerV1  onADLoaded: " + adList.size());
        // Destroys the view from an earlier load before it is replaced, so only one ad view stays
        // alive.
        if (null != adView) {
            adView.destroy();
        }
        // Made visible again because onADClosed sets the container to GONE.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Cleared so the new ad ends up as the only child.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        adView = adList.get(0);
        AdLogger.log("YLHExpressBannerV1  onADLoaded ");
        // Records the successful load with action 6.
        AdvertHttpBusiness.requestLeagueAd(context, adId, 2, 3, adKey, 6, null, null);
        // Video creatives get the media listener and, if videoPreload is true, start caching.
        // Other creatives set videoPreload to false, and that stays in the field: after one image
        // ad, a later video ad is also added and rendered at once.
        if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            adView.setMediaListener(mediaListener);
            if (videoPreload) {
                adView.preloadVideo();
            }
        } else {
            videoPreload = false;
        }
        // Without preloading, the view is added and rendered now; otherwise onVideoCached does
        // both.
        if (!videoPreload) {
            container.addView(adView);
            adView.render();
        }
    }

    /**
     * Auto-play always, muted while auto-playing and with sound on the detail page; applied to the
     * ad in preload.
     */
    public VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // ALWAYS 항상 자동 재생
                .setAutoPlayMuted(true) // 自动播放时静音
                .setDetailPageMuted(false)//详情页静音状态
                .build();
    }


    /**
     * The delegate's onAdPresent is sent on exposure, after action 3 is logged, not on render
     * success.
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onADExposure");
        YLHADStaticUtil.feedBannerLog(context, adId, adKey, 3);
        if (null != delegate) {
            delegate.onAdPresent();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onADClicked");
        YLHADStaticUtil.feedBannerLog(context, adId, adKey, 4);
    }

    /**
     * Hides the container only if it held a view, tells the delegate, and then destroy releases
     * the ad view.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onADClosed");
        if (null != container && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (null != delegate) {
            delegate.onAdClose();
        }
        destroy();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        AdLogger.log("YLHExpressBannerV1  onADLeftApplication");
    }

    /**
     * Returns null for a null player; otherwise a player at position 3000 of duration 15000 gives
     * "{state:S,duration:15000,position:3000}", with S the state value as returned.
     */
    public final String formatVideoState(AdData.VideoPlayer player) {
        if (player == null) {
            return null;
        }
        return "{"
                + "state:"
                + player.getVideoState()
                + ",duration:"
                + player.getDuration()
                + ",position:"
                + player.getCurrentPosition()
                + "}";
    }

    /**
     * Attached only to video creatives in onADLoaded; each callback just logs, except
     * onVideoCached, which can show the ad.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoInit: "
                    + formatVideoState(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {
            AdLogger.log("YLHExpressBannerV1  onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoStart: "
                    + formatVideoState(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoPause: "
                    + formatVideoState(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoComplete: "
                    + formatVideoState(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            AdLogger.log("YLHExpressBannerV1  onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            AdLogger.log("YLHExpressBannerV1  onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            // Does the add and render that onADLoaded skipped; it uses the outer adView field, not
            // the view passed in.
            AdLogger.log("YLHExpressBannerV1  onVideoCached");
            if (videoPreload && null != YLHExpressBannerV1.this.adView) { // 仅当视频广告预加载以后，才可以播放
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(YLHExpressBannerV1.this.adView);
                YLHExpressBannerV1.this.adView.render();
            }
        }
    };
}
