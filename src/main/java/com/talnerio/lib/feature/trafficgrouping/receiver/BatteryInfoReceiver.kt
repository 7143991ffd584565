/*
 * Listens for battery-change broadcasts, copies the level, voltage, temperature and scale extras
 * into fields, and turns the status, health, plug and presence codes into Chinese labels. After
 * each delivery it recomputes one shared flag from the level and charging state, using the
 * threshold from the TrafficGroup config. Callers set that config and register through the
 * companion, then read the flag through isFullyCharged(). The config and the flag are static, so
 * every registered instance writes the same values.
 */
package com.talnerio.lib.feature.trafficgrouping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import model.TrafficGroup
import kotlin.jvm.JvmStatic

class BatteryInfoReceiver : BroadcastReceiver() {
    //电池电量，0-最大值
    var level: Int = 0

    //电池检测范围的最大值
    var scale: Int = 0

    //电池电压
    var voltage: Int = 0

    //温度
    var temperature: Double = 0.0

    //电池状态
    var statusText: String? = null

    //电池健康状况
    var healthText: String? = null

    //充电方式
    var plugText: String? = null

    //电池类型
    var technology: String? = null

    //当前是否使用电池
    var presentText: String? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Only the battery-change action fills the fields. The temperature extra is in tenths of a
        // degree Celsius, so 315 becomes 31.5.
        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            //获取当前电量
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            //电池电压
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            //获取温度
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0
            //电池类型
            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
            //获取电池检测范围的最大值
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)

            //获取电池状态
            val status = intent.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN
            )
            // A status code outside these five leaves statusText as it was, so the label can come
            // from an earlier broadcast.
            when (status) {
                BatteryManager.BATTERY_STATUS_CHARGING -> statusText = "充电状态"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> statusText = "放电状态"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> statusText = "未充电"
                BatteryManager.BATTERY_STATUS_FULL -> statusText = "充满电"
                BatteryManager.BATTERY_STATUS_UNKNOWN -> statusText = "未知道状态"
            }

            //电池健康状况
            val healthType = intent.getIntExtra(
                BatteryManager.EXTRA_HEALTH,
                BatteryManager.BATTERY_HEALTH_UNKNOWN
            )
            // Unlisted health codes fall to the empty branch and keep the previous healthText.
            when (healthType) {
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> healthText = "未知错误"
                BatteryManager.BATTERY_HEALTH_GOOD -> healthText = "状态良好"
                BatteryManager.BATTERY_HEALTH_DEAD -> healthText = "电池没有电"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> healthText = "电池电压过高"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> healthText = "电池过热"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> healthText = "未指定故障"
                BatteryManager.BATTERY_HEALTH_COLD -> healthText = "电池过冷"
                else -> {}
            }

            //充电方式判断，交流电//USB//无线充电
            val chargeType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            // Only AC, USB and wireless set plugText; any other value, including 0 when unplugged,
            // keeps the previous label.
            when (chargeType) {
                BatteryManager.BATTERY_PLUGGED_AC -> plugText = "AC充电"
                BatteryManager.BATTERY_PLUGGED_USB -> plugText = "USB充电"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> plugText = "无线充电"
            }

            // A missing EXTRA_PRESENT extra counts as no battery.
            val isPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
            if (isPresent) {
                presentText = "存在电池"
            } else {
                presentText = "不存在电池"
            }
        }
        // This runs after every delivery, not only for matching actions. The level is compared
        // raw, not as level over scale, so batteryThreshold() must use the same units. With a
        // threshold of 80, a level of 85 while charging or full gives true, while 85 discharging
        // or 79 charging gives false. A null statusText compares as not equal.
        config?.apply {
            //所以对于充电状态  参与
            fullyCharged = level >= batteryThreshold() && (statusText.equals("充电状态") || statusText.equals("充满电"))
            Log.d(
                "feature",
                "isFullyCharged:" + fullyCharged + " 电量：" + level + "  电池状态：" + statusText + " " + presentText
            )
        } ?: run {
            // Without a config the flag is forced to false, whatever the battery state.
            fullyCharged = false
        }
    }


    /**
     * Shared by every instance: register writes config, each onReceive writes fullyCharged, and
     * isFullyCharged reads it.
     */
    companion object {
        private var config: TrafficGroup? = null
        /**
         * Stays false until the first broadcast after registration is handled.
         */
        private var fullyCharged: Boolean = false
        fun isFullyCharged(): Boolean {
            return fullyCharged
        }

        /**
         * Stores the config before registering so the first delivery already compares against it.
         * Battery-change broadcasts are sticky, so the current state arrives right after
         * registration. Each call registers one more new receiver instance.
         */
        @JvmStatic
        fun register(context: Context, data: TrafficGroup) {

            setConfig(data)
            context.registerReceiver(
                BatteryInfoReceiver(),
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        }

        /**
         * Passing null makes the next broadcast reset the flag to false.
         */
        fun setConfig(config: TrafficGroup?) {
            this.config = config
        }
    }
}
