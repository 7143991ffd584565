/*
 * Receives the progress of an app download from an ad: start, updates, pause or failure, finish
 * and install. Each event carries the ad info and the file and app names.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;

/**
 * 下载类广告的下载回调
 */
public interface ATAppDownloadCallback {
    void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName);

    void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(ATAdInfo adInfo, String fileName, String appName);
}
