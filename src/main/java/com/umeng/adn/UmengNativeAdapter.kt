/*
 * Loads one Umeng feed ad for the WindMill mediation layer and reports each outcome through the
 * base adapter's callbacks. loadAd reads a placement id and optional JSON custom_info from
 * serverExtra, then requests a feed ad. On success it keeps the returned ad, registers an event
 * listener that forwards exposure, click and show errors, and wraps the ad in an express or
 * unified data object chosen by custom_info. It then reports a bid price when one is present, and
 * finally load success. isReady, destroyAd and getNativeAdDataList all work on the state left by
 * the latest successful load.
 */
package com.umeng.adn

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.hdsdk.baselibrary.utils.LogUtil
import com.umeng.union.UMNativeAD
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.models.BidPrice
import com.velrilio.sdk.natives.WMNativeAdData
import org.json.JSONObject

/**
 * Wraps a Umeng feed ad in a WindMill custom native adapter. mNativeAdDataList holds the data
 * object of the latest successful load only.
 */
class UmengNativeAdapter : WMCustomNativeAdapter() {

    private val AD_NUMBER = 2
    var mDisplay: UMNativeAD? = null
    var nativeAd: WMNativeAdData? = null
    var mNativeAdDataList: MutableList<WMNativeAdData> = mutableListOf()
    private var mAdCount = 0

    /**
     * Returns the same list instance that onSuccess clears and refills, so it is empty until a
     * load succeeds.
     */
    override fun getNativeAdDataList(): List<WMNativeAdData> {
        return mNativeAdDataList
    }

    /**
     * False before any successful load, because mDisplay stays null until then.
     */
    override fun isReady(): Boolean {
        return mDisplay?.isValid ?: false
    }

    override fun destroyAd() {
        mDisplay?.destroy()
    }

    override fun loadAd(context: Context?, map: Map<String, Any>?,
                        serverExtra: Map<String, Any>?) {
        // serverExtra must be non-null, because the !! throws otherwise. A missing placementId
        // reports a load failure and returns before any request is made.
        val placement = serverExtra!!["placementId"] as String? ?: let {
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "placementId is null"))
            return
        }

        // A missing or empty custom_info becomes "", which skips JSON parsing below.
        val customInfo = (if (TextUtils.isEmpty(serverExtra["custom_info"] as String?)) "" else serverExtra["custom_info"] as String)
        // An empty custom_info means no options were configured
        // custom_info that is not JSON reports a load failure.
        val customInfoObj = customInfo.takeIf { it.isNotEmpty() }?.let {
            // A parse error reports the exception message as a load failure, and this non-local
            // return leaves loadAd without requesting an ad.
            runCatching { JSONObject(it) }.getOrElse { e ->
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, e.message))
                return
            }
        }
        // This is null when there is no custom_info, and optBoolean gives false for a missing key,
        // so only an explicit true selects the express path below.
        val isExpressAd = customInfoObj?.optBoolean("isExpressAd")
        LogUtil.i(UmengAdapterProxy.TAG, "Umeng Native 广告 开始加载：$customInfo&isExpressAd=$isExpressAd")
        UMUnionSdk.loadFeedAd(UMAdConfig.Builder()
                .setSlotId(placement)
                .build(), object : UMUnionApi.AdLoadListener<UMNativeAD> {
            override fun onSuccess(type: UMUnionApi.AdType?, display: UMNativeAD?) {
                mDisplay = display
                // Clearing first means the list holds only the data object from this load.
                mNativeAdDataList.clear()
                // The listener reads the data object created by this load when each event fires,
                // not when it is registered.
                var ad: WMNativeAdData? = null
                mDisplay?.let { d ->
                    d.setAdEventListener(object : UMUnionApi.AdEventListener {
                        override fun onExposed() {
                            UmengAdapterProxy.testLog("onExposed()")
                            callNativeAdShow(ad)
                            // Express data also passes exposure to the interaction listener that
                            // the host set through setInteractionListener.
                            if(ad is UmengNativeExpressData){
                                (ad as UmengNativeExpressData).mAdInteractionListener?.onADExposed(adInFo)
                            }
                        }

                        override fun onClicked(view: View) {
                            UmengAdapterProxy.testLog("onClicked()")
                            callNativeAdClick(ad)
                        }

                        override fun onError(code: Int, msg: String) {
                            UmengAdapterProxy.testLog("onError() code:$code msg:$msg")
                            callNativeAdShowError(ad, WMAdapterError(code, msg))
                        }
                    })
                }

                // This choice decides whether the host receives a ready-made view (express) or
                // binds its own views (unified).
                if (isExpressAd == true) {
                    nativeAd = mDisplay?.let {
                        UmengNativeExpressData(context, this@UmengNativeAdapter, it)
                    }
                    mNativeAdDataList.add(nativeAd as UmengNativeExpressData)
                } else {
                    nativeAd = mDisplay?.let {
                        UmengNativeUnifiedData(context, this@UmengNativeAdapter, it)
                    }
                    mNativeAdDataList.add(nativeAd as UmengNativeUnifiedData)
                }
                ad = nativeAd

                // When ecpm is null, no bidding callback fires. Otherwise the bid is reported
                // before load success, as a string produced by toInt().
                val price = mDisplay?.ecpm
                price?.let { callLoadBiddingSuccess(BidPrice(it.toInt().toString())) }
                callLoadSuccess(mNativeAdDataList)
            }

            override fun onFailure(type: UMUnionApi.AdType?, code: String?) {
                // The Umeng failure code is carried as the message under the generic adapter load
                // error code.
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, code))
            }
        })
    }

}
