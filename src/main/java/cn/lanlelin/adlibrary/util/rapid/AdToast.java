package cn.lanlelin.adlibrary.util.rapid;

import android.widget.Toast;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

/**
 * A short toast over the app, from the main thread.
 */
public class AdToast {

    public static void show(String msg) {
        LibKit.getHandler().post(() -> Toast.makeText(LibKit.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
