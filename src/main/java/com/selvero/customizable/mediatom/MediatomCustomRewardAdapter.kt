/*
 * Bridges a rewarded video ad from the YdVideo SDK into the WMCustomRewardAdapter contract. loadAd
 * checks the context and the placementId from serverExtra, then loadRewardVideo builds one YdVideo
 * whose listener turns each SDK event into the matching adapter callback. The ydVideo field is the
 * only shared state: isReady, showAd and destroyAd act on whatever instance the latest load
 * created, and do nothing while it is null.
 */
package com.selvero.customizable.mediatom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.fl.saas.base.interfaces.AdViewVideoListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.YdVideo
import com.hdsdk.baselibrary.utils.LogUtil
import com.hdsdk.baselibrary.utils.UserUtil
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.custom.WMCustomRewardAdapter
import com.velrilio.sdk.models.BidPrice

class MediatomCustomRewardAdapter : WMCustomRewardAdapter() {
    var ydVideo: YdVideo? = null
    override fun destroyAd() {
        ydVideo?.destroy()
    }

    /**
     * 加载激励视频广告
     */
    private fun loadRewardVideo(
        context: Context,
        placementId: String?,
        userId: String,
        customData: String
    ) {
        // The builder result is stored before requestRewardVideo runs, so onVideoPrepared can read
        // the ECPM from this same field.
        ydVideo = YdVideo.Builder(context)
            .setKey(placementId) // 广告位key
            .setUserId(userId) // 服务端回调的二级参数
            .setCustomData(customData)
            .setAdViewVideoCheckListener(VideoCheckListener())
            .setVideoListener(object : AdViewVideoListener {
                override fun onAdShow() {
                    callVideoAdShow()
                }

                override fun onAdClose() {
                    callVideoAdClosed()
                }

                override fun onAdFailed(error: YdError?) {
                    // Any SDK failure is reported as a load failure; a null error still yields
                    // text such as "code:null msg:null".
                    callLoadFail(
                        WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                            "code:${error?.code} msg:${error?.msg}"
                        )
                    )
                }

                override fun onAdClick(clickInfo: String?) {
                    callVideoAdClick()
                }

                override fun onSkipVideo() {
                    callVideoAdSkipped()
                }

                override fun onVideoCompleted() {
                    callVideoAdPlayComplete()
                }

                override fun onVideoPrepared() {
                   val ecpm: Number? = ydVideo?.getECPM()
                   // The bid price is sent before load success and only when the SDK has an ECPM;
                   // it is truncated to a whole number, so 12.9 becomes "12".
                   if (null != ecpm) {
                     val bidPrice = BidPrice(ecpm.toInt().toString())
                     callLoadBiddingSuccess(bidPrice)
                   }
                   callLoadSuccess()
                }

                override fun onVideoReward(amount: Double) {
                    // The reward is always reported as earned; the amount from the SDK is not
                    // passed on.
                    callVideoAdReward(true)
                }

            })
            .build()
        ydVideo?.requestRewardVideo()
    }

    override fun isReady(): Boolean {
        return ydVideo?.isReady ?: false
    }

    override fun loadAd(
        context: Context?,
        extras: Map<String, Any?>?,
        serverExtra: Map<String?, Any?>?
    ) {
        try {
            if (context == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD","Mediatom Reward 广告 加载异常：activity is null or finish")
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "activity is null or finish"))
                return
            }
            // A placementId that is present but not a String makes this cast throw, which the
            // catch below turns into a load failure.
            val placementId = serverExtra?.get("placementId") as String?
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD","Mediatom Reward 广告 加载异常：placementId is null")
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "placementId is null"))
                return
            }
            // A missing or null customData becomes an empty string.
            val customData = extras?.get("customData") as String? ?: ""
            val userId = UserUtil.getAccountCode(context)
            loadRewardVideo(context, placementId, userId, customData)
        }catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, e.toString()))
        }
    }

    override fun showAd(
        activity: Activity?,
        info: HashMap<String?, String?>?,
        showExras: Map<String?, Any?>?
    ) {
        // With no loaded ydVideo this call is skipped and no show error is raised.
        ydVideo?.show(activity)
    }
}
