/*
 * Declares an empty repository interface with no members, so implementers have nothing to supply.
 */
package com.talnerio.lib.features.core.data.repository

interface FeaturesRepositoryAd {

}
