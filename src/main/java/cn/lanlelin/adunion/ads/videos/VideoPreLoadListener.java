package cn.lanlelin.adunion.ads.videos;

/**
 * Receives the result of a video preload request.
 */
public interface VideoPreLoadListener {
    /**
     * 视频预加载成功
     */
    void onPreloadSuccess();

    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onPreloadError(int errorCode, String errorMsg);
}
