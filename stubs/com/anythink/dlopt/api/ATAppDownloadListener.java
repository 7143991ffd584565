/*
 * Stand-in for TopOn's (com.anythink) ATAppDownloadListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.dlopt.api;

import com.anythink.core.api.ATAdInfo;

public interface ATAppDownloadListener {
    void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName);

    default void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
    }

    /** The older form, without the bytes done. */
    default void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
    }

    void onInstalled(ATAdInfo atAdInfo, String fileName, String appName);
}
