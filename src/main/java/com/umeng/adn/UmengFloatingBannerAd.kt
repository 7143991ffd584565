/*
 * Caches one Umeng floating banner ad in a singleton, and loads, shows and reloads it while
 * sending tracking reports. showAd stores the slot and callback, then shows the cached display if
 * it is valid; otherwise it sets mShowAfterLoad and loads. Each load makes a new mAdCreateId and
 * falls back to a string-resource slot. After a close, a click or error 2020, the one-argument
 * overload reloads with mAdKey and mUmengCallback. All fields are shared, so each new load
 * overwrites the callback of the one before.
 */
package com.umeng.adn

import adtrack.AdTrackReporter
import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.hd.hdadsdk.ad.adinfo.tobid.WMAdLogUpload
import com.hdsdk.baselibrary.utils.DeviceUtil
import com.hdsdk.baselibrary.utils.Md5Util
import com.hdsdk.hdadsdk.R
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import java.util.UUID

object UmengFloatingBannerAd {
    var mDisplay: UMUnionApi.AdDisplay? = null

    var wmAdLogUpload: WMAdLogUpload? = null

    /**
     * All tracking reports for one load share this id, and it is regenerated on each request.
     */
    var mAdCreateId = ""

    var mUmengCallback: UmengFloatingAdCallback? = null

    /**
     * Set by showAd or the boolean overload, and cleared just before a loaded ad is shown.
     */
    var mShowAfterLoad: Boolean = false

    /**
     * Only showAd writes this, so automatic reloads use the slot last passed there.
     */
    var mAdKey: String? = null

    /**
     * 默认广告位id
     */
    fun loadFloatingBannerAd(activity: Activity) {
        // Reloads the slot and callback that showAd stored; the default slot when none was given.
        loadFloatingBannerAd(activity, mAdKey, mUmengCallback)
    }

    /**
     * 已有可用广告则直接展示，否则先加载再展示
     */
    fun showAd(activity: Activity, adKey: String?, callback: UmengFloatingAdCallback?) {
        UmengFloatingBannerAd.mUmengCallback = callback
        UmengFloatingBannerAd.mAdKey = adKey
        if (mDisplay != null && mDisplay!!.isValid) {
            UmengAdapterProxy.testLog("UmengFloatingBannerAd >> showAd >> show")
            mDisplay!!.show(activity)
        } else {
            UmengAdapterProxy.testLog("UmengFloatingBannerAd >> showAd >> load")
            UmengFloatingBannerAd.mShowAfterLoad = true
            loadFloatingBannerAd(activity, adKey, callback)
        }
    }

    /**
     * 是否加载完成后立即展示
     */
    fun loadFloatingBannerAd(activity: Activity, isShowAfterLoad: Boolean) {
        // No key or callback is passed, so the default slot is loaded and mUmengCallback becomes
        // null.
        UmengFloatingBannerAd.mShowAfterLoad = isShowAfterLoad
        loadFloatingBannerAd(activity, null, null)
    }

    /**
     * adKey为空时使用默认广告位id
     */
    fun loadFloatingBannerAd(activity: Activity, adKey: String?, callback: UmengFloatingAdCallback?) {
        UmengFloatingBannerAd.mUmengCallback = callback
        //每次请求前，都生成一个tobidId
        if (wmAdLogUpload == null) {
            wmAdLogUpload = WMAdLogUpload(activity, null)
        }
        // Adding a random UUID gives a different id to each request, even from the same device.
        mAdCreateId = Md5Util.MD5(activity.packageName + DeviceUtil.getAndroidInfo() + UUID.randomUUID())
        val adLoadId = adKey ?: (activity.getString(R.string.umeng_floating_banner_id))
        UmengAdapterProxy.testLog("umeng floating banner ad:adLoadId=$adLoadId")
        // TextUtils.isEmpty also catches null. The method returns without any report or callback.
        if (TextUtils.isEmpty(adLoadId)) {
            return
        }

        AdTrackReporter.report(
            activity, 15, 1,
            mAdCreateId, adLoadId
        )
        val adConfig: UMAdConfig = UMAdConfig.Builder()
            .setSlotId(adLoadId)
            .build()

        UMUnionSdk.getApi().loadFloatingBannerAd(activity, adConfig, object : UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay> {
            override fun onFailure(adType: UMUnionApi.AdType, s: String) {
                UmengAdapterProxy.testLog("onFailure type:$adType message:$s")
                AdTrackReporter.reportError(
                    activity, 15, 7,
                    mAdCreateId, adLoadId, UmengAdapterProxy.geteCPM(mDisplay?.ecpm ?: 0),s
                )
                mUmengCallback?.onDeepAdLoadError(s, adLoadId, null,false)
            }

            override fun onSuccess(adType: UMUnionApi.AdType, adDisplay: UMUnionApi.AdDisplay) {
                mDisplay = adDisplay
                // Closing drops the cached ad, when it is still this one, and preloads the next
                // one.
                adDisplay.setAdCloseListener { type ->
                    UmengAdapterProxy.testLog("UmengFloatingBannerAd >> onClosed")
                    mUmengCallback?.umAdClose()
                    // The identity check stops a close from an older display from clearing a newer
                    // one that replaced it.
                    if (mDisplay === adDisplay) {
                        mDisplay = null
                        loadFloatingBannerAd(activity)
                    }
                }

                mDisplay?.setAdEventListener(object : UMUnionApi.AdEventListener {
                    override fun onClicked(view: View) {
                        UmengAdapterProxy.testLog("UmengFloatingBannerAd >> onClicked")
                        AdTrackReporter.report(
                            activity, 15, 4,
                            mAdCreateId, adLoadId,UmengAdapterProxy.geteCPM(mDisplay?.ecpm ?: 0)
                        )
                        mUmengCallback?.umAdClick()
                        // A clicked ad is not reused. The reload only preloads unless a show is
                        // already pending.
                        mDisplay = null
                        loadFloatingBannerAd(activity)
                    }

                    override fun onError(code: Int, msg: String) {
                        UmengAdapterProxy.testLog("UmengFloatingBannerAd >> onError code:$code message:$msg")
                        mUmengCallback?.umAdShowError()
                        // Only this code drops the ad and reloads; other errors keep the cached
                        // display for a later showAd.
                        if (code == 2020) {
                            mDisplay = null
                            loadFloatingBannerAd(activity)
                        }
                    }

                    override fun onExposed() {
                        UmengAdapterProxy.testLog("UmengFloatingBannerAd >> onExposed")
                        AdTrackReporter.report(
                            activity, 15,
                            3, mAdCreateId,
                            adLoadId, UmengAdapterProxy.geteCPM(mDisplay?.ecpm ?: 0)
                        )
                        mUmengCallback?.umAdShowSuccess()
                    }
                })

                AdTrackReporter.report(
                    activity, 15, 6,
                    mAdCreateId, adLoadId, UmengAdapterProxy.geteCPM(mDisplay?.ecpm ?: 0)
                )
                mUmengCallback?.onDeepAdLoadSuccess(adLoadId, null,false)
                if (mShowAfterLoad) {
                    // The flag is cleared before showing, so later loads do not show the ad
                    // without a new request.
                    mShowAfterLoad = false
                    mDisplay?.show(activity)
                }
                UmengAdapterProxy.testLog("UmengFloatingBannerAd >> banner ad is ready")
            }

        })
    }

}
