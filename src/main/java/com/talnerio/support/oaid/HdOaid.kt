/*
 * Looks up the device's OAID advertising identifier and delivers it, or an error, through a
 * Callback. getOaid hands the work to AsyncExecutor; requestOaid then asks AdvertisingIdClient
 * whether its service is available and, if so, reads the id on a ThreadLauncher thread, otherwise
 * initialises MdidSdkHelper and reads the id from its IdSupplier. Thrown lookup exceptions,
 * unsupported devices, limited tracking and null or empty ids are reported through onError as
 * HdOaidException.
 */
package com.talnerio.support.oaid

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.hihonor.ads.identifier.AdvertisingIdClient
import threads.ThreadLauncher

object HdOaid {
    /**
     * 获取oaid值
     *
     * 该函数非阻塞，可在 UI 线程中调用
     *
     * 这里分为两种情况：
     * 1.荣耀设备：通过Advertising ID system获取OAID；
     * 2.其他品牌设备：通过移动安全联盟SDK获取OAID；
     *
     * @param callback 结果回调
     */
    @JvmStatic
    fun getOaid(context: Context, callback: Callback?) {
        AsyncExecutor.execute {
            requestOaid(context, callback)
        }
    }

    /**
     * 获取oaid值
     *
     * 这里分为两种情况：
     * 1.荣耀设备：通过Advertising ID system获取OAID；
     * 2.其他品牌设备：通过移动安全联盟SDK获取OAID；
     *
     * @param callback 结果回调
     */
    private fun requestOaid(context: Context, callback: Callback?) {
        // CallbackAdapter turns the nullable callback into the non-null Callback that both lookup
        // paths take.
        val safeCallback = CallbackAdapter(callback)

        // A throw from the availability check counts as unavailable, so such devices fall back to
        // the MSA path.
        return if (isAdIdAvailable(context)) {
            getOaidFromHonor(context, safeCallback)
        } else {
            getOaidFromMsa(context, safeCallback)
        }
    }

    /**
     * 从移动安全联盟获取oaid
     *
     * @param callback 结果回调
     */
    private fun getOaidFromMsa(context: Context, callback: Callback) {
        try {
            // Only exceptions thrown while calling InitSdk are caught here; the result itself is
            // delivered through the listener lambda.
            MdidSdkHelper.InitSdk(context, true) { isSupport, supplier ->
                handleMsaResult(callback, isSupport, supplier)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onError(HdOaidException("getOaidFromMSA error", e))
        }
    }

    /**
     * 处理移动安全联盟获取的结果
     *
     * @param callback 结果回调
     * @param isSupported 是否支持
     * @param supplier 标识提供者
     */
    private fun handleMsaResult(callback: Callback, isSupported: Boolean, supplier: IdSupplier?) {
        if (!isSupported) {
            callback.onError(HdOaidException("getOaidFromMSA is not supported"))
            return
        }
        if (supplier == null) {
            callback.onError(HdOaidException("getOaidFromMSA IdSupplier is null"))
        } else {
            val oaidValue = supplier.oaid
            // Both null and empty ids count as failure, so onSuccess always receives a non-empty
            // string.
            if (!oaidValue.isNullOrEmpty()) {
                callback.onSuccess(oaidValue)
            } else {
                callback.onError(HdOaidException("getOaidFromMSA oaid is null or empty"))
            }
        }
    }

    /**
     * 在新线程中从荣耀Advertising ID system获取oaid
     *
     * @param callback 结果回调
     */
    private fun getOaidFromHonor(context: Context, callback: Callback) {
        ThreadLauncher.launch {
            // Returning from the launch block after the catch stops it, so no later branch reports
            // a second result.
            val adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Throwable) {
                e.printStackTrace()
                callback.onError(HdOaidException("getOaidFromHonor error", e))
                return@launch
            }
            if (adInfo == null) {
                callback.onError(HdOaidException("getOaidFromHonor AdvertisingIdClient.Info is null"))
            } else {
                // When ad tracking is limited the id is not read and an error is reported instead.
                if (adInfo.isLimit) {
                    callback.onError(HdOaidException("getOaidFromHonor AdvertisingIdClient.Info isLimit"))
                } else {
                    val id = adInfo.id
                    if (!id.isNullOrEmpty()) {
                        callback.onSuccess(id)
                    } else {
                        callback.onError(HdOaidException("getOaidFromHonor AdvertisingIdClient.Info.id is null or empty"))
                    }
                }
            }
        }
    }

    /**
     * 判断荣耀广告标识服务是否可用
     * @return Boolean
     */
    private fun isAdIdAvailable(context: Context): Boolean {
        return try {
            AdvertisingIdClient.isAdvertisingIdAvailable(context)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    interface Callback {
        fun onSuccess(oaid: String)
        fun onError(error: Throwable)
    }
}
