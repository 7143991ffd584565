/*
 * Loads and shows one floating icon ad through the Umeng union SDK, keeping all state in a single
 * process-wide object. showAd either shows a cached display that is still valid or starts a load
 * that shows the ad when it arrives. Loads pass a time gate, and each load gets a fresh id for its
 * tracking reports. On success, event and close listeners forward to the stored callback. A click,
 * a close of the current display or error 2020 clears the display and requests the next one with
 * the stored key and callback.
 */
package com.umeng.adn

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.hdsdk.baselibrary.utils.DeviceUtil
import com.hdsdk.baselibrary.utils.Md5Util
import com.hdsdk.hdadsdk.R
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.umeng.union.api.UMUnionApi.AdCloseListener
import com.umeng.union.api.UMUnionApi.AdDisplay
import com.umeng.union.api.UMUnionApi.AdEventListener
import com.umeng.union.api.UMUnionApi.AdLoadListener
import com.umeng.union.api.UMUnionApi.AdType

import java.util.UUID

import kotlin.jvm.JvmStatic

import adtrack.AdTrackReporter

object UmengFloatingIconAd {
    var mDisplay: UMUnionApi.AdDisplay? = null
    var mUmengCallback: UmengFloatingAdCallback? = null
    /**
     * Stamped when a load starts, not when an ad is shown; onFailure resets it to 0 so a failed
     * load does not hold back the next one.
     */
    var lastShowTime: Long = 0
    /**
     * True from exposure until the icon is clicked or closed; while it is true, showAd returns
     * without showing or loading.
     */
    @JvmStatic
    var mFloatIconIsShowing = false
    /**
     * Regenerated on every load as the MD5 of the package name, device info and a random UUID, and
     * passed to every report call for that load.
     */
    var mAdCreateId = ""
    var mAdKey: String? = null
    // Minimum time between two loads, in milliseconds
    var twiceShowIntervalsTime: Long = 180000
    /**
     * Set by showAd or by the two-argument overload, and consumed by the next successful load,
     * which shows the ad once and clears the flag.
     */
    var mShowAfterLoad = false

    @JvmStatic
    fun setAdBlacklist(blacklist: ArrayList<Class<out Activity>>) {
        UMUnionSdk.setAdBlacklist(blacklist)
    }

    @JvmStatic
    fun showAd(
        activity: Activity,
        adKey: String?,
        umengCallback: UmengFloatingAdCallback?
    ) {
        if (mFloatIconIsShowing) {
            UmengAdapterProxy.testLog("UmengFloatingIconAd >> showAd >> now is showing, don't to load")
            return
        }
        mUmengCallback = umengCallback
        mAdKey = adKey
        // A display that is still valid is shown as it is, with no new load and no new report id.
        if (mDisplay != null && mDisplay!!.isValid()) {
            UmengAdapterProxy.testLog("UmengFloatingIconAd >> showAd >> show")
            if (mDisplay != null) {
                mDisplay!!.show(activity)
            }
        } else {
            UmengAdapterProxy.testLog("UmengFloatingIconAd >> showAd >> load")
            // If the time gate below rejects the load, this flag stays set, so the next load that
            // succeeds shows its ad at once.
            mShowAfterLoad = true
            loadFloatingIconAd(activity, adKey, umengCallback)
        }
    }

    /**
     * Reloads with the last key and callback; the click, close and error-2020 paths call this to
     * prepare the next icon.
     */
    fun loadFloatingIconAd(activity: Activity) {
        loadFloatingIconAd(activity, mAdKey, mUmengCallback)
    }

    fun loadFloatingIconAd(activity: Activity, showAfterLoad: Boolean) {
        mShowAfterLoad = showAfterLoad
        loadFloatingIconAd(activity, null, null)
    }

