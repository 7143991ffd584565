/*
 * Initialises the app at process start, in order. AdUserInfo is registered before HdtoarUtil.init,
 * which looks it up. initCore runs before init, both taking values from string resources, and the
 * ad SDK starts last.
 */
package drama.dachuangnanningltd.home;

import android.app.Application;

import cn.lanlelin.adunion.util.HdtoarUtil;

import com.hd.hdadsdk.main.MainADSDK;

import com.sd.lib.service.ServiceRegistry;

/**
 * The app's start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceRegistry.registerImpl(AdUserInfo.class);
        HdtoarUtil.initCore(this, getString(R.string.build_type));
        HdtoarUtil.init(this, getString(R.string.app_key), getString(R.string.app_id));
        MainADSDK.init(this);
    }
}
