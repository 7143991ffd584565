/*
 * Stand-in for the com.sd.lib datastore library (served by no registry here): names the store
 * that FDatastore keeps for a type.
 */
package com.sd.lib.datastore

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DatastoreType(val id: String)
