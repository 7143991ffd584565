/*
 * Loads a native ad through YdSDK.loadMixNative and exposes it to the mediation layer as a
 * one-item list of WMNativeAdData. loadAd requires an Activity context and a placementId, reads
 * isExpressAd from the custom_info JSON, and builds AdParams with both template and self-render
 * sizes. When the load succeeds, the callback wraps the NativeAd in an express or a self-render
 * wrapper, each given this adapter, then reports the bid price and the list. getNativeAdDataList
 * and isReady read that list, and destroyAd destroys every item and clears it.
 */
package com.selvero.customizable.mediatom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.fl.saas.api.AdParams
import com.fl.saas.api.mixNative.NativeAd
import com.fl.saas.api.mixNative.NativeLoadListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.api.YdSDK
import com.hdsdk.baselibrary.utils.LogUtil
import com.hdsdk.baselibrary.utils.ScreenUtil
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.models.BidPrice
import com.velrilio.sdk.natives.WMNativeAdData
import nativead.ExpressNativeAdWrapper
import nativead.SelfRenderNativeAdWrapper
import org.json.JSONObject
import java.util.Locale

class MediatomCustomNativeAdapter :
    WMCustomNativeAdapter() {

    /**
     * Holds the most recently wrapped ad; callers receive the list below, not this field.
     */
    var mNativeAd: WMNativeAdData? = null

    /**
     * Null until a load succeeds and again after destroyAd; otherwise it is a new list holding
     * exactly one wrapper from the latest load.
     */
    var mNativeAdDataList: ArrayList<WMNativeAdData>? = null

    override fun loadAd(
        context: Context?,
        requestInfo: Map<String, Any?>?,
        params: Map<String, Any?>?
    ) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 开始加载")
            if (context == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 加载异常：context is null")
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        "context is null"
                    )
                )
                return
            }
            // The context must be an Activity. Any other Context throws ClassCastException, which
            // the catch prints and reports as a load failure.
            val mActivity: Activity = context as Activity
            // isExpressAd is null when custom_info is missing and false when the key is absent; in
            // both cases the self-render path is taken. Malformed JSON throws, and the catch
            // reports it as a load failure.
            val customInfo = params?.get("custom_info") as String?
            val isExpressAd =
                customInfo?.let { JSONObject(it).optBoolean("isExpressAd") }
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 开始加载：$customInfo &isExpressAd=$isExpressAd")

            val adUnitId = params?.get("placementId") as String?//获取展位ID
            if (TextUtils.isEmpty(adUnitId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 加载异常：placementId is null")
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        "placementId is null"
                    )
                )
                return
            }
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 开始加载：$customInfo&placementId=$adUnitId&isExpressAd=$isExpressAd")
            // The template width is the full screen width in pixels, while self-render images ask
            // for 240 x 130 dp, converted to pixels by ScreenUtil.dip2px.
            val screenWidth = ScreenUtil.getScreenWidth(mActivity)
            val contentWidth = ScreenUtil.dip2px(mActivity, 240f) //单位 PX
            val contentHeight = ScreenUtil.dip2px(mActivity, 130f) //单位 PX

            // adUnitId is non-empty here because the empty check above has already returned.
            val adParam: AdParams = AdParams.Builder(adUnitId)
                .setExpressHeight(100f)      //模板渲染尺寸（可选）
                .setExpressWidth(screenWidth.toFloat()) //模板渲染尺寸（可选）
                .setExpressAutoHeight() //模板渲染尺寸（可选）
                .setExpressFullWidth()           //模板渲染尺寸（可选）
                .setImageAcceptedHeight(contentHeight) //自渲染图片尺寸（可选）单位 PX
                .setImageAcceptedWidth(contentWidth) //自渲染图片尺寸（可选）单位 PX
                .build()

            // Failures from the SDK are logged and reported with both code and msg. Exceptions
            // thrown before loadMixNative are printed and reported as a load failure.
            val mixNativeCallBack: NativeLoadListener = object : NativeLoadListener {
                override fun onAdFailed(error: YdError) {
                    // This formatted message only goes to the log; the reported error builds its
                    // own code and msg string.
                    val msg: String = String.format(
                        Locale.getDefault(), "onAdFailed, code:%d,msg:%s",
                        error.code, error.msg
                    )
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告 加载异常：$msg")
                    callLoadFail(
                        WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                            "code:${error.code} msg:${error.msg}"
                        )
                    )
                }

                override fun onNativeAdLoaded(nativead: NativeAd) {
                    // A fresh list is created for each load result, so an earlier list is replaced
                    // rather than appended to.
                    mNativeAdDataList = ArrayList()
                    if (isExpressAd == true) {
                        LogUtil.d("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告加载 >> 模版广告")
                        mNativeAd = ExpressNativeAdWrapper(
                            mActivity,
                            nativead,
                            this@MediatomCustomNativeAdapter
                        )
                        mNativeAd?.let { mNativeAdDataList?.add(it) }
                    } else {
                        LogUtil.d("HD_SDK_LOG_FLAG_AD", "Mediatom Native 广告加载 >> 自渲染广告")
                        mNativeAd = SelfRenderNativeAdWrapper(
                            mActivity,
                            nativead,
                            this@MediatomCustomNativeAdapter
                        )
                        mNativeAd?.let { mNativeAdDataList?.add(it) }
                    }
                    // Here the bid price is reported on every successful load without a null
                    // check, ahead of callLoadSuccess, and toInt drops any fraction.
                    val ecpm = nativead.ecpm
                    callLoadBiddingSuccess(BidPrice(ecpm.toInt().toString()))
                    callLoadSuccess(mNativeAdDataList)
                }
            }

            YdSDK.loadMixNative(mActivity, adParam, mixNativeCallBack) //广告加载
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

    override fun getNativeAdDataList(): MutableList<WMNativeAdData>? {
        return mNativeAdDataList
    }

    override fun isReady(): Boolean {
        return mNativeAdDataList?.isNotEmpty() ?: false
    }

    /**
     * 销毁已加载的原生广告数据
     */
    override fun destroyAd() {
        // Does nothing when no list exists. After each wrapper is destroyed, the list is set to
        // null, so isReady returns false and getNativeAdDataList returns null.
        mNativeAdDataList?.apply {
            for (nativeAd in this) {
                nativeAd.destroy()
            }
            mNativeAdDataList = null
        }
    }
}
