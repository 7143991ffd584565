package com.hd.hdadsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once on the UI thread, or posts it there from any other thread.
     */
    public static void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /**
     * Queues the task on the UI thread, so it runs after the caller returns, whichever thread
     * that is.
     */
    public static void runOnUIThreadByThreadPool(Runnable task) {
        MAIN_HANDLER.post(task);
    }
}
