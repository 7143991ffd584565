/*
 * Stand-in for TopOn's (com.anythink) ATApkManager, part of the TopOn mediation host stand-in:
 * the dialog of downloaded apps to open or install. The host's plain ads download no apps, so
 * there is never one to show, and the result says so.
 */
package com.anythink.dlopt.api;

import com.anythink.core.host.TopOnHost;

public class ATApkManager {

    /** The dialog was not shown: no downloaded app waits to be opened or installed. */
    public static final int RESULT_NO_APP = 0;

    public void showOpenOrInstallAppDialog(final ATApkDialogClickListener listener) {
        TopOnHost.post(() -> {
            if (listener != null) listener.onShowResult(RESULT_NO_APP);
        });
    }
}
