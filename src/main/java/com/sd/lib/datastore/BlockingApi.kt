/*
 * Blocking form of initIfNull: it runs inside runBlocking and holds the calling thread until it
 * returns.
 */
package com.sd.lib.datastore

import kotlinx.coroutines.runBlocking

fun <T> DatastoreApi<T>.initIfNullBlocking(
  transform: suspend () -> T
): T? = runBlocking {
  initIfNull(transform)
}
