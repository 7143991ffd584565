package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCommon
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryRule
import com.sd.lib.service.FService
import com.sd.lib.service.a_2

@FService
class FeaturesRepositoryRuleImpl : FeaturesRepositoryRule {
  private val commonApi = a_2.d(FeaturesApiCommon::class.java, "")
}
