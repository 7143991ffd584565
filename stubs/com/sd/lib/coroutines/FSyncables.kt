/*
 * Stand-in for the com.sd.lib coroutines library (served by no registry here): the FSyncable
 * factory. Calls of sync() made while one runs wait for it and get its result.
 */
package com.sd.lib.coroutines

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred

fun <T> FSyncable(onSync: suspend () -> T): FSyncable<T> = object : FSyncable<T> {
  private var running: CompletableDeferred<Result<T>>? = null

  override suspend fun sync(): Result<T> {
    val own = CompletableDeferred<Result<T>>()
    val current = synchronized(this) { running ?: own.also { running = it } }
    if (current !== own) return current.await()
    val result = try {
      Result.success(onSync())
    } catch (e: CancellationException) {
      own.cancel(e)
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    } finally {
      synchronized(this) { running = null }
    }
    own.complete(result)
    return result
  }
}
