package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCommon
import com.talnerio.lib.features.core.data.net.FeaturesApiGlobal
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryCommon
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.sd.lib.service.FService
import com.sd.lib.service.a_2

@FService
class FeaturesRepositoryCommonImpl : FeaturesRepositoryCommon {
  private val commonApi = a_2.d(FeaturesApiCommon::class.java, "")
  private val globalApi = a_2.d(FeaturesApiGlobal::class.java, "")
  private val userRepository = a_2.d(FeaturesRepositoryUser::class.java, "")
}
