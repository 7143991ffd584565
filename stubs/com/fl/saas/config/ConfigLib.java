/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): its configuration, kept with the app context. */
package com.fl.saas.config;

import android.content.Context;

public class ConfigLib {
    private static final ConfigLib INSTANCE = new ConfigLib();
    private Context context;

    public static ConfigLib getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
