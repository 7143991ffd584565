package com.sd.lib.coroutines

/** 数据同步 */
interface FSyncable<T>
