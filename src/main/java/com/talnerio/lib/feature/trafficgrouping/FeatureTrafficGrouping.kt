/*
 * Fetches a list of abnormal-user rules from the repository and checks the device against each
 * one, reporting any matches back. initialize boots the library and registers the API factory and
 * the repository implementation. It then starts an IO coroutine that retries getConfig, stores the
 * result in pendingAbnormals, and dispatches each rule by its abnormal code to a device check or a
 * deferred callback. reportPendingAbnormals runs the same dispatch on the stored list without
 * fetching again. Every match goes through reportAbnormal, which moves trafficLevel only upward
 * and sends the code on its own coroutine with retry.
 */
package com.talnerio.lib.feature.trafficgrouping

import android.content.Context
import android.content.pm.ApplicationInfo
import android.telephony.TelephonyManager
import android.util.Log
import android.view.accessibility.AccessibilityManager
import boot.Boot
import model.TrafficGroup
import com.talnerio.lib.feature.trafficgrouping.model.AbnormalType
import com.talnerio.lib.feature.trafficgrouping.net.TrafficGroupingApi
import com.talnerio.lib.feature.trafficgrouping.receiver.BatteryInfoReceiver
import com.talnerio.lib.feature.trafficgrouping.repository.TrafficGroupRepository
import com.talnerio.lib.feature.trafficgrouping.repository.impl.TrafficGroupRepositoryImpl
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesSourceInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesTrafficGroupingInfo
import com.talnerio.lib.features.export.trafficGrouping.FSFeaturesWatchVideoBehavior
import com.sd.lib.retry.retry
import com.sd.lib.service.ServiceRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit

object FeatureTrafficGrouping {
    /**
     * Resolved lazily so ServiceRegistry.get runs after registerServices has bound the repository
     * implementation.
     */
    private val repository = lazy {
        ServiceRegistry.get(TrafficGroupRepository::class.java, "")
    }
    private val trafficGroupingInfo = lazy {
        ServiceRegistry.get(FSFeaturesTrafficGroupingInfo::class.java, "")
    }


    /**
     * Stays null until the config fetch in initialize succeeds, so reportPendingAbnormals does
     * nothing before then.
     */
    private var pendingAbnormals: List<TrafficGroup>? = null
    /**
     * Holds the highest level reported so far; updateTrafficLevel only lets it move toward a value
     * containing "high".
     */
    var trafficLevel: String = "none"

