/*
 * Adapts Umeng banner ads to the mediation layer's custom banner adapter. loadAd first checks that
 * serverExtra holds a placementId and that the context is an Activity, and only then requests a
 * banner. On success it wires close and event listeners to the banner callbacks and shows the
 * display in a new FrameLayout. It then reports the eCPM as a bid price and signals load success.
 * getBannerView and isReady both read mBannerView, which destroyAd clears.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.umeng.union.api.UMUnionApi.AdEventListener
import com.umeng.union.api.UMUnionApi.AdType
import com.umeng.union.api.UMUnionApi.BannerDisplay
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomBannerAdapter
import com.velrilio.sdk.models.BidPrice

class UmengBannerAdapter : WMCustomBannerAdapter() {

    /**
     * This is kept so that destroyAd can release the Umeng display, and it is set only by a
     * successful load.
     */
    var mDisplay: BannerDisplay? = null

    /**
     * The container the ad was rendered into. It is non-null from a successful load until
     * destroyAd.
     */
    var mBannerView: FrameLayout? = null

    override fun getBannerView(): View? {
        return mBannerView
    }

    /**
     * Ready once a banner has loaded into its view.
     */
    override fun isReady(): Boolean {
        return mBannerView != null
    }

    override fun destroyAd() {
        mDisplay?.destroy()
        mBannerView = null
    }

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        UmengAdapterProxy.testLog("UmengBannerAdapter >> start...")
        val adId = serverExtra?.get("placementId") as String?
        if (adId == null) {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "placementId is null"))
            return
        }
        // Any context that is not an Activity fails here, not only a null one.
        if (context !is Activity) {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "activity is null"))
            return
        }
        val adConfig = UMAdConfig.Builder().setSlotId(adId).build()
        UMUnionSdk.getApi().loadBannerAd(context, adConfig, object : UMUnionApi.AdLoadListener<BannerDisplay> {
            override fun onSuccess(type: AdType, display: BannerDisplay) {
                mDisplay = display
                display.setAdCloseListener {
                    UmengAdapterProxy.testLog("UmengBannerAdapter >> onClosed")
                    callBannerAdClosed()
                }
                display.setAdEventListener(object : AdEventListener {
                    override fun onExposed() {
                        UmengAdapterProxy.testLog("UmengBannerAdapter >> onExposed")
                        callBannerAdShow()
                    }

                    override fun onClicked(view: View) {
                        UmengAdapterProxy.testLog("UmengBannerAdapter >> onClicked")
                        callBannerAdClick()
                    }

                    override fun onError(code: Int, message: String) {
                        UmengAdapterProxy.testLog("UmengBannerAdapter >> onError code:$code message:$message")
                        callBannerAdShowError(WMAdapterError(code, message))
                    }
                })
                val bannerView = FrameLayout(context)
                // The ad is rendered before mBannerView is set, so isReady turns true only once
                // the view already holds the ad.
                display.show(bannerView)
                mBannerView = bannerView
                // The raw getECPM value, not divided by 100, is sent as a string bid price before
                // callLoadSuccess.
                callLoadBiddingSuccess(BidPrice(display.getECPM().toString()))
                UmengAdapterProxy.testLog("UmengBannerAdapter >> load >> success")
                callLoadSuccess()
            }

            override fun onFailure(type: AdType, message: String) {
                UmengAdapterProxy.testLog("UmengBannerAdapter >> load:$type message:$message")
                // Every Umeng load failure maps to the generic adapter load error code. The SDK
                // message is kept, and the ad type is only logged.
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, message))
            }
        })
    }

}
