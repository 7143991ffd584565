/*
 * Holds the currency network API and the user repository, both resolved from ServiceRegistry
 * during construction.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCurrency
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryCurrency
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry

@FService
class FeaturesRepositoryCurrencyImpl : FeaturesRepositoryCurrency {
  private val currencyApi = ServiceRegistry.get(FeaturesApiCurrency::class.java, "")

  /**
   * Creating this class also resolves FeaturesRepositoryUser, so that service must already be
   * registered.
   */
  private val userRepository = ServiceRegistry.get(FeaturesRepositoryUser::class.java, "")
}
