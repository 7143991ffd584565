/*
 * Stand-in for the com.sd.lib service library (served by no registry here): marks a class that
 * ServiceRegistry.registerImpl binds to the interfaces it implements.
 */
package com.sd.lib.service

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FService
