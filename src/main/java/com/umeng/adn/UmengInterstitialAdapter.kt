/*
 * Adapts Umeng union interstitial ads to the WindMill custom interstitial adapter contract. loadAd
 * checks that a placementId and an Activity are present, then requests the ad. On success it
 * attaches listeners that map Umeng close, exposure, click and error events to the matching
 * adapter callbacks. The loaded display is kept in one field, which isReady checks and which
 * showAd and destroyAd act on.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.view.View

import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.umeng.union.api.UMUnionApi.AdCloseListener
import com.umeng.union.api.UMUnionApi.AdDisplay
import com.umeng.union.api.UMUnionApi.AdEventListener
import com.umeng.union.api.UMUnionApi.AdType
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter
import com.velrilio.sdk.models.BidPrice

import java.util.HashMap

class UmengInterstitialAdapter : WMCustomInterstitialAdapter() {

    /**
     * Set only by a successful load, and each new successful load replaces it.
     */
    var mAdDisplay: AdDisplay? = null

    override fun destroyAd() {
        mAdDisplay?.destroy()
    }

    override fun isReady(): Boolean {
        // Ready means a display exists and the SDK still reports it as valid.
        return mAdDisplay != null && mAdDisplay!!.isValid()
    }

    override fun loadAd(
        context: Context?,
        localExtra: MutableMap<String?, Any?>?,
        serverExtra: MutableMap<String?, Any?>?
    ) {
        UmengAdapterProxy.testLog("UmengInterstitialAdapter >> start...")
        // serverExtra must not be null, and its "placementId" entry must be a String or absent; anything
        // else throws here.
        val adId = serverExtra!!["placementId"] as String?
        if (adId == null) {
            // A missing placementId fails the load before any SDK call is made.
            callLoadFail(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                    "placementId is null"
                )
            )
            return
        }
        val adConfig = UMAdConfig.Builder().setSlotId(adId).build()
        // Loading needs an Activity, so an application or service Context fails here with
        // "activity is null".
        var activity : Activity? = null
        if(context is Activity)
            activity = context
        if (activity == null) {
            callLoadFail(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                    "activity is null"
                )
            )
            return
        }
        UMUnionSdk.getApi().loadInterstitialAd(activity, adConfig, object : UMUnionApi.AdLoadListener<AdDisplay> {
            override fun onSuccess(type: AdType, display: AdDisplay) {
                mAdDisplay = display
                // Close, exposure and click are mapped to the adapter's video callbacks.
                mAdDisplay?.setAdCloseListener(object : AdCloseListener {
                    override fun onClosed(type: AdType?) {
                        UmengAdapterProxy.testLog("UmengInterstitialAdapter >> onClosed")
                        callVideoAdClosed()
                    }
                })
                mAdDisplay?.setAdEventListener(object : AdEventListener {
                    override fun onExposed() {
                        UmengAdapterProxy.testLog("UmengInterstitialAdapter >> onExposed")
                        callVideoAdShow()
                    }

                    override fun onClicked(view: View) {
                        UmengAdapterProxy.testLog("UmengInterstitialAdapter >> onClicked")
                        callVideoAdClick()

                    }

                    override fun onError(code: Int, message: String) {
                        UmengAdapterProxy.testLog("UmengInterstitialAdapter >> onError code:$code message:$message")
                        // Errors raised after loading are sent through the play-error callback.
                        callVideoAdPlayError(WMAdapterError(code, message))
                    }
                })

                // When the SDK gives an eCPM, it is reported as the bid price before load success,
                // truncated with toInt and sent as a string; without one, only load success is
                // reported.
                val eCPM =  mAdDisplay?.getECPM()
                if (eCPM != null) {
                    callLoadBiddingSuccess(BidPrice(eCPM.toInt().toString()))
                }
                UmengAdapterProxy.testLog("UmengInterstitialAdapter >> load >> success")
                callLoadSuccess()
            }

            override fun onFailure(type: AdType, message: String) {
                UmengAdapterProxy.testLog("UmengInterstitialAdapter >> load:$type message:$message")
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        message
                    )
                )
            }
        })
    }

    override fun showAd(context: Activity?, localExtra: HashMap<String?, String?>?, serverExtra: MutableMap<String?, Any?>?) {
        // When no valid display exists, this does nothing and raises no callback.
        if (isReady()) {
            mAdDisplay?.show(context)
        }
    }

}
