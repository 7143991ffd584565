package appcontext

import android.content.Context

/**
 * Holds the application context that ContextInitializer hands in at the app's start.
 */
object ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun setup(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
