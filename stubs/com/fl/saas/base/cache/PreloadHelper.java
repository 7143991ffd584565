/* Stand-in for the Mediatom ad SDK (see ydsdk/manager/YdParamConfig): it preloads nothing; ads load on request. */
package com.fl.saas.base.cache;

import android.app.Activity;

public class PreloadHelper {
    private static final PreloadHelper INSTANCE = new PreloadHelper();

    public static PreloadHelper getInstance() {
        return INSTANCE;
    }

    public void setPreLoadContext(Activity activity) {
    }

    public void requestPreloadAd() {
    }
}
