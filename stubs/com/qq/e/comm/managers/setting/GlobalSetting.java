/*
 * Stand-in for the GDT (com.qq.e) SDK's GlobalSetting: the SDK-wide settings that the app makes.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static boolean enableCollectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static boolean isEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }
}
