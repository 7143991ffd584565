package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Banner load, click, show and close events. Auto-refresh success and failure have their own
 * callbacks, apart from onBannerLoaded and onBannerFailed.
 */
public interface ATBannerViewCallback {
    /**
     * 加载成功
     */
    void onBannerLoaded();

    /**
     * 加载失败的错误回调
     *
     * @param adError
     */
    void onBannerFailed(AdError adError);

    /**
     * 点击回调
     *
     * @param atAdInfo 返回广告信息
     */
    void onBannerClicked(ATAdInfo atAdInfo);

    /**
     * 曝光回调
     *
     * @param atAdInfo 返回广告信息
     */
    void onBannerShow(ATAdInfo atAdInfo);

    /**
     * 广告关闭回调
     *
     * @param atAdInfo 返回广告信息
     */
    void onBannerClose(ATAdInfo atAdInfo);

    /**
     * Banner 自动刷新的回调
     *
     * @param adInfo
     */
    void onBannerAutoRefreshed(ATAdInfo adInfo);

    /**
     * Banner 自动 刷新失败的回调
     */
    void onBannerAutoRefreshFail(AdError adError);
}
