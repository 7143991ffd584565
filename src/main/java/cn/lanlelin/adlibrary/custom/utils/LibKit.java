package cn.lanlelin.adlibrary.custom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The library's application context and build type.
 */
public class LibKit {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;
    private static String buildType = "";
    private static boolean release;

    public static void init(Context context) {
        LibKit.context = context.getApplicationContext();
    }

    public static void attach(Context context) {
        init(context);
    }

    public static Context getContext() {
        return context;
    }

    public static void setBuildType(String buildType) {
        LibKit.buildType = buildType;
    }

    public static void setRelease(boolean release) {
        LibKit.release = release;
    }

    public static boolean isDebug() {
        return !release;
    }

    /**
     * Only release builds evaluate the user's traffic rules.
     */
    public static boolean canEvaluate() {
        return release;
    }

    /**
     * A build type such as "test" or "debugTest" runs against the test environment.
     */
    public static boolean isTestEnvironment() {
        return buildType != null && buildType.toLowerCase().contains("test");
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        return HANDLER;
    }
}
