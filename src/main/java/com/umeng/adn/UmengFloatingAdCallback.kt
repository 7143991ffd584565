/*
 * Callback contract that adds floating-banner show, error, close and click events.
 */
package com.umeng.adn

import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback

abstract class UmengFloatingAdCallback : HdAdUnionCallback(){
    abstract fun umAdShowSuccess()
    abstract fun umAdShowError()
    abstract fun umAdClose()
    abstract fun umAdClick()
}
