package com.hd.hdadsdk.main;

import android.app.Application;
import android.content.Context;

import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.common.AppMsgConstants;
import com.hd.hdadsdk.manager.ChannelInfoV2Manager;
import com.hdsdk.baselibrary.common.TobidPrivacyController;
import com.hdsdk.baselibrary.utils.ContextGetUtil;
import com.hdsdk.baselibrary.utils.StackUtil;

/**
 * The ad SDK's entry: its start, and the host's lifecycle, which reaches the SDK's own manager.
 */
public class MainADSDK {

    private static boolean isInit;
    private static final ADManager adManager = new ADManager();
    private static final TobidPrivacyController tobidPrivacyController = new TobidPrivacyController();

    /** Starts TopOn, then fetches the channel info, which refreshes TopOn's custom map. */
    public static void init(Context context) {
        ContextGetUtil.mAppContext = context.getApplicationContext();
        StackUtil.register((Application) context.getApplicationContext());
        AppMsgConstants.init(context);
        adManager.getTaKuManager().initSDK(context);
        isInit = ToponManager.isInitialized;
        ChannelInfoV2Manager.requestChannelInfoV2(context);
    }

    /** What the Tobid host and its networks may read of the device. */
    public static TobidPrivacyController getTobidPrivacyController() {
        return tobidPrivacyController;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    public static void onStart() {
        adManager.getTaKuManager().onStart();
    }

    public static void onRestart() {
        adManager.getTaKuManager().onRestart();
    }

    public static void onResume() {
        adManager.getTaKuManager().onResume();
    }

    public static void onPause() {
        adManager.getTaKuManager().onPause();
    }

    public static void onStop() {
        adManager.getTaKuManager().onStop();
    }

    public static void onDestroy() {
        adManager.getTaKuManager().onDestroy();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
