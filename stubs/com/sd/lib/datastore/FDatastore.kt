/*
 * Stand-in for the com.sd.lib datastore library (served by no registry here): one store per
 * @DatastoreType id, held in memory for the life of the process.
 */
package com.sd.lib.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FDatastore {
  private val stores = HashMap<String, DatastoreApi<*>>()

  /** The store of [clazz], which must carry @DatastoreType. */
  @Suppress("UNCHECKED_CAST")
  @Synchronized
  fun <T> get(clazz: Class<T>): DatastoreApi<T> {
    val id = requireNotNull(clazz.getAnnotation(DatastoreType::class.java)) {
      "${clazz.name} has no @DatastoreType"
    }.id
    return stores.getOrPut(id) { MemoryStore<T>() } as DatastoreApi<T>
  }

  private class MemoryStore<T> : DatastoreApi<T> {
    private val data = MutableStateFlow<T?>(null)
    private val mutex = Mutex()

    override fun getData(): Flow<T?> = data

    override suspend fun update(transform: suspend (T) -> T): T? = mutex.withLock {
      val current = data.value ?: return@withLock null
      transform(current).also { data.value = it }
    }

    override suspend fun initIfNull(transform: suspend () -> T): T = mutex.withLock {
      data.value ?: transform().also { data.value = it }
    }

    override suspend fun editData(transform: suspend (T?) -> T): T = mutex.withLock {
      transform(data.value).also { data.value = it }
    }
  }
}
