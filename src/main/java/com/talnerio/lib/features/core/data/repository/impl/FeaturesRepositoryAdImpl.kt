/*
 * Registers an empty FeaturesRepositoryAd implementation as an @FService, adding no behaviour of
 * its own.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryAd
import com.sd.lib.service.FService

@FService
class FeaturesRepositoryAdImpl : FeaturesRepositoryAd
