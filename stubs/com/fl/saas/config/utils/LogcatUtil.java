/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): its debug log switch. */
package com.fl.saas.config.utils;

public class LogcatUtil {
    public static boolean isDebug;
}
