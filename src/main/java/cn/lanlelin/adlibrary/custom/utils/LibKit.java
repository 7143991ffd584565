package cn.lanlelin.adlibrary.custom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The library's application context and build type.
 */
public class LibKit {
    private static Context context;
    private static String buildType = "";
    private static boolean release;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        LibKit.context = context.getApplicationContext();
    }

    public static void attach(Context context) {
        init(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The main thread's handler, on which the ad module hands results to its callers.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static void setBuildType(String buildType) {
        LibKit.buildType = buildType;
    }

    public static void setRelease(boolean release) {
        LibKit.release = release;
    }

    public static boolean isRelease() {
        return release;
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

    public static String getResString(int resId) {
        return getString(resId);
    }
}
