/*
 * Reports user behaviour events through the FeaturesApiBurial network API, passing each response
 * through ResponseUnwrapper.unwrap.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiBurial
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryBurial
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry
import netutil.ResponseUnwrapper

@FService
class FeaturesRepositoryBurialImpl : FeaturesRepositoryBurial {
  /**
   * This is resolved once, when the instance is constructed, so the API service must be registered
   * before this repository is created.
   */
  private val burialApi = ServiceRegistry.get(FeaturesApiBurial::class.java, "")

  /**
   * Both arguments are passed through unchanged; the response's data is not used.
   */
  override suspend fun reportUserBehavior(userBehaviorType: Int, remark: String) {
    ResponseUnwrapper.unwrap(burialApi.reportUserBehavior(userBehaviorType, remark))
  }
}
