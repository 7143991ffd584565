/*
 * Loads and shows a Umeng reward video for the host mediation SDK, turning Umeng callbacks into
 * the adapter's call* notifications. loadAd needs a placementId in serverExtra and an Activity
 * context before it requests the ad. On success it stores the AdDisplay in mAdDisplay, wires
 * close, event and video listeners, and then reports the bid price followed by load success.
 * isReady and showAd act on that stored display, so showAd does nothing until a load has
 * succeeded. destroyAd releases the display.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.view.View

import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.umeng.union.api.UMUnionApi.AdDisplay
import com.umeng.union.api.UMUnionApi.AdEventListener
import com.umeng.union.api.UMUnionApi.AdType
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomRewardAdapter
import com.velrilio.sdk.models.BidPrice

class UmengRewardAdapter : WMCustomRewardAdapter() {

    /**
     * Null until a load succeeds, then replaced by each later successful load. destroyAd does not
     * reset it to null.
     */
    var mAdDisplay: AdDisplay? = null

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        UmengAdapterProxy.testLog("UmengRewardAdapter >> start...")
        // A missing key or a null serverExtra gives null and the failure below. A non-String value
        // makes the cast throw ClassCastException instead.
        val adId = serverExtra?.get("placementId") as String?
        if (adId == null) {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "placementId is null"))
            return
        }
        // The Umeng reward loader is given the context as an Activity, so a null or non-Activity
        // context such as the application context fails at once with the message "activity is
        // null".
        if (context !is Activity) {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "activity is null"))
            return
        }
        val adConfig = UMAdConfig.Builder().setSlotId(adId).build()
        UMUnionSdk.getApi().loadRewardVideoAd(context, adConfig, object : UMUnionApi.AdLoadListener<AdDisplay> {
            override fun onSuccess(type: AdType, display: AdDisplay) {
                // Stored before callLoadSuccess, so a host that reacts to the success can already
                // get isReady true, provided the display is still valid.
                mAdDisplay = display
                display.setAdCloseListener {
                    UmengAdapterProxy.testLog("UmengRewardAdapter >> onClosed")
                    callVideoAdClosed()
                }
                display.setAdEventListener(object : AdEventListener {
                    override fun onExposed() {
                        UmengAdapterProxy.testLog("UmengRewardAdapter >> onExposed")
                        callVideoAdShow()
                    }

                    override fun onClicked(view: View) {
                        UmengAdapterProxy.testLog("UmengRewardAdapter >> onClicked")
                        callVideoAdClick()
                    }

                    override fun onError(code: Int, message: String) {
                        UmengAdapterProxy.testLog("UmengRewardAdapter >> onError code:$code message:$message")
                        // Playback errors carry Umeng's own code and message. Load failures
                        // instead use the fixed adapter load error code.
                        callVideoAdPlayError(WMAdapterError(code, message))
                    }
                })
                display.setVideoListener(object : UMUnionApi.VideoListener {
                    override fun onReady() {
                    }

                    override fun onStart() {
                    }

                    override fun onPause() {
                    }

                    // Video errors are only logged. Within this adapter, only
                    // AdEventListener.onError reaches callVideoAdPlayError.
                    override fun onError(message: String) {
                        UmengAdapterProxy.testLog("UmengRewardAdapter >> onVideoError message:$message")
                    }

                    override fun onCompleted() {
                        UmengAdapterProxy.testLog("UmengRewardAdapter >> onCompleted")
                        // The reward is granted only when playback completes. Closing the ad early
                        // sends just the close callback, with no reward.
                        callVideoAdPlayComplete()
                        callVideoAdReward(true)
                    }
                })
                // The eCPM is passed in its plain string form with no rounding, and the bid price
                // is always reported before callLoadSuccess.
                callLoadBiddingSuccess(BidPrice(display.getECPM().toString()))
                UmengAdapterProxy.testLog("UmengRewardAdapter >> load >> success")
                callLoadSuccess()
            }

            override fun onFailure(type: AdType, message: String) {
                UmengAdapterProxy.testLog("UmengRewardAdapter >> load:$type message:$message")
                // Load failures use the adapter's fixed load error code, keeping Umeng's message
                // as the text.
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, message))
            }
        })
    }

    override fun destroyAd() {
        // After destroy, mAdDisplay still holds the object, so isReady then depends on what
        // isValid reports for the destroyed display.
        mAdDisplay?.destroy()
    }

    /**
     * Ready while a loaded video is still valid.
     */
    override fun isReady(): Boolean {
        return mAdDisplay?.isValid() == true
    }

    override fun showAd(activity: Activity?, options: HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        // When the ad is not ready, showAd silently does nothing and sends no show-error callback.
        if (isReady()) {
            mAdDisplay?.show(activity)
        }
    }
}
