/*
 * Loads a banner ad through YdBanner for the mediation layer. loadAd checks placementId, then
 * builds a YdBanner whose listener stores the received view, reports the bid price and load
 * success, and forwards close, click and exposure events. After that it starts the request.
 * isReady and getBannerView both depend on mView, which only the onReceived callback sets, and
 * destroyAd releases the YdBanner.
 */
package com.selvero.customizable.mediatom

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.fl.saas.base.interfaces.AdViewBannerListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.YdBanner
import com.hdsdk.baselibrary.utils.LogUtil
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomBannerAdapter
import com.velrilio.sdk.models.BidPrice

class MediatomCustomBannerAdapter :
    WMCustomBannerAdapter() {

    /**
     * Assigned from the builder in loadAd; the listener reads this field back to get the ecpm once
     * a view arrives.
     */
    var ydBanner: YdBanner? = null
    var mView: View? = null

    override fun loadAd(
        context: Context?,
        requestInfo: Map<String, Any?>?,
        params: Map<String, Any?>?
    ) {
        try {
            val adUnitId = params?.get("placementId") as String?
            if (TextUtils.isEmpty(adUnitId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "Mediatom banner 广告 加载异常：placementId is null")
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        "placementId is null"
                    )
                )
                return
            }
            ydBanner = YdBanner.Builder(context).apply {
                setKey(adUnitId)
                setBannerListener(object : AdViewBannerListener {
                    override fun onReceived(aView: View) {
                        mView = aView
                        // The bid price is sent only when ecpm is non-null, always before
                        // callLoadSuccess, and toInt drops the fraction, so 12.9 is reported as
                        // "12".
                        ydBanner?.ecpm?.let {
                            callLoadBiddingSuccess(BidPrice(it.toInt().toString()))
                        }
                        callLoadSuccess()
                    }

                    // A null error is still reported as a load failure, with a null message.
                    override fun onAdFailed(ydError: YdError?) {
                        callLoadFail(
                            WMAdapterError(
                                WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                                ydError?.msg
                            )
                        )
                    }

                    override fun onClosed() {
                        callBannerAdClosed() // Banner 广告关闭时回调
                    }

                    override fun onAdClick(key: String?) {
                        callBannerAdClick() // Banner 广告点击时回调
                    }

                    override fun onAdExposure() {
                        callBannerAdShow() // Banner 广告曝光时回调
                    }
                })
            }.build()
            // Exceptions while building or requesting are printed and reported as a load failure.
            ydBanner?.requestBanner()
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, e.toString()))
        }
    }

    override fun isReady(): Boolean {
        // True from the first onReceived callback on, because no method in this class sets mView
        // back to null.
        return mView != null
    }

    override fun destroyAd() {
        ydBanner?.destroy()
    }

    override fun getBannerView(): View? {
        return mView
    }
}
