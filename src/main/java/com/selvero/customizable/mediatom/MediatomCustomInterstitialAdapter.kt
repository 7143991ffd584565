/*
 * Loads and shows an interstitial ad through YdInterstitial. loadAd takes placementId from params
 * and hands it to loadInterstitial with width and height 0. loadInterstitial builds the
 * YdInterstitial, wires its listener to the mediation callbacks and requests the ad. Readiness is
 * taken from the SDK object's isReady, showAd displays it on the given activity, and destroyAd
 * releases it. Before loadAd has built the object, isReady returns false and showAd and destroyAd
 * do nothing.
 */
package com.selvero.customizable.mediatom

import android.app.Activity
import android.content.Context
import com.fl.saas.base.interfaces.AdViewInterstitialListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.YdInterstitial
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter
import com.velrilio.sdk.models.BidPrice

class MediatomCustomInterstitialAdapter :
    WMCustomInterstitialAdapter() {
    var ydInterstitial: YdInterstitial? = null
    override fun loadAd(
        context: Context?,
        requestInfo: Map<String, Any?>?,
        params: Map<String, Any?>?
    ) {
        try {
            // Null params throw here and are reported as a load failure by the catch below. A null placementId
            // fails explicitly, but an empty one is passed on.
            val placementId = params!!["placementId"] as String?
            if (placementId == null) {
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        "placementId is null"
                    )
                )
                return
            }
            loadInterstitial(context, placementId, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                    e.toString()
                )
            )
        }
    }

    override fun isReady(): Boolean {
        return ydInterstitial?.isReady ?: false
    }

    override fun showAd(activity: Activity?, customData: HashMap<String, String>?, options: Map<String, Any?>?) {
        ydInterstitial?.show(activity)
    }

    /**
     * Each call replaces ydInterstitial with a new instance; the listener reads the field when
     * onAdReady fires, so it gets the ecpm of whichever instance was built last.
     */
    fun loadInterstitial(
        context: Context?,
        placementId: String,
        width: Int,
        height: Int
    ) {
        ydInterstitial = YdInterstitial.Builder(context).apply {
            setKey(placementId)
            setWidth(width)
            setHeight(height)
            setInterstitialListener(object : AdViewInterstitialListener {
                // Failures carry both the SDK code and message, and a null error is formatted as
                // "code:null msg:null".
                override fun onAdFailed(ydError: YdError?) {
                    callLoadFail(
                        WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                            "code:${ydError?.code} msg:${ydError?.msg}"
                        )
                    )
                }

                // The bid price (ecpm truncated to an integer string) is reported only when ecpm
                // is non-null, and always before callLoadSuccess.
                override fun onAdReady() {
                    ydInterstitial?.ecpm?.let {
                        callLoadBiddingSuccess(BidPrice(it.toInt().toString()))
                    }
                    callLoadSuccess()
                }

                // Display, click and close events are forwarded to the base class's video-named
                // callbacks.
                override fun onAdDisplay() {
                    callVideoAdShow()
                }

                override fun onAdClick(key: String?) {
                    callVideoAdClick()
                }

                override fun onAdClosed() {
                    callVideoAdClosed()
                }
            })
        }.build()
        ydInterstitial?.requestInterstitial()
    }

    override fun destroyAd() {
        ydInterstitial?.destroy()
    }


}
