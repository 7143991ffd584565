/*
 * Loads one full-screen video ad through KsAdSDK and plays it later on request. preloadVideo
 * clears the held ad, records the slot id, parses it to a long for the KsScene and starts an
 * asynchronous load; its success callback keeps the first returned ad. showVideo plays that held
 * ad only if it is present and reports itself enabled. It attaches a listener that reports start
 * and click to AdvertHttpBusiness and forwards show, error, skip and dismissal to the
 * VideoPlayListener. A successful preload must finish before showVideo can play anything;
 * otherwise showVideo only logs and shows a toast.
 */
package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.AdToast;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;

public class KSFullVideoAd implements HDVideoAd {
    /**
     * Null until a load delivers a non-empty list, and cleared again at the start of every
     * preloadVideo.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept from the last preload so the start and click reports in showVideo carry the same id
     * that was loaded.
     */
    private String adId;

    /**
     * 预加载
     */
    @Override
    public void preloadVideo(Activity activity, String strAdId, VideoPreLoadListener preLoadListener) {
        // Clearing first means a showVideo call during a new load, or after that load fails, finds
        // no ad and takes the toast path instead of playing the previous one.
        fullScreenVideoAd = null;
        adId = strAdId;
        // The id must be a decimal number; for example "1234" becomes 1234L. A non-numeric id
        // throws NumberFormatException before the load-manager check.
        long mAdSlotId = Long.valueOf(strAdId);
        KsScene screenScene = new KsScene.Builder(mAdSlotId).build();

        // Without a load manager the listener gets code -1 with "init failed", and no request is
        // made.
        if(KsAdSDK.getLoadManager() == null){
            preLoadListener.onPreloadError(-1,"init failed");
            return;
        }

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(screenScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = "KsFullVideoAd loadFullScreenVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + strAdId;
                AdLogger.log(message);
                AdDebugLog.record(message);
                AdErrorReporter.reportError(message);
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, strAdId, 7, 4, null, 7, null, message, null);
                if (null != preLoadListener) {
                    preLoadListener.onPreloadError(code, msg);
                }
            }

            // Does nothing; the ad is taken only from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported to preLoadListener as an error.
                if (list == null || list.size() <= 0) {
                    if (null != preLoadListener) {
                        preLoadListener.onPreloadError(-1, "no ad");
                    }
                    return;
                }
                // Only the first ad is kept; with three results, indexes 1 and 2 are dropped.
                fullScreenVideoAd = list.get(0);
                AdLogger.log("KsFullVideoAd 全屏视频广告请求成功");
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

        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()){
            // The listener is set before showFullScreenVideoAd, so the callbacks of this showing
            // report with the current strPosId, strUniqueId and videoPlayListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放开始");
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 7, 4, strPosId, 3, strUniqueId, null, null);
                    if(videoPlayListener != null){
                        videoPlayListener.onAdShow(new HashMap<String, Object>());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放出错");
                    if(videoPlayListener!= null){
                        // The SDK's int extra is passed as the message string, so extra 5 arrives
                        // as "5".
                        videoPlayListener.onError(code, String.valueOf(extra));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放完成");
                }

                @Override
                public void onPageDismiss() {
                    // Dismissal is forwarded as two calls, onPageDismiss and then onAdClose, in
                    // that order.
                    AdLogger.log("KsFullVideoAd 全屏视频广告关闭");
                    if(videoPlayListener != null){
                        videoPlayListener.onPageDismiss();
                    }
                    if(videoPlayListener != null){
                        videoPlayListener.onAdClose();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放跳过");
                    if(videoPlayListener != null){
                        videoPlayListener.onSkippedVideo();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告点击");
                    AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 7, 4, strPosId, 4, strUniqueId, null, null);
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        } else {
            AdLogger.log("KsFullVideoAd 暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            AdToast.show("Ks,暂无可用,请重试");
        }
    }

    @Override
    public void destory() {}

}
