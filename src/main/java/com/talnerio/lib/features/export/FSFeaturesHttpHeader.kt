/*
 * A single nullable map, whose keys and values may also be null.
 */
package com.talnerio.lib.features.export

/**
 * 功能模块接口请求头，由宿主提供
 */
interface FSFeaturesHttpHeader {
    val header: Map<String?, String?>?
}
