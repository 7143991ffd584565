package com.sd.lib.coroutines

/** 数据同步 */
interface FSyncable<T> {
  /** 同步数据 */
  suspend fun sync(): Result<T>
}
