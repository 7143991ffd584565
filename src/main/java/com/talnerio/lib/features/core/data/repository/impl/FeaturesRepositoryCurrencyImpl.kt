package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCurrency
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryCurrency
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.sd.lib.service.FService
import com.sd.lib.service.a_2

@FService
class FeaturesRepositoryCurrencyImpl : FeaturesRepositoryCurrency {
  private val currencyApi = a_2.d(FeaturesApiCurrency::class.java, "")

  private val userRepository = a_2.d(FeaturesRepositoryUser::class.java, "")
}
