/*
 * Loads and shows a Umeng splash ad for the host SDK. Two listener objects are created once per
 * adapter. videoListener only logs playback events, while adEventListener maps exposure, click,
 * dismissal and display errors onto the splash call* callbacks. loadAd reads placementId from
 * extra and starts the load. The success callback stores the UMSplashAD in mDisplay, attaches the
 * listeners, reports the bid price and then load success. showAd places the stored ad into the
 * given container, and isReady and destroyAd also act on mDisplay.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.umeng.adn.UmengAdapterProxy.Companion.testLog
import com.umeng.union.UMSplashAD
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomSplashAdapter
import com.velrilio.sdk.models.BidPrice

open class UmengSplashAdapter : WMCustomSplashAdapter() {

    /**
     * Assigned at the start of every successful load, even when that load is then reported as
     * failed because ctx is null.
     */
    var mDisplay: UMSplashAD? = null

    /**
     * Attached only to video splashes. Every handler just logs, so video events never reach the
     * host callbacks. onReady logs "null" for the duration if no video player is present.
     */
    var videoListener: UMUnionApi.VideoListener = object : UMUnionApi.VideoListener {
        override fun onReady() {
            testLog("UmengSplashAdapter >> onVideoReady() video duration：" + mDisplay?.videoPlayer?.duration)
        }

        override fun onStart() {
            testLog("UmengSplashAdapter >> onVideoPlay()")
        }

        override fun onPause() {
            testLog("UmengSplashAdapter >> onVideoPause()")
        }

        override fun onError(message: String) {
            testLog("UmengSplashAdapter >> onVideoError() msg:$message")
        }

        override fun onCompleted() {
            testLog("UmengSplashAdapter >> onVideoCompleted()")
        }
    }

    val adEventListener: UMUnionApi.SplashAdListener = object : UMUnionApi.SplashAdListener {
        override fun onExposed() {
            testLog("UmengSplashAdapter >> onAdExposed()")
            callSplashAdShow()
        }

        override fun onClicked(view: View) {
            testLog("UmengSplashAdapter >> onAdClicked()")
            callSplashAdClick()
        }

        override fun onDismissed() {
            testLog("UmengSplashAdapter >> onAdDismissed()")
            callSplashAdClosed()
        }

        override fun onError(code: Int, msg: String) {
            testLog("UmengSplashAdapter >> onError() code:$code msg:$msg")
            // Display-time errors go through the show-error callback with a fixed message. Only
            // the numeric code comes from the Umeng SDK.
            callSplashAdShowError(WMAdapterError(code, "show fail"))
        }
    }

    override fun loadAd(ctx: Context?, container: ViewGroup?, customAdInfo: MutableMap<String, Any>?, extra: MutableMap<String, Any>?) {
        testLog("UmengSplashAdapter >> load >> start...")
        val listener: UMUnionApi.AdLoadListener<UMSplashAD> = object : UMUnionApi.AdLoadListener<UMSplashAD> {
            override fun onSuccess(type: UMUnionApi.AdType, display: UMSplashAD) {
                mDisplay = display
                // This check runs inside the success callback, after the ad has been fetched. A
                // null ctx therefore still triggers a request, and the failure is reported only
                // once an ad arrives.
                if (ctx == null) {
                    callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "activity is null or finish"))
                    return
                }
                // Non-video splashes skip the video listener, but all splashes get the event
                // listener.
                if (mDisplay?.isVideo() == true) mDisplay?.setVideoListener(videoListener)
                mDisplay?.setAdEventListener(adEventListener)
                testLog("UmengSplashAdapter >> load >> onSuccess")
                val price = mDisplay?.getECPM()
                if (price != null) {
                    // toInt truncates, so an eCPM of 12.9 is sent as "12". A null eCPM skips the
                    // bid report, but load success is still reported.
                    callLoadBiddingSuccess(BidPrice(price.toInt().toString()))
                }
                callLoadSuccess()
            }

            override fun onFailure(type: UMUnionApi.AdType, msg: String) {
                testLog("UmengSplashAdapter >> load >> onFailure $type & $msg")
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, msg))
            }
        }
        // A null extra makes the !! throw NullPointerException before any callback is sent. A
        // non-String placementId makes the cast throw.
        val placementId = extra!!["placementId"] as String?
        if (placementId == null) {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "placementId is null"))
            return
        }
        testLog("UmengSplashAdapter >> load >> startLoad $placementId")
        // From here on, only the listener above can report load success or failure.
        UMUnionSdk.loadSplashAd(UMAdConfig.Builder().setSlotId(placementId).build(), listener, 5000)
    }

    override fun isReady(): Boolean {
        return mDisplay?.isValid() == true
    }

    override fun showAd(activity: Activity?, container: ViewGroup?, extra: MutableMap<String, Any>?) {
        // Unlike the reward adapter, showAd does not check isReady first. With a null mDisplay it
        // does nothing and sends no callback.
        mDisplay?.show(container)
    }

    override fun destroyAd() {
        // mDisplay keeps the destroyed object, so isReady afterwards reflects only what isValid
        // reports for it.
        mDisplay?.destroy()
    }
}
