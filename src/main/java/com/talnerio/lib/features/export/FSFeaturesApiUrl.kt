/*
 * The host implements this single nullable property to point feature requests at another address.
 */
package com.talnerio.lib.features.export

/**
 * 功能模块接口地址，由宿主提供；null 时使用默认地址
 */
interface FSFeaturesApiUrl {
    val apiUrl: String?
}
