package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiBurial
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryBurial
import com.sd.lib.service.FService
import com.sd.lib.service.a_2
import mapper.unwrap

@FService
class FeaturesRepositoryBurialImpl : FeaturesRepositoryBurial {
  private val burialApi = a_2.d(FeaturesApiBurial::class.java, "")

  /**
   * Both arguments are passed through unchanged, and unwrap() on the response must yield Unit to
   * match this return type.
   */
  override suspend fun reportUserBehavior(userBehaviorType: Int, remark: String) {
    return burialApi.reportUserBehavior(userBehaviorType, remark).unwrap()
  }
}
