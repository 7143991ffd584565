/*
 * Process-wide SDK setup held as a lazily created singleton. Every init overload funnels into the
 * six-argument init, which copies channel IDs and privacy switches from a YdParamConfig builder
 * into static fields on DeviceUtil and OaidUtils, then starts ConfigLib and adapter
 * pre-initialisation. A static isInit flag lets only the first init that finishes without an
 * exception take effect; later calls return at once. The other setters write straight to
 * DeviceUtil or other managers and are not gated by isInit, so they work before or after init. A
 * list of channel IDs decides, per channel, whether app-list access is allowed.
 */
package com.fl.saas.ydsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.base.adapter.AdapterManager;
import com.fl.saas.base.cache.PreloadHelper;
import com.fl.saas.base.manager.AdPersonalizedManager;
import com.fl.saas.config.ConfigLib;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.config.utils.OaidUtils;

import java.util.Map;

public final class YdConfig {

    /**
     * Channel IDs given to disableAppListAccess; null until that is called, and the array is kept
     * as passed rather than copied.
     */
    private int[] disableAppListAccessAdvs;
    /**
     * Static, and set to true only after initConfig returns without throwing.
     */
    private static boolean isInit = false;

    private YdConfig() {

    }

    /**
     * Builder with no settings, used by overloads that take no config or are handed a null one.
     */
    private YdParamConfig defaultConfig() {
        return new YdParamConfig.Builder().build();
    }

    /**
     * Holder.INSTANCE is created when Holder is first loaded, so the single instance is built
     * lazily on the first getInstance call.
     */
    public static YdConfig getInstance() {
        return Holder.INSTANCE;
    }

