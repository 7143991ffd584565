/*
 * Stand-in for the GDT (com.qq.e) SDK's DownloadConfirmCallBack: the user's answer to a download
 * confirmation.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
