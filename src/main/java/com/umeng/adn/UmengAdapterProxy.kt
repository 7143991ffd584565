/*
 * Initialises the Umeng ad SDK for the mediation layer and holds helpers that the Umeng adapters
 * share. initializeADN reads appId from the JSON in params["custom_info"] and calls
 * UMUnionSdk.init on the calling thread. It then runs UMConfigure.init on a new thread and signals
 * success from there. The companion tags all adapter logs and converts integer eCPMs for tracking
 * reports.
 */
package com.umeng.adn

import android.content.Context
import com.hd.hdadsdk.common.AppMsgConstants
import com.hdsdk.baselibrary.utils.LogUtil
import com.hdsdk.baselibrary.utils.NumberUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.union.UMUnionSdk
import com.velrilio.sdk.custom.WMCustomAdapterProxy
import org.json.JSONObject

class UmengAdapterProxy : WMCustomAdapterProxy() {

    override fun notifyPrivacyStatusChange() {
        testLog("友盟SDK >>> notifyPrivacyStatusChange")
    }

    companion object {
        val TAG = "UMENG_ADK_AD"

        @JvmStatic
        fun testLog(msg:String){
            LogUtil.d(TAG+"", msg)
        }

        /**
         * A null eCPM gives 0.0; any other value is divided by 100, so 250 becomes 2.5.
         */
        fun geteCPM(ecpm: Int?) : Double{
            if (ecpm == null) {
                return 0.0
            }
            return NumberUtil.stringToDouble(ecpm.toString(),0.0)/100
        }
    }

    override fun getNetworkSdkVersion(): String {
       return "1.8.0"
    }

    override fun initializeADN(context: Context?, params: MutableMap<String, Any>?) {
        try {
            testLog("UmengAdapterProxy >> 友盟广告SDK开始初始化")
            // A null params throws here. So does a non-String or malformed custom_info, and each
            // case ends in callInitFail(-1, message).
            var customInfo = params!!["custom_info"]
            val cInfo: JSONObject? =
                if (customInfo != null) JSONObject(customInfo as String) else null
            val appId = cInfo?.optString("appId")
            UMUnionSdk.init(context)
            Thread {
                UMConfigure.init(
                    context,
                    appId,
                    AppMsgConstants.umengChannel(),
                    UMConfigure.DEVICE_TYPE_PHONE,
                    null
                )
                testLog("UmengAdapterProxy >> 友盟广告SDK初始化成功")
                // This runs on the background thread after UMConfigure.init returns, not on the
                // caller's thread.
                callInitSuccess()
            }.start()

        }catch (e:Exception){
            testLog("UmengAdapterProxy >> 友盟广告SDK初始化失败："+e.message)
            callInitFail(-1,e.message)
        }
    }

    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }

}
