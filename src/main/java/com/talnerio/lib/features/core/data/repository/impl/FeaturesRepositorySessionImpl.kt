/*
 * Holds the session network API, resolved from ServiceRegistry once during construction, as this
 * repository's only dependency.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.net.FeaturesApiSession
import com.talnerio.lib.features.core.data.repository.FeaturesRepositorySession
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry

@FService
class FeaturesRepositorySessionImpl : FeaturesRepositorySession {
  private val sessionApi = ServiceRegistry.get(FeaturesApiSession::class.java, "")
}
