/*
 * Stand-in for the com.sd.lib retry library (served by no registry here).
 */
package com.sd.lib.retry

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block] until it returns, at most [maxCount] times, waiting a second between tries.
 * Returns the block's value, or the last failure once every try has failed.
 */
suspend fun <T> retry(maxCount: Int = Int.MAX_VALUE, block: suspend () -> T): Result<T> {
  var failure: Throwable = IllegalArgumentException("maxCount $maxCount")
  for (i in 0 until maxCount) {
    if (i > 0) delay(1000)
    try {
      return Result.success(block())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      failure = e
    }
  }
  return Result.failure(failure)
}
