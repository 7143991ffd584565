/*
 * Shows the ad SDK's dialog that offers to open or install a downloaded app. It logs the dialog's
 * button click and show result, then relays them to an optional OnShowResultCallback. The
 * ATApkManager is fetched on the first call and reused by later calls on the same instance.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;

import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.dlopt.api.ATApkDialogClickListener;
import com.anythink.dlopt.api.ATApkManager;
import com.hdsdk.baselibrary.utils.LogUtil;

/**
 * 顶部软件跳转弹框
 */

public class ShowOpenOrInstallManager {
    private Activity mActivity;
    private ATApkManager mApkManager;

    public ShowOpenOrInstallManager(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * A null callback is allowed; the events are then only logged.
     */
    public void showOpenOrInstallAppDialog(final OnShowResultCallback callback) {
        if (mApkManager == null) {
            mApkManager = ATChinaSDKHandler.getATApkManager(mActivity);
        }
        mApkManager.showOpenOrInstallAppDialog(new ATApkDialogClickListener() {
            @Override
            public void onButtonClick(int clickType) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "onButtonClick() >>> clickType: " + clickType);
                if (callback != null) {
                    callback.onButtonClick(clickType);
                }
            }

            @Override
            public void onShowResult(int resultType) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "onShowResult() >>> resultType: " + resultType);
                if (callback != null) {
                    callback.onShowResult(resultType);
                }
            }
        });
    }

    /**
     * Receives the int codes from the SDK listener unchanged.
     */
    public interface OnShowResultCallback {
        void onButtonClick(int clickType);

        void onShowResult(int resultType);
    }
}
