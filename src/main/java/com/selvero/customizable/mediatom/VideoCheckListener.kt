/*
 * Reward check listener handed to the reward video builder; its callback takes no action.
 */
package com.selvero.customizable.mediatom

import com.fl.saas.base.interfaces.AdViewVideoCheckListener

class VideoCheckListener :AdViewVideoCheckListener {
    override fun onVideoCheckReward(info: String?) {
    }

}
