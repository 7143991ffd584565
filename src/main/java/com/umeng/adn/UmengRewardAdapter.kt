package com.umeng.adn

import android.app.Activity
import android.content.Context

import com.velrilio.sdk.custom.WMCustomRewardAdapter

class UmengRewardAdapter : WMCustomRewardAdapter() {
    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {

    }

    override fun destroyAd() {

    }

    /**
     * Always false: loadAd requests nothing, so no ad ever becomes ready.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun showAd(activity: Activity?, options: HashMap<String, String>?, serverExtra: Map<String, Any>?) {

    }
}
