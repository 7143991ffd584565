package threads

/**
 * Runs a block on a new thread.
 */
object ThreadLauncher {
    @JvmStatic
    fun launch(block: () -> Unit) {
        Thread(block).start()
    }
}
