package drama.dachuangnanningltd.home.util;

import android.app.Activity;

import cn.lanlelin.quicklibrary.util.rapid.LogUtil;

import common.ToastUtil;

/**
 * Keeps a push message that arrives before the app is launched, and handles push messages.
 */
public class PushMessageHolder {

    /**
     * The message waiting for the launch page, or null.
     */
    public static String pendingMessage;

    /**
     * Shows the message to the user: the screens that a message would open are not part of this app's code.
     */
    public static void handleMessage(Activity activity, String msg) {
        LogUtil.print("push message: " + msg);
        ToastUtil.show(msg);
    }
}