    @JvmStatic
    fun loadFloatingIconAd(
        activity: Activity,
        adLoadId: String?,
        umengCallback: UmengFloatingAdCallback?
    ) {
        // Worked example: for a load started at t=0 and closed at t=60 s, 60000 < 180000, so the
        // reload from onClosed is skipped; at t=200 s it would proceed.
        if (System.currentTimeMillis() - lastShowTime < twiceShowIntervalsTime) {
            UmengAdapterProxy.testLog("UmengFloatingIconAd >> ad is loading, please wait")
            return
        }
        lastShowTime = System.currentTimeMillis()
        mUmengCallback = umengCallback
        mAdCreateId =
            Md5Util.MD5(activity.packageName + DeviceUtil.getAndroidInfo() + UUID.randomUUID())
        // An explicit key wins, otherwise the id comes from the string resource; an empty result
        // stops here after the time gate has already been stamped.
        val placementId = adLoadId
            ?: activity.getString(
                R.string.umeng_floating_icon_id
            )
        UmengAdapterProxy.testLog("umeng floating icon ad:adLoadId=$placementId")
        if (TextUtils.isEmpty(placementId)) {
            return
        }
        AdTrackReporter.report(
            activity,
            14,
            1,
            mAdCreateId,
            placementId
        )
        val adConfig = UMAdConfig.Builder().setSlotId(placementId).build()
        UMUnionSdk.getApi().loadFloatingIconAd(activity, adConfig, object : AdLoadListener<AdDisplay> {
            override fun onSuccess(type: AdType, display: AdDisplay) {
                mDisplay = display
                mDisplay?.setAdEventListener(object : AdEventListener {
                    override fun onExposed() {
                        UmengAdapterProxy.testLog("UmengFloatingIconAd >> onExposed")
                        mFloatIconIsShowing = true
                        AdTrackReporter.report(
                            activity,
                            14,
                            3,
                            mAdCreateId,
                            placementId,
                            UmengAdapterProxy.geteCPM(mDisplay?.getECPM() ?: 0)
                        )
                        mUmengCallback?.umAdShowSuccess()
                    }

                    override fun onClicked(view: View) {
                        UmengAdapterProxy.testLog("UmengFloatingIconAd >> onClicked")
                        mFloatIconIsShowing = false
                        AdTrackReporter.report(
                            activity,
                            14,
                            4,
                            mAdCreateId,
                            placementId,
                            UmengAdapterProxy.geteCPM(mDisplay?.getECPM() ?: 0)
                        )
                        mUmengCallback?.umAdClick()
                        mDisplay = null
                        loadFloatingIconAd(activity)
                    }

                    override fun onError(code: Int, message: String) {
                        UmengAdapterProxy.testLog("UmengFloatingIconAd >> onError code:$code message:$message")
                        mUmengCallback?.umAdShowError()
                        // Only code 2020 drops the display and requests a new one; for any other
                        // code the display is kept.
                        if (code == 2020) {
                            mDisplay = null
                            loadFloatingIconAd(activity)
                        }
                    }
                })
                mDisplay?.setAdCloseListener(object : AdCloseListener {
                    override fun onClosed(type: AdType?) {
                        UmengAdapterProxy.testLog("UmengFloatingIconAd >> onClosed")
                        mFloatIconIsShowing = false
                        mUmengCallback?.umAdClose()
                        // Only the display that is still current is cleared and reloaded, so a
                        // close that arrives from an older display does not discard a newer one.
                        if (mDisplay === display) {
                            mDisplay = null
                            loadFloatingIconAd(activity)
                        }
                    }
                })
                AdTrackReporter.report(
                    activity,
                    14,
                    6,
                    mAdCreateId,
                    placementId,
                    UmengAdapterProxy.geteCPM(mDisplay?.getECPM() ?: 0)
                )
                mUmengCallback?.onDeepAdLoadSuccess(placementId, null, false)
                // Cleared before showing, so a later load does not show again unless a caller asks
                // for it.
                if (mShowAfterLoad) {
                    mShowAfterLoad = false
                    mDisplay?.show(activity)
                }
                UmengAdapterProxy.testLog("UmengFloatingIconAd >> icon ad is ready")
            }

            override fun onFailure(type: AdType, message: String) {
                UmengAdapterProxy.testLog("UmengFloatingIconAd >> onFailure type:$type message:$message")
                lastShowTime = 0
                AdTrackReporter.report(
                    activity,
                    14,
                    7,
                    mAdCreateId,
                    placementId,
                    UmengAdapterProxy.geteCPM(mDisplay?.getECPM() ?: 0),
                    message
                )
                mUmengCallback?.onDeepAdLoadError(message, placementId, null, false)
            }
        })
    }
}
