/*
 * Bridges a splash ad from the YdSpread SDK into the WMCustomSplashAdapter contract. loadAd reads
 * placementId, then loadSplashAd checks the context and builds one YdSpread with two listeners: a
 * load listener that stores the loaded SpreadAd and reports price and success, and a display
 * listener that forwards show, click, close and failure events. The stored SpreadAd marks a
 * finished load: isReady reads it, showAd shows it in the given container, onAdFailed uses it to
 * choose between show error and load failure, and destroyAd clears it.
 */
package com.selvero.customizable.mediatom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.fl.saas.base.interfaces.AdViewSpreadListener
import com.fl.saas.base.interfaces.SpreadLoadListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.YdSpread
import com.hdsdk.baselibrary.utils.LogUtil
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomSplashAdapter
import com.velrilio.sdk.models.BidPrice

class MediatomCustomSplashAdapter : WMCustomSplashAdapter() {
    var ydSpread: YdSpread? = null
    /**
     * Null until onADLoaded fires and again after destroyAd, so a failure in either state is
     * reported as a load failure and isReady returns false.
     */
    var mSpreadAd: SpreadLoadListener.SpreadAd? = null
    override fun destroyAd() {
        ydSpread?.destroy()
        mSpreadAd = null
    }

    /**
     * 加载开屏广告
     *
     * @param context
     * @param posId 广告位ID
     * @param container 广告容器接收器
     */
    private fun loadSplashAd(
        context: Context?,
        posId: String?,
        container: ViewGroup?
    ) {
        // This check runs after loadAd has already validated placementId, so a missing placementId
        // is reported first.
        if (context == null) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD","Mediatom Splash 广告 加载异常：context is null")
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,"context is null"))
            return
        }
        // The container given at load time is handed to the builder; showAd later receives its own
        // ViewGroup.
        ydSpread = YdSpread.Builder(context)
            .setKey(posId)
            .setContainer(container) //容器
            .setSpreadLoadListener(object : SpreadLoadListener {
                //广告加载监听
                override fun onADLoaded(ad: SpreadLoadListener.SpreadAd) {
                    // Stored before reporting success so that isReady is already true when the
                    // framework is told the ad loaded.
                    mSpreadAd = ad
                    val ecpm: Number? = ydSpread?.getECPM()
                    // A present ECPM is truncated to a whole number, for example 8.7 becomes "8",
                    // and reported as the bid before load success.
                    if (null != ecpm) {
                        val bidPrice = BidPrice(ecpm.toInt().toString())
                        callLoadBiddingSuccess(bidPrice)
                    }
                    callLoadSuccess()
                }
            })
            .setSpreadListener(object : AdViewSpreadListener {
                override fun onAdDisplay() {
                    this@MediatomCustomSplashAdapter.callSplashAdShow()
                }

                override fun onAdClick(clickInfo: String?) {
                    this@MediatomCustomSplashAdapter.callSplashAdClick()
                }

                override fun onAdClose() {
                    this@MediatomCustomSplashAdapter.callSplashAdClosed()
                }

                // A splash failure after load is reported as a show error, otherwise as a load
                // failure, with the YdError code and message as text.
                override fun onAdFailed(error: YdError?) {
                    if (mSpreadAd != null) {
                        this@MediatomCustomSplashAdapter.callSplashAdShowError(
                            WMAdapterError(
                                WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                                "code:${error?.code} msg:${error?.msg}"
                            )
                        )
                        return
                    }
                    this@MediatomCustomSplashAdapter.callLoadFail(
                        WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                            "code:${error?.code} msg:${error?.msg}"
                        )
                    )
                }

            })
            .build()
        ydSpread?.requestSpread()
    }

    override fun isReady(): Boolean {
        return mSpreadAd?.isAdReady ?: false
    }

    override fun loadAd(
        context: Context?,
        container: ViewGroup?,
        info: Map<String?, Any?>?,
        serverExtra: Map<String?, Any?>?
    ) {
        try {
            // A null serverExtra throws here and is reported as a load failure by the catch below.
            val placementId = serverExtra!!["placementId"] as String?
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD","Mediatom Splash 广告 加载异常：placementId is null")
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,"placementId is null"))
                return
            }
            loadSplashAd(context, placementId, container)
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, e.toString()))
        }
    }

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        serverExtra: Map<String?, Any?>?
    ) {
        // A null ViewGroup fails the show at once; with a container but no loaded SpreadAd,
        // nothing is shown and no error is raised.
        if (viewGroup == null) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD","Mediatom Splash 广告 展示异常：viewGroup is null")
            callSplashAdShowError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "viewGroup is null"))
            return
        }
        mSpreadAd?.show(viewGroup)
    }
}
