package com.talnerio.lib.features.core.http

/**
 * Marks a request of the features API: it carries the host's FSFeaturesHttpHeader headers.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FeaturesApi
