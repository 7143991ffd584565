/*
 * Data store access contract: a nullable data flow, plus suspending calls that update, initialise
 * or always write the data and return the result.
 */
package com.sd.lib.datastore

import kotlinx.coroutines.flow.Flow

interface DatastoreApi<T> {
  /** 返回数据流 */
  fun getData(): Flow<T?>

  /**
   * 更新数据，如果当前数据是null，则不更新
   * @return 返回更新后的数据
   */
  suspend fun update(transform: suspend (T) -> T): T?

  /** 如果数据是null，则初始化数据 */
  suspend fun initIfNull(
    transform: suspend () -> T
  ): T

  /**
   * 更新数据
   * @return 返回更新后的数据
   */
  suspend fun editData(
    transform: suspend (T?) -> T
  ): T
}
