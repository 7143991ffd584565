package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告源的状态回调
 */
public interface ATAdSourceStatusCallback {


    /**
     * Bidding资格获取成功
     */
    void onAdSourceBiddingFilled(ATAdInfo adInfo);

    /**
     * 广告源开始竞价
     *
     * @param atAdInfo adInfo
     */
    void onAdSourceBiddingAttempt(ATAdInfo atAdInfo);


    /**
     * 竞价失败的详细信息
     *
     * @param atAdInfo atAdInfo
     * @param adError  adError
     */
    void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError);

    /**
     * 源的加载被尝试
     *
     * @param atAdInfo atAdInfo 源信息
     */
    void onAdSourceAttempt(ATAdInfo atAdInfo);

    /**
     * 广告源的加载填充了具体资源。
     *
     * @param atAdInfo 源信息
     */
    void onAdSourceLoadFilled(ATAdInfo atAdInfo);

    /**
     * 广告源加载失败时调用
     *
     * @param atAdInfo 源信息
     * @param adError  adError
     */
    void onAdSourceLoadFail(ATAdInfo atAdInfo,AdError adError);

}
