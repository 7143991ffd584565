package com.umeng.adn

import android.content.Context
import android.view.View
import com.velrilio.sdk.custom.WMCustomBannerAdapter

class UmengBannerAdapter : WMCustomBannerAdapter() {

    override fun getBannerView(): View? {
        return null
    }

    /**
     * Always false, so this adapter never reports a banner as ready.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun destroyAd() {

    }

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {

    }

}
