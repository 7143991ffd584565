/*
 * Acts as the single entry point for the TopOn ad aggregation layer: it initializes the SDK once
 * per process, sets each ad network's app-list permission, and reports init progress. It lazily
 * builds one wrapper per ad format (banner, interstitial, native, reward video, splash) and hands
 * each request's bean and callbacks to that wrapper. Activity lifecycle calls are forwarded to
 * whichever wrappers already exist. Call initSDK before the init*Ad methods. Initialization state
 * and the chosen plant key are static, so every instance of this class shares them.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.sigmob.SigmobATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.hd.hdadsdk.ad.adinfo.export.AdCustomControllerUtil;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBannerBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATInterstitialBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATNativeBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATRewardVideoAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATSplashAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATBannerViewABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialAutoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATNativeABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoAutoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATSplashABSCallback;
import com.hd.hdadsdk.common.AppMsgConstants;
import com.hd.hdadsdk.group.ToponGroupManager;
import com.hd.hdadsdk.group.TrafficGroup;
import com.hd.hdadsdk.manager.ChannelComplianceManager;
import com.hd.hdadsdk.manager.router.UploadPLMessage;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.main.MainSDKParams;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.kwad.sdk.api.KsCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindCustomController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToponManager {

    /**
     * Static and shared by all instances. It is set only after ATSDK.init returns without
     * throwing, so a failed attempt leaves it false and the next initSDK call tries the full init
     * again.
     */
    public static boolean isInitialized = false;
    public static final String PLANT_KEY_ALL = "All";
    /**
     * Starts as PLANT_KEY_ALL and is replaced during the first init attempt. It is assigned before
     * ATSDK.init, so it can change even if that call later throws.
     */
    public static String mUsePlantKey = PLANT_KEY_ALL;
    private ATRewardVideoAdHd atRewardVideoAdHd;
    private ATInterstitialHd atInterstitialHd;
    private ATBannerViewHd atBannerViewHd;
    private ATSplashAdHd atSplashAdHd;
    private ATNativeHd atNativeHd;
    /**
     * Created on first use by showOpenOrInstallAppDialog and reused afterwards, like the ad
     * wrappers above.
     */
    private ShowOpenOrInstallManager showOpenOrInstallManager;

    public ATBannerViewHd getAtBannerViewHd() {
        return atBannerViewHd;
    }

    public ATInterstitialHd getAtInterstitialHd() {
        return atInterstitialHd;
    }

    public ATNativeHd getAtNativeHd() {
        return atNativeHd;
    }

    public ATRewardVideoAdHd getAtRewardVideoAdHd() {
        return atRewardVideoAdHd;
    }

    public ATSplashAdHd getAtSplashAdHd() {
        return atSplashAdHd;
    }

    /**
     * Gives Sigmob, GDT (through GlobalSetting), Kuaishou, Pangle and Baidu one yes/no answer for
     * reading the installed-app list. Each anonymous controller returns the value captured here,
     * so a later change only takes effect when this method runs again.
     */
    private static void initCustomController(final Context context) {
        // Read once per call and captured as a final local. All five networks therefore agree for
        // the lifetime of these controllers.
        final boolean isCanUseAppList = AdCustomControllerUtil.isCanUseAppList(context);
        SigmobATInitManager.getInstance().setWindCustomController(new WindCustomController() {

            @Override
            public boolean isCanUseAppList() {
                return isCanUseAppList;
            }
        });

        // GDT is set through a static switch instead of a controller object, but it uses the same
        // flag as the other networks.
        GlobalSetting.setEnableCollectAppInstallStatus(isCanUseAppList);
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public KsCustomController getKsCustomeController() {
                return new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        return isCanUseAppList;
                    }

                };
            }
        });

        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean alist() {
                return isCanUseAppList;
            }

        });

        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return isCanUseAppList;
            }
        });
    }

    /**
     * 发起banner类型广告的请求
     */
    public void initBannerViewAd(Activity activity,ATBannerBean bannerBean,ATBannerViewABSCallback callback) {
        // The wrapper is built with the activity from the first call only. Later calls reuse it
        // and ignore their activity argument, though each call still passes its own bean and
        // callback to init.
        if (atBannerViewHd == null){
            atBannerViewHd = new ATBannerViewHd(activity);
        }
        atBannerViewHd.init(bannerBean,callback);
    }

    /**
     * 发起插屏类型广告的请求
     */
    public void initInsterstitialAd(Activity activity, ATInterstitialBean interstitialBean, ATInterstitialABSCallback callback, ATInterstitialAutoABSCallback autoABSCallback) {
        // Same lazy single-instance rule as the banner. Both the normal and the auto callbacks go
        // to the one interstitial wrapper.
        if (atInterstitialHd == null){
            atInterstitialHd = new ATInterstitialHd(activity);
        }
        atInterstitialHd.initAd(interstitialBean,callback,autoABSCallback);
    }

    /**
     * 发起原生类型广告的请求
     */
    public void initNativeAd(Activity activity,ATNativeBean atNativeBean,ATNativeABSCallback callback) {
        if (atNativeHd == null){
            atNativeHd = new ATNativeHd(activity);
        }
        atNativeHd.initAd(atNativeBean,callback);
    }

    /**
     * 发起激励视频类型广告的请求
     */
    public void initRewardAd(Activity activity,
                                  ATRewardVideoAdBean rewardVideoBean,
                                  ATRewardVideoABSCallback callback,
                                  ATRewardVideoAutoABSCallback autoABSCallback) {
        // The reward wrapper is created once. Every request after that reuses it with new bean and
        // callbacks.
        if (atRewardVideoAdHd == null){
            atRewardVideoAdHd = new ATRewardVideoAdHd(activity);
        }
        atRewardVideoAdHd.init(rewardVideoBean,callback,autoABSCallback);
    }

    /**
     * 广告SDK初始化，多个广告位只需要初始化一次
     */
    public void initSDK(Context context) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "---------- Topon 聚合SDK开始初始化 ----------");
        // One uploader is shared by the start, success and failure reports in this call, each
        // tagged with league_type TopOn.
        UploadPLMessage mUploadPLMessage = new UploadPLMessage();
        try {
            JSONObject baseJson = new JSONObject();
            baseJson.put("league_type", "TopOn");
            mUploadPLMessage.uploadPointLocationForAd(context, "20000",baseJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs before the isInitialized guard, so the permission controllers are reinstalled on
        // every call, even when the SDK is already up.
        initCustomController(context);

        try {
            // The early return skips everything below, including the success report and the
            // channel map. The start report above has still been sent.
            if (isInitialized){
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "---------- Topon 聚合SDK初始化成功，无需重复初始化 ----------");
                return;
            }
            // Network debug logging is on only when MainSDKParams says this is not a release
            // build.
            ATSDK.setNetworkLogDebug(!MainSDKParams.isRelease());
            ATSDK.integrationChecking(context.getApplicationContext());
            // Must be set before ATSDK.init so that code reading mUsePlantKey afterwards sees this
            // user's plant, not the default.
            mUsePlantKey = TaKuPlacementIdUtil.getUserPlant(context);

            ATSDK.setPersonalizedAdStatus(1);
            ATSDK.init(context,TaKuPlacementIdUtil.getAppId(context),TaKuPlacementIdUtil.getAppKey(context));

            // Set before the channel map and the success report, which sit in the same try. An
            // exception from those later steps still reaches the catch and sends the failure
            // report, but isInitialized stays true.
            isInitialized = true;
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "---------- Topon 聚合SDK初始化成功 ----------");

            // 发送自身的渠道包
            Map<String, Object> map = new HashMap<>();
            // Channel choice: mainstream media, app-store, app-draw channels, or a umeng channel
            // starting with the TEST group name take the first branch. Every other channel uses
            // getSubChannel. The isEmpty check stops startsWith from being called on an empty
            // umeng channel.
            if (ChannelComplianceManager.isMainstreamMediaChannel()
                    || ChannelComplianceManager.isAppStoreChannel()
                    || ChannelComplianceManager.isAppDraw()
                    || (!TextUtils.isEmpty(AppMsgConstants.umengChannel()) && AppMsgConstants.umengChannel()
                    .startsWith(TrafficGroup.CustomGroup.TEST.groupName))) {
                // 优先使用应用商店渠道，否则使用友盟渠道
                String channelName = AppMsgConstants.umengChannel();
                // A non-empty app-store channel overrides the umeng channel. If it is null or
                // empty, the umeng value is kept, so a TEST-prefixed umeng channel with no
                // app-store channel is sent as is.
                String appstoreChannel = ChannelComplianceManager.getAppstoreChannle();
                if (!TextUtils.isEmpty(appstoreChannel)) {
                    channelName = appstoreChannel;
                }
                map.put("sub_channel", channelName);// 返回SDK的分包
            }else{
                // Non-compliance channels always report the SDK sub-channel, even when a umeng or
                // app-store channel exists.
                String channelName = AppMsgConstants.getSubChannel();
                map.put("sub_channel", channelName);// 返回SDK的分包
            }

            // Hands sub_channel to the group manager, tagged with the initSDK source. The null
            // third argument is passed unchanged.
            ToponGroupManager.putCustomMap(map,"initSDK",null);
            //记录广告SDK初始化
            JSONObject baseJson = new JSONObject();
            baseJson.put("league_type", "TopOn");
            mUploadPLMessage.uploadPointLocationForAd(context, "20001",baseJson.toString());
        } catch (Throwable ex) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "---------- Topon 初始化遇到问题，初始化失败 ----------");
            try {
                JSONObject errorJson = new JSONObject();
                errorJson.put("msg", ex.getMessage());
                errorJson.put("league_type", "TopOn");
                mUploadPLMessage.uploadPointLocationForAd(context, "20002",errorJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
        }
    }

    /**
     * 发起开屏类型广告的请求
     */
    public void initSplashAd(Activity activity, ATSplashAdBean splashAdBean,ATSplashABSCallback callback) {
        if (atSplashAdHd == null){
            atSplashAdHd = new ATSplashAdHd(activity);
        }
        atSplashAdHd.initAd(splashAdBean,callback);
    }

    /**
     * Releases each created wrapper. The fields are not cleared, so later init*Ad calls reuse the
     * same wrapper objects.
     */
    public void onDestroy() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onDestroy();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onDestroy();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onDestroy();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onDestroy();
        }
        if (atNativeHd != null){
            atNativeHd.onDestroy();
        }
    }

    public void onPause() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onPause();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onPause();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onPause();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onPause();
        }
        if (atNativeHd != null){
            atNativeHd.onPause();
        }
    }

    /**
     * Unlike pause, resume and destroy, restart does not reach the native wrapper. onStart and
     * onStop also skip it.
     */
    public void onRestart() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onRestart();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onRestart();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onRestart();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onRestart();
        }
    }

    public void onResume() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onResume();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onResume();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onResume();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onResume();
        }
        if (atNativeHd != null){
            atNativeHd.onResume();
        }
    }

    public void onStart() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onStart();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onStart();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onStart();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onStart();
        }
    }

    public void onStop() {
        if (atRewardVideoAdHd != null){
            atRewardVideoAdHd.onStop();
        }
        if (atInterstitialHd != null){
            atInterstitialHd.onStop();
        }
        if (atBannerViewHd != null){
            atBannerViewHd.onStop();
        }
        if (atSplashAdHd != null){
            atSplashAdHd.onStop();
        }
    }

    public void showOpenOrInstallAppDialog(Activity mContext , ShowOpenOrInstallManager.OnShowResultCallback callback){
        // Built lazily with the first activity passed in. Later calls reuse that manager and
        // ignore their own activity.
        if (showOpenOrInstallManager == null)showOpenOrInstallManager =  new ShowOpenOrInstallManager(mContext);
        showOpenOrInstallManager.showOpenOrInstallAppDialog(callback);
    }

}
