/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): whether ads may be personalised. */
package com.fl.saas.base.manager;

public class AdPersonalizedManager {
    private static boolean personalized = true;

    public static void updateAdPersonalizedConfig(boolean value) {
        personalized = value;
    }
}
