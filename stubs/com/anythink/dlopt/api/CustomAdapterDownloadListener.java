/*
 * Stand-in for TopOn's (com.anythink) CustomAdapterDownloadListener, part of the TopOn mediation
 * host stand-in: the app download of a network's download ad, as an adapter reports it.
 */
package com.anythink.dlopt.api;

public interface CustomAdapterDownloadListener {
    void onDownloadStart(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(long totalBytes, String fileName, String appName);

    void onDownloadFail(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
