/*
 * The host receives an AboutInfo whose suspend fetchers supply the website, package name and
 * product type.
 */
package com.talnerio.lib.features.export

/**
 * 关于信息，由宿主展示
 */
interface FSFeatureAboutInfo {
    fun showAboutInfo(aboutInfo: AboutInfo)

    interface AboutInfo {
        suspend fun fetchAboutInfo()
        suspend fun fetchOfficialWebsite(): String?
        suspend fun fetchPackageName(): String?
        suspend fun fetchProductType(): Int
    }
}
