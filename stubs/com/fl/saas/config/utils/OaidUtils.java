/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): the OAID it may use. */
package com.fl.saas.config.utils;

public class OaidUtils {
    private static boolean canUseOAID = true;
    private static String oaid = "";

    public static void setIsCanUseOAID(boolean canUse) {
        canUseOAID = canUse;
    }

    public static void setOaid(String value) {
        oaid = value;
    }
}
