/*
 * Shows a short toast on the library's shared context, so callers need no Activity.
 */
package common;

import android.widget.Toast;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(LibKit.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