    private void initConfig(Context context, String mediaId, String channelId, String subChannelId,
                            YdParamConfig paramConfig, boolean isDebug) {
        // Null or empty IDs are stored as "" so later readers of these DeviceUtil fields get a
        // non-null string.
        DeviceUtil.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        DeviceUtil.subChannel = TextUtils.isEmpty(subChannelId) ? "" : subChannelId;
        DeviceUtil.appId = TextUtils.isEmpty(mediaId) ? "" : mediaId;
        DeviceUtil.isCanUseBootID = paramConfig.getBuilder().isCanUseBootID();
        DeviceUtil.isCanUseSSID = paramConfig.getBuilder().isCanUseSSID();
        DeviceUtil.isCanUseAndroid = paramConfig.getBuilder().isCanUseAndroid();
        DeviceUtil.isCanUseIMEI = paramConfig.getBuilder().isCanUseIMEI();
        DeviceUtil.isCanUseMac = paramConfig.getBuilder().isCanUseMac();
        DeviceUtil.isCanUseIMSI = paramConfig.getBuilder().isCanUseIMSI();
        DeviceUtil.isCanUseLocation = paramConfig.getBuilder().isCanUseLocation();
        DeviceUtil.isCanUseUserAgent = paramConfig.getBuilder().isCanUseUserAgent();
        DeviceUtil.isInitializeGDT = paramConfig.getBuilder().isInitializeGDT();
        DeviceUtil.isInitializeKS = paramConfig.getBuilder().isInitializeKS();
        DeviceUtil.isInitializeBD = paramConfig.getBuilder().isInitializeBD();
        DeviceUtil.isInitializeCSJ = paramConfig.getBuilder().isInitializeCSJ();
        DeviceUtil.isInitializeQTT = paramConfig.getBuilder().isInitializeQTT();
        // Custom identifiers are applied only when non-empty, and each also sets its matching
        // isGet flag; an empty custom value leaves both fields untouched.
        if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomIMEI())) {
            DeviceUtil.deviceImei = paramConfig.getBuilder().getCustomIMEI();
            DeviceUtil.isGetImei = true;
        }
        if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomAndroidId())) {
            DeviceUtil.deviceAndroidID = paramConfig.getBuilder().getCustomAndroidId();
            DeviceUtil.isGetAndroidID = true;
        }
        if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomMac())) {
            DeviceUtil.deviceMac = paramConfig.getBuilder().getCustomMac();
            DeviceUtil.isGetMac = true;
        }
        if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomUserAgent())) {
            DeviceUtil.userAgent = paramConfig.getBuilder().getCustomUserAgent();
        }
        // When OAID use is off, the custom OAID is stored instead, with null turned into ""; when
        // it is on, OaidUtils is not touched here.
        if (!paramConfig.getBuilder().isCanUseOaid()) {
            OaidUtils.setIsCanUseOAID(false);
            String customOAID = paramConfig.getBuilder().getCustomOAID();
            OaidUtils.setOaid(customOAID == null ? "" : customOAID);
        }

        // ConfigLib and adapter pre-initialisation run after the DeviceUtil fields above are
        // assigned, so those values are already in place when they start.
        ConfigLib.getInstance().initConfig(context);
        LogcatUtil.isDebug = isDebug;
        AdapterManager.preInitAdapter(context);
        // The sensor switch is applied last; turning it off also forces the accelerometer flag to
        // false.
        DeviceUtil.isCanUseSensor = paramConfig.getBuilder().isCanUseSensor();
        if (!DeviceUtil.isCanUseSensor) {
            DeviceUtil.deviceHasAccelerometerSensor = false;
        }
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * 关闭指定渠道的应用列表采集
     *
     * @param advs 渠道 ID
     */
    public void disableAppListAccess(int... advs) {
        this.disableAppListAccessAdvs = advs;
    }

    public boolean hasDisableAppListAccess() {
        // An empty array counts as nothing disabled, for example after disableAppListAccess() with
        // no arguments.
        return this.disableAppListAccessAdvs != null && disableAppListAccessAdvs.length > 0;
    }

    /**
     * 初始化，使用默认配置
     */
    public void init(Context context, String mediaId) {
        init(context, mediaId, "", "", defaultConfig(), false);
    }

    public boolean isAppListAccessEnabled(int adv) {
        if (this.disableAppListAccessAdvs != null) {
            // Linear scan, so duplicate IDs do no harm. For example, with {3, 7} disabled, adv 7
            // returns false and adv 5 returns true.
            for (int i = this.disableAppListAccessAdvs.length - 1; i >= 0; --i) {
                if (this.disableAppListAccessAdvs[i] == adv) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * A null activity is ignored; otherwise the preload context is set before the preload request
     * is made.
     */
    public void setActivityAndPreloadAd(Activity activity) {
        if (activity != null) {
            PreloadHelper.getInstance().setPreLoadContext(activity);
            PreloadHelper.getInstance().requestPreloadAd();
        }
    }

    /**
     * 传递外部信息
     *
     * @param customMap
     */
    public void setCustomMap(Map<String, Object> customMap) {
        // Replaces rather than merges: earlier entries are cleared first. A null map leaves the
        // current contents as they are.
        if (customMap != null) {
            DeviceUtil.customMap.clear();
            DeviceUtil.customMap.putAll(customMap);
        }
    }


    public void setEnableCollectAppInstallStatus(boolean enableCollectAppInstallStatus) {
        DeviceUtil.enableCollectAppInstallStatus = enableCollectAppInstallStatus;
    }

    public void setPersonalizedState(boolean personalized) {
        AdPersonalizedManager.updateAdPersonalizedConfig(personalized);
    }

    public void setUserExt(String userExt) {
        // Null or empty values are ignored, so this cannot clear a value set earlier.
        if (!TextUtils.isEmpty(userExt)) {
            DeviceUtil.userExt = userExt;
        }
    }

    /**
     * 使用自定义配置初始化，配置为空时使用默认配置
     */
    public void init(Context context, String mediaId, YdParamConfig paramConfig) {
        if (paramConfig != null) {
            init(context, mediaId, "", "", paramConfig, false);
        } else {
            init(context, mediaId, "", "", defaultConfig(), false);
        }
    }

    /**
     * 初始化，使用默认配置
     */
    public void init(Context context, String mediaId, String channelId) {
        init(context, mediaId, channelId, "", defaultConfig(), false);
    }

    /**
     * 使用自定义配置初始化，配置为空时使用默认配置
     */
    public void init(Context context, String mediaId, String channelId, YdParamConfig paramConfig, boolean isDebug) {
        if (paramConfig != null) {
            init(context, mediaId, channelId, "", paramConfig, isDebug);
        } else {
            init(context, mediaId, channelId, "", defaultConfig(), isDebug);
        }
    }

    /**
     * 初始化，使用默认配置
     */
    public void init(Context context, String mediaId, String channelId, String subChannelId) {
        init(context, mediaId, channelId, subChannelId, defaultConfig(), false);
    }


    /**
     * 使用自定义配置初始化
     */
    public void init(Context context, String mediaId, String channelId, String subChannelId, YdParamConfig paramConfig, boolean isDebug) {
        //防止重复初始化
        if (isInit) {
            // Once initialised, every argument of a later call is ignored, including a different
            // config or debug flag.
            return;
        }
        // Any exception from initConfig is swallowed and isInit stays false, so a later init call
        // reruns the whole setup; fields assigned before the failure keep their new values.
        try {
            initConfig(context, mediaId, channelId, subChannelId, paramConfig, isDebug);
            isInit = true;
        } catch (Exception e) {

        }
    }

    /**
     * 初始化，使用默认配置
     */
    public void init(Context context, String mediaId, String channelId, String subChannelId, boolean isDebug) {
        init(context, mediaId, channelId, subChannelId, defaultConfig(), isDebug);
    }

    /**
     * 初始化，使用默认配置
     */
    public void init(Context context, String mediaId, String channelId, boolean isDebug) {
        init(context, mediaId, channelId, "", defaultConfig(), isDebug);
    }

    public static final class Holder {

        private static final YdConfig INSTANCE = new YdConfig();

        private Holder() {}
    }
}
