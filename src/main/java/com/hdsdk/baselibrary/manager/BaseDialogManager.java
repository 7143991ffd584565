/*
 * One shared instance keeps a loading dialog tied to the context it was built with. Asking with
 * another context builds a new dialog and replaces the kept one. The dialog's setters return the
 * dialog, so calls can be chained.
 */
package com.hdsdk.baselibrary.manager;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Holds the SDK's one loading dialog.
 */
public class BaseDialogManager {

    private static final BaseDialogManager INSTANCE = new BaseDialogManager();
    private LoadingDialog loadingDialog;
    private Context owner;

    public static BaseDialogManager getInstance() {
        return INSTANCE;
    }

    public LoadingDialog getLoadingDialog(Context context) {
        // Contexts are compared by identity: the same activity reuses the dialog, and any other
        // context gets a new one.
        if (loadingDialog == null || owner != context) {
            loadingDialog = new LoadingDialog(context);
            owner = context;
        }
        return loadingDialog;
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static class LoadingDialog extends Dialog {

        private final TextView message;

        LoadingDialog(Context context) {
            super(context);
            message = new TextView(context);
            message.setPadding(48, 48, 48, 48);
            setContentView(message);
            // Back or an outside tap leaves it up; only closeLoadingDialog or dismiss closes it.
            setCancelable(false);
        }

        public LoadingDialog showLoadingDialog(Context context) {
            show();
            return this;
        }

        public LoadingDialog setLoadingMsgStr(String text) {
            message.setText(text);
            return this;
        }

        public LoadingDialog setLoadingMsgColor(int color) {
            message.setTextColor(color);
            return this;
        }
    }
}