    @JvmStatic
    fun initialize(context: Context, isRelease: Boolean) {
        Boot.start(context, isRelease)
        // Must run before the coroutine, because getRepository resolves through ServiceRegistry and needs
        // these bindings.
        registerServices()

        CoroutineScope(Dispatchers.IO).launch {
            val config = retry {
                getRepository().getConfig()
            }
            // getOrNull leaves the list null if retry gives up, and in that case no rule is
            // checked at all.
            pendingAbnormals = config.getOrNull()

            pendingAbnormals?.forEach { item ->
                when (item.abnormalCode()) {
                    // This is the only rule that sets up ongoing tracking, through a battery
                    // receiver and a video callback, instead of checking once.
                    AbnormalType.TYPE_100001.abnormalCode -> startWatchVideoTracking(context, item)
                    AbnormalType.TYPE_100002.abnormalCode -> {
                        val count = countUserApps(context)
                        Log.d("feature", "安装数：$count,require: ${item.requiredCount()}")
                        // Reports when fewer non-system apps are installed than the rule requires,
                        // for example 5 installed against a required 10.
                        if (count < item.requiredCount()) {
                            reportAbnormal(item)
                        }
                    }

                    AbnormalType.TYPE_100003.abnormalCode -> {
                        if (isSimCardAbsent(context)) {
                            reportAbnormal(item)
                        }
                    }

                    AbnormalType.TYPE_100004.abnormalCode -> {
                        // no check for this type
                    }

                    AbnormalType.TYPE_100005.abnormalCode -> {
                        // Nothing is checked here; the report waits until the source info service
                        // calls report on this callback.
                        ServiceRegistry.get(FSFeaturesSourceInfo::class.java, "").registerCallback(object :
                            FSFeaturesSourceInfo.Callback {
                            override fun report() {
                                Log.d("feature", "未归因上报")
                                reportAbnormal(item)
                            }
                        })
                    }

                    AbnormalType.TYPE_100006.abnormalCode -> if (isAccessibilityEnabled(context)) {
                        reportAbnormal(item)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun reportPendingAbnormals(context: Context) {
        pendingAbnormals?.forEach { item ->
            when (item.abnormalCode()) {
                // Skipped because initialize has already attached the video callback for this
                // rule.
                AbnormalType.TYPE_100001.abnormalCode -> {
                    // tracked by the watch video callback
                }

                AbnormalType.TYPE_100002.abnormalCode -> {
                    val count = countUserApps(context)
                    Log.d("feature", "安装数：$count,require: ${item.requiredCount()}")
                    if (count < item.requiredCount()) {
                        reportAbnormal(item)
                    }
                }

                AbnormalType.TYPE_100003.abnormalCode -> {
                    if (isSimCardAbsent(context)) {
                        reportAbnormal(item)
                    }
                }

                AbnormalType.TYPE_100004.abnormalCode -> {
                    // no check for this type
                }

                AbnormalType.TYPE_100005.abnormalCode -> {
                    ServiceRegistry.get(FSFeaturesSourceInfo::class.java, "").registerCallback(object :
                        FSFeaturesSourceInfo.Callback {
                        override fun report() {
                            Log.d("feature", "未归因上报")
                            reportAbnormal(item)
                        }
                    })
                }

                AbnormalType.TYPE_100006.abnormalCode -> if (isAccessibilityEnabled(context)) {
                    reportAbnormal(item)
                }
            }
        }
    }

    private fun getRepository() =
        repository.value

    private fun getTrafficGroupingInfo() =
        trafficGroupingInfo.value

    /**
     * Counts only packages whose flags lack FLAG_SYSTEM, so preinstalled system apps do not add to
     * the total.
     */
    private fun countUserApps(context: Context): Int {
        val pm = context.packageManager
        val apps = pm.getInstalledApplications(0)
        var userAppCount = 0

        for (appInfo in apps) {
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                userAppCount += 1
            }
        }
        return userAppCount
    }

    private fun startWatchVideoTracking(context: Context, data: TrafficGroup) {
        BatteryInfoReceiver.register(context, data)
        ServiceRegistry.get(FSFeaturesWatchVideoBehavior::class.java, "").let {
            it.setCallback(object : FSFeaturesWatchVideoBehavior.Callback {
                // The counter lives in this callback object, so each call to
                // startWatchVideoTracking starts again from zero.
                var count = 0
                override fun onVideoWatched() {
                    if (BatteryInfoReceiver.isFullyCharged()) {
                        count++
                        if (count == data.watchCount()) {
                            reportAbnormal(data)
                        }
                    }
                    Log.d(
                        "feature",
                        "BatteryInfoReceiver.isFullyCharged: ${BatteryInfoReceiver.isFullyCharged()}," +
                                "count: $count"
                    )
                }
            })
        }
    }

    private fun registerServices() {
        // The factory builds the API from the Retrofit instance registered under "features" and
        // runs only when the API is first requested.
        ServiceRegistry.registerFactory(TrafficGroupingApi::class.java) {
            ServiceRegistry.get(Retrofit::class.java, "features")
                .create(TrafficGroupingApi::class.java)
        }

        ServiceRegistry.registerImpl(TrafficGroupRepositoryImpl::class.java)
    }

    private fun isAccessibilityEnabled(context: Context): Boolean {
        val am: AccessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // isEnabled is true whenever any accessibility service is turned on, whichever one it is.
        return am.isEnabled
    }

    // true when no SIM card is inserted
    private fun isSimCardAbsent(context: Context): Boolean {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return false
        val simState = telephonyManager.simState
        return simState == TelephonyManager.SIM_STATE_ABSENT
    }

    private fun reportAbnormal(data: TrafficGroup) {
        // A rule whose level is "none" still sends its code but leaves trafficLevel unchanged.
        if (data.level() != "none") {
            updateTrafficLevel(data.level())
        }

        CoroutineScope(Dispatchers.IO).launch {
            retry {
                getRepository().reportAbnormalUser(
                    abnormalCode = data.abnormalCode()
                )
            }
        }
    }

    private fun updateTrafficLevel(value: String) {
        // Levels match by substring. A "high" value always replaces the current level, "medium"
        // replaces it only if the current level has no "high", and "low" only if it has neither.
        // For example, with trafficLevel "medium", a "low" value is neither reported nor stored,
        // while a later "high" value is both.
        if (value.contains("high")) {
            getTrafficGroupingInfo().reportGroupingInfo(value)
            trafficLevel = value
        } else if (value.contains("medium") && !trafficLevel.contains("high")) {
            getTrafficGroupingInfo().reportGroupingInfo(value)
            trafficLevel = value
        } else if (value.contains("low") && !trafficLevel.contains("high")
            && !trafficLevel.contains("medium")
        ) {
            getTrafficGroupingInfo().reportGroupingInfo(value)
            trafficLevel = value
        }
    }
}
