/*
 * Holds the common network API, the global network API and the user repository. Each is resolved
 * from ServiceRegistry when the instance is constructed.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiCommon
import com.talnerio.lib.features.core.data.net.FeaturesApiGlobal
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryCommon
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry

@FService
class FeaturesRepositoryCommonImpl : FeaturesRepositoryCommon {
  private val commonApi = ServiceRegistry.get(FeaturesApiCommon::class.java, "")
  private val globalApi = ServiceRegistry.get(FeaturesApiGlobal::class.java, "")
  /**
   * This depends on the FeaturesRepositoryUser service, so constructing this class also resolves
   * that repository from the registry.
   */
  private val userRepository = ServiceRegistry.get(FeaturesRepositoryUser::class.java, "")
}
