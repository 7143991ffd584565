/*
 * Reads the app's version code and compares the current process name with the package name.
 */
package cn.lanlelin.adlibrary.util.rapid;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfoUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The long version code is cut to int, and any lookup failure returns 0.
            return (int) info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName needs API level 28.
        return context.getPackageName().equals(Application.getProcessName());
    }
}
