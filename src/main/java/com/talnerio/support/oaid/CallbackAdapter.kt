package com.talnerio.support.oaid

/**
 * Passes results on to a callback that may be null.
 */
internal class CallbackAdapter(private val callback: HdOaid.Callback?) : HdOaid.Callback {
    override fun onSuccess(oaid: String) {
        callback?.onSuccess(oaid)
    }

    override fun onError(error: Throwable) {
        callback?.onError(error)
    }
}
