/*
 * Initializes the ad SDK for the mediation layer. initializeADN reads an appId from the JSON
 * string under custom_info, turns off personalized recommendations and install-list collection,
 * and builds a parameter config from the host privacy controller. It then calls YdConfig init and
 * reports the result through callInitSuccess or callInitFail. Each failure path, including any
 * thrown Throwable, ends in callInitFail with code -1. The other overrides return a fixed network
 * SDK version and adapter base version.
 */
package com.selvero.customizable.mediatom

import android.content.Context
import android.text.TextUtils
import com.fl.saas.ydsdk.manager.YdConfig
import com.fl.saas.ydsdk.manager.YdParamConfig
import com.hd.hdadsdk.main.MainADSDK
import com.hdsdk.baselibrary.common.TobidPrivacyController
import com.hdsdk.baselibrary.main.MainSDKParams
import com.hdsdk.baselibrary.utils.LogUtil
import com.hdsdk.baselibrary.utils.UserUtil
import com.velrilio.sdk.custom.WMCustomAdapterProxy
import org.json.JSONObject

class MediatomCustomAdapterProxy: WMCustomAdapterProxy() {

    override fun getNetworkSdkVersion(): String? {
        return "2.8.4"
    }

    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }

    override fun initializeADN(context: Context, map: Map<String, Any?>?) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Mediatom SDK开始初始化")
            // 判断自定义参数是否为空
            val customInfoStr = map!!["custom_info"] as String?
            val customInfoJson = JSONObject(customInfoStr)
            // A missing or empty appId is caught by the check below and reported as an init
            // failure instead of being passed to init.
            val appid = customInfoJson.optString("appId")
            if (TextUtils.isEmpty(appid)) {
                val errorMsg = "Mediatom SDK开始初始化异常：appid is null"
                LogUtil.e("HD_SDK_LOG_FLAG_AD", errorMsg)
                callInitFail(-1, errorMsg)
                return
            }

            // 关闭个性化推荐
            YdConfig.getInstance().setPersonalizedState(false)
            // 是否允许采集安装列表
            YdConfig.getInstance().setEnableCollectAppInstallStatus(false)

            // 设置隐私协议
            val mMainADSDK: TobidPrivacyController = MainADSDK.getTobidPrivacyController()
            // Android ID, MAC, IMEI, location and OAID permissions mirror the privacy controller,
            // while boot ID and user agent are always disabled; the last argument is true only
            // when MainSDKParams reports a non-release build.
            YdConfig.getInstance().init(
                context,
                appid,
                "",
                YdParamConfig.Builder()
                    .setCanUseAndroid(mMainADSDK.isCanUseAndroidId())
                    .setCanUseMac(mMainADSDK.isCanUseMacAddress())
                    .setCanUseIMEI(mMainADSDK.isCanUsePhoneState())
                    .setCanUseBootID(false)
                    .setCanUseLocation(mMainADSDK.isCanUseLocation())
                    .setCanUseUserAgent(false)
                    .setCanUseOaid(mMainADSDK.isCanUseOaid())
                    .setCustomOaid(UserUtil.getOaid(context))
                    .build(),
                !MainSDKParams.isRelease()
            )
            // isInit is checked after init returns, so an init that does not throw but leaves the
            // SDK uninitialized still reports failure.
            if (!YdConfig.isInit()) {
                callInitFail(-1, "Mediatom SDK开始初始化异常：init failed")
                return
            }

            // Success is reported once init() has set the SDK up, without waiting for any SDK
            // callback.
            callInitSuccess()
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Mediatom SDK开始初始化成功:appid=${appid}")

        } catch (tr: Throwable) {
            val errorMsg = "Mediatom SDK开始初始化异常：${tr.message}"
            callInitFail(-1, errorMsg)
            tr.printStackTrace()
        }
    }

    /**
     * Empty body, so the privacy flags passed to init in initializeADN are not re-applied when the
     * privacy status changes.
     */
    override fun notifyPrivacyStatusChange() {
    }
}
