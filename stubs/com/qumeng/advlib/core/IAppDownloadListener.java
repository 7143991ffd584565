/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the listener of a download ad's
 * app download.
 */
package com.qumeng.advlib.core;

public interface IAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName);

    void onDownloadCompleted(String fileName);

    void onDownloadFailed();

    void onDownloadPaused(long totalBytes, long currBytes, String fileName);

    void onIdle();

    void onInstalled(String appPackage);
}
