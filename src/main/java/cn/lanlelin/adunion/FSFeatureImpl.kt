/*
 * A single object implements five feature-library interfaces and links the library's callbacks and
 * queries to the app. It keeps the callbacks and the grouping string the library passes in, and
 * exposes them through static getters that only this object can set. The HTTP headers come from
 * HttpManager, and the API URL is given only in the test environment. For registerCallback to
 * report at once, setSourceFlag must be called before it.
 */
package cn.lanlelin.adunion

import android.content.Context
import android.util.Log

import cn.lanlelin.adlibrary.custom.utils.LibKit

import com.talnerio.lib.feature.trafficgrouping.FeatureTrafficGrouping
import com.talnerio.lib.features.export.FSFeaturesApiUrl
import com.talnerio.lib.features.export.FSFeaturesHttpHeader
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesSourceInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesTrafficGroupingInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesWatchVideoBehavior
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry

import http.HttpManager

/**
 * FS服务
 */
@FService
object FSFeatureImpl : FSFeaturesSourceInfo, FSFeaturesTrafficGroupingInfo, FSFeaturesWatchVideoBehavior, FSFeaturesHttpHeader, FSFeaturesApiUrl {
    /**
     * Null means not yet known; only an explicit false makes registerCallback report.
     */
    private var sourceFlag:Boolean? =null

    @JvmStatic
    var sourceCallback:FSFeaturesSourceInfo.Callback?=null
        private set

    @JvmStatic
    var trafficGroupingInfo:String?=null
        private set

    @JvmStatic
    var watchVideoCallback:FSFeaturesWatchVideoBehavior.Callback?=null
        private set

    @JvmStatic
    var trafficRecheckAction:((Context)->Unit)?=null
        private set

    /**
     * The report fires only if the flag is already false when registering; a later
     * setSourceFlag(false) won't trigger it.
     */
    override fun registerCallback(callback: FSFeaturesSourceInfo.Callback) {
        Log.d("feature", "feature回调 上报归因: isSource:${sourceFlag}")
        val flag = sourceFlag;
        if (flag != null) {
            if (flag == false) {
                callback.report()
            }
        }
        sourceCallback = callback
    }

    /**
     * Outside the test environment this returns null.
     */
    override val apiUrl: String?
        get() = if(LibKit.isTestEnvironment()) "http://businessapi.test.example/" else null

    override fun reportGroupingInfo(info: String) {
        Log.d("feature", "feature回调 流量分组信息: info:${info}")
        trafficGroupingInfo = info
    }

    override fun setCallback(callback: FSFeaturesWatchVideoBehavior.Callback) {
        Log.d("feature", "feature回调 看广告行为回到")
        watchVideoCallback = callback
    }

    override val header: Map<String?, String?>?
        get() = HttpManager.getInstance().getHeaderProvider().getHeaders()

    @JvmStatic
    fun init(context: Context){
        // Both implementations are registered before FeatureTrafficGrouping.initialize runs.
        ServiceRegistry.registerImpl(FSFeatureImpl::class.java)// 注册服务实现
        ServiceRegistry.registerImpl(FeatureRecordLastStartupTimeImpl::class.java)// 记录上次启动时间
        val libContext = LibKit.getContext()
        FeatureTrafficGrouping.initialize(libContext,LibKit.canEvaluate())
        // This stores the function reference, so callers invoke it later with their own Context.
        trafficRecheckAction=FeatureTrafficGrouping::reportPendingAbnormals;
    }

    @JvmStatic
    fun setSourceFlag(flag:Boolean?){
        sourceFlag = flag
    }
}
