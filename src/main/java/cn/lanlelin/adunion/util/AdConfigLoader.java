package cn.lanlelin.adunion.util;

import android.app.Activity;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adunion.AdvertHttpBusiness;

/**
 * Loads the backend's ad configuration (the channel info with its ad flows) before an ad is shown.
 */
public class AdConfigLoader {

    public static void loadConfig(Activity activity, ResponseInterface listener) {
        AdvertHttpBusiness.fetchChannelInfo(activity, listener);
    }
}
