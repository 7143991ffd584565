package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;

/**
 * Contract for one video ad source: preloadVideo loads and keeps an ad, showVideo plays what was
 * kept, destory releases it.
 */
public interface HDVideoAd {

    /**
     * 预加载视频
     *
     * @param activity               上下文
     * @param appId                     广告id
     * @param preLoadListener             预加载接口监听
     */
    void preloadVideo(Activity activity, String appId, VideoPreLoadListener preLoadListener);

    /**
     * 播放视频
     *
     * @param activity             上下文
     * @param strPosId                     positionId
     * @param strUniqueId               唯一标识
     * @param videoPlayListener             视频播放监听
     */
    void showVideo(Activity activity, String strPosId, String strUniqueId, VideoPlayListener videoPlayListener);

    /**
     * 销毁视频
     */
    void destory();
}
