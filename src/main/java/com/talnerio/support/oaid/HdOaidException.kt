/*
 * A checked exception with a message that can also wrap the underlying cause.
 */
package com.talnerio.support.oaid

/**
 * OAID 获取失败
 */
class HdOaidException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
