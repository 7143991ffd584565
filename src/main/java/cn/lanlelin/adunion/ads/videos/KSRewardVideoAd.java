/*
 * Loads one rewarded video ad through KsAdSDK and plays it later, tracking whether the reward was
 * granted. preloadVideo clears the held ad, records the slot id and keeps the first ad from a
 * successful asynchronous load. showVideo plays that ad only when it is present and enabled.
 * During a showing, either onRewardVerify overload sets hasRewarded, and onPageDismiss reads it:
 * with AdConfig.cacheEnabled a close reaches the VideoPlayListener only after a reward, and
 * without it a close always does. Start and click are reported to AdvertHttpBusiness with the
 * stored adId.
 */
package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.AdToast;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSRewardVideoAd implements HDVideoAd {

    /**
     * Null until a load returns a non-empty list, and reset at the start of each preloadVideo, so
     * a failed or pending load leaves showVideo with nothing to play.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Recorded by preloadVideo and used in the start and click reports of later showings.
     */
    private String adId;

    /**
     * This is set to true by either onRewardVerify overload and reset to false when showVideo
     * starts showing an ad.
     */
    private boolean hasRewarded;

    /**
     * 预加载
     */
    @Override
    public void preloadVideo(Activity activity, String strAdId, VideoPreLoadListener preLoadListener) {
        rewardVideoAd = null;
        adId = strAdId;
        // Parses the id as a decimal long; for example "5678" becomes 5678L. A non-numeric id
        // throws NumberFormatException here.
        long mAdSlotId = Long.valueOf(strAdId);
        KsScene screenScene = new KsScene.Builder(mAdSlotId).build();

        // With no load manager the listener receives -1 and "init failed", and the load is not
        // attempted.
        if(KsAdSDK.getLoadManager() == null){
            preLoadListener.onPreloadError(-1,"init failed");
            return;
        }

        KsAdSDK.getLoadManager().loadRewardVideoAd(screenScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = "KSRewardVideoAd loadFullScreenVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + strAdId;
                AdLogger.log(message);
                AdDebugLog.record(message);
                AdErrorReporter.reportError(message);
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, strAdId, 7, 5, null, 7, null, message, null);
                if (null != preLoadListener) {
                    preLoadListener.onPreloadError(code, msg);
                }
            }

            // Left empty; the ad is stored only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list is reported to preLoadListener as a preload error.
                if (list == null || list.size() <= 0) {
                    if (null != preLoadListener) {
                        preLoadListener.onPreloadError(-1, "no ad");
                    }
                    return;
                }
                // Only index 0 is kept, even when the SDK returns several ads.
                rewardVideoAd = list.get(0);
                AdLogger.log("KSRewardVideoAd 激励视频广告请求成功");
                if (null != preLoadListener) {
                    preLoadListener.onPreloadSuccess();
                }
            }
        });
    }

    /**
     * 播放
     */
    @Override
    public void showVideo(Activity activity, String strPosId, String strUniqueId, VideoPlayListener videoPlayListener) {

        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()){
            // Reset before the listener is attached, so a reward from an earlier showing cannot
            // let this showing's close through.
            hasRewarded = false;
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告点击");
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 7, 5, strPosId, 4, strUniqueId, null, null);
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告关闭");
                    // There are three cases. With cacheEnabled and a reward, onAdClose is called.
                    // With cacheEnabled and no reward, handleUnrewarded(7) runs and the listener
                    // never hears of the close. With cacheEnabled off, onAdClose is called whether
                    // or not a reward came.
                    if (AdConfig.cacheEnabled) {
                        if (hasRewarded) {
                            if (null != videoPlayListener) {
                                videoPlayListener.onAdClose();
                            }
                        } else {
                            AdDebugLog.handleUnrewarded(7);
                        }
                    } else {
                        if (null != videoPlayListener) {
                            videoPlayListener.onAdClose();
                        }
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放出错");
                    if(videoPlayListener != null){
                        // The int extra becomes the message, so extra 3 is passed as "3".
                        videoPlayListener.onError(code, String.valueOf(extra));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放开始");
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 7, 5, strPosId, 3, strUniqueId, null, null);
                    if(videoPlayListener != null){
                        videoPlayListener.onAdShow(new HashMap<String, Object>());
                    }
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    // 获得奖励时回调
                    hasRewarded = true;
                }

                @Override
                public void onRewardVerify() {
                    // 获得奖励时回调
                    hasRewarded = true;
                }

                // Extra-reward, step-reward and skip-to-end events are received but change
                // nothing, so hasRewarded depends only on the two onRewardVerify overloads.
                @Override
                public void onExtraRewardVerify(int i) {
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                }
            });
            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            AdLogger.log("KSRewardVideoAd 暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            // When no usable ad is held, the caller gets no listener callback, only the log line
            // and the toast.
            AdToast.show("Ks,暂无可用,请重试");
        }
    }

    @Override
    public void destory() {

    }
}
