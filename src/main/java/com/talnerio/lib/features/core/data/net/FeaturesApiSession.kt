/*
 * Declares an internal API interface with no members, so it sends nothing.
 */
package com.talnerio.lib.features.core.data.net

internal interface FeaturesApiSession
