/*
 * Wires the features data layer into ServiceRegistry. init registers a factory for each of six Api
 * interfaces, every one built by the Retrofit instance registered under the "features" tag, then
 * registers nine repository implementation classes by type. The Api lambdas only run when the
 * registry invokes them, so the "features" Retrofit must be registered by then.
 */
package com.talnerio.lib.features.core.data

import android.content.Context
import com.talnerio.lib.features.core.data.net.FeaturesApiBurial
import com.talnerio.lib.features.core.data.net.FeaturesApiCommon
import com.talnerio.lib.features.core.data.net.FeaturesApiCurrency
import com.talnerio.lib.features.core.data.net.FeaturesApiGlobal
import com.talnerio.lib.features.core.data.net.FeaturesApiSession
import com.talnerio.lib.features.core.data.net.FeaturesApiUser
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryAdImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryAppInfoImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryBurialImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryCommonImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryCurrencyImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryGlobalInfoImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryRuleImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositorySessionImpl
import com.talnerio.lib.features.core.data.repository.impl.FeaturesRepositoryUserImpl
import com.sd.lib.service.ServiceRegistry
import retrofit2.Retrofit

object FeaturesCoreData {

  /**
   * Registration order here is Apis, then repositories; each Api entry is a lambda, so the
   * Retrofit lookup inside it happens when the registry invokes it, not during init.
   */
  fun init(context: Context, isRelease: Boolean) {
    // Api services, created from the Retrofit instance registered under the "features" tag
    ServiceRegistry.registerFactory(FeaturesApiGlobal::class.java) {
      // Retrofit.create returns a dynamic proxy implementing the interface's annotated methods, so
      // each run of this lambda yields a new proxy.
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiGlobal::class.java)
    }
    ServiceRegistry.registerFactory(FeaturesApiUser::class.java) {
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiUser::class.java)
    }
    ServiceRegistry.registerFactory(FeaturesApiCommon::class.java) {
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiCommon::class.java)
    }
    ServiceRegistry.registerFactory(FeaturesApiSession::class.java) {
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiSession::class.java)
    }
    ServiceRegistry.registerFactory(FeaturesApiCurrency::class.java) {
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiCurrency::class.java)
    }
    // Same pattern as above: the Burial Api shares the "features" Retrofit, so its base URL and
    // converters are those of that instance.
    ServiceRegistry.registerFactory(FeaturesApiBurial::class.java) {
      ServiceRegistry.get(Retrofit::class.java, "features").create(FeaturesApiBurial::class.java)
    }

    // Repositories
    ServiceRegistry.registerImpl(FeaturesRepositoryGlobalInfoImpl::class.java)
    // Repositories are registered by implementation class alone; which interfaces each one is
    // exposed under and how it is constructed are decided by ServiceRegistry.
    ServiceRegistry.registerImpl(FeaturesRepositoryUserImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryRuleImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryAdImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryCommonImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryAppInfoImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositorySessionImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryCurrencyImpl::class.java)
    ServiceRegistry.registerImpl(FeaturesRepositoryBurialImpl::class.java)
  }
}
