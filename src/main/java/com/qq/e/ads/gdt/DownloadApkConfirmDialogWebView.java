/*
 * The web view fills the space above the two buttons (zero height, weight 1). Both buttons and the
 * cancel listener go through answer, which reports to the callback at most once and then dismisses
 * the dialog.
 */
package com.qq.e.ads.gdt;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * Download confirmation: shows the app's info page and passes the user's answer to the callback.
 * Closing the dialog any other way counts as a cancel.
 */
public class DownloadApkConfirmDialogWebView extends Dialog {

    private final DownloadConfirmCallBack callBack;
    /**
     * Set on the first answer, so later taps or a cancel report nothing more.
     */
    private boolean answered;

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl, DownloadConfirmCallBack callBack) {
        super(context);
        this.callBack = callBack;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(context);
        webView.loadUrl(appInfoUrl);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(context);
        confirm.setText("立即下载");
        confirm.setOnClickListener(v -> answer(true));
        root.addView(confirm);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> answer(false));
        root.addView(cancel);
        setContentView(root);
        // Back or an outside tap cancels the dialog, which is reported as onCancel.
        setOnCancelListener(d -> answer(false));
    }

    private void answer(boolean confirmed) {
        if (!answered) {
            answered = true;
            if (callBack != null) {
                if (confirmed) {
                    callBack.onConfirm();
                } else {
                    callBack.onCancel();
                }
            }
        }
        // Dismisses even when an answer was already given or the callback is null.
        dismiss();
    }
}
