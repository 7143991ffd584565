/*
 * The host registers an Updater; every user field passed to update may be null.
 */
package com.talnerio.lib.features.export

/**
 * 用户信息，宿主通过 Updater 更新
 */
interface FSFeatureUserInfo {
    fun registerUpdater(updater: Updater)

    interface Updater {
        fun update(userID: String?, username: String?, avatar: String?, hasBindWechat: Boolean?)
    }
}
