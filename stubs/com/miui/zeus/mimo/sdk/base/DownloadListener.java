/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.base;

/** The download and install events that every ad's download listener receives. */
public interface DownloadListener {
    void onDownloadStarted();

    void onDownloadProgressUpdated(int progress);

    void onDownloadPaused();

    void onDownloadCancel();

    void onDownloadFailed(int reason);

    void onDownloadFinished();

    void onInstallStart();

    void onInstallFailed(int reason);

    void onInstallSuccess();
}
