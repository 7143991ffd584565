/*
 * Keeps app info in a StateFlow and, while being constructed, hands an AboutInfo callback object
 * to the FSFeatureAboutInfo service. It resolves that service from ServiceRegistry, so that
 * service must be registered before this class is created.
 */
package com.talnerio.lib.features.core.data.repository.impl

import appinfo.AppInfoState
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryAppInfo
import com.talnerio.lib.features.export.FSFeatureAboutInfo
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry
import kotlinx.coroutines.flow.MutableStateFlow

@FService
class FeaturesRepositoryAppInfoImpl : FeaturesRepositoryAppInfo {
  private val appInfoState: MutableStateFlow<AppInfoState> = MutableStateFlow(AppInfoState())

  init {
    // This runs once for each instance, inside init, so the callback is registered as soon as the
    // repository is created.
    ServiceRegistry.get(FSFeatureAboutInfo::class.java, "").showAboutInfo(object : FSFeatureAboutInfo.AboutInfo {
      override suspend fun fetchAboutInfo() {
        TODO()
      }

      override suspend fun fetchOfficialWebsite(): String? {
        TODO()
      }

      override suspend fun fetchPackageName(): String? {
        TODO()
      }

      override suspend fun fetchProductType(): Int {
        TODO()
      }

    })
  }
}
