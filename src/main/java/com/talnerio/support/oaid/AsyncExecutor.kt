package com.talnerio.support.oaid

import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a background thread.
 */
internal object AsyncExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
