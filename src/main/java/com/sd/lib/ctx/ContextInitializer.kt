/*
 * App Startup initializer that hands the context it receives to ContextHolder.setup and returns
 * that same context.
 */
package com.sd.lib.ctx

import android.content.Context
import androidx.startup.Initializer
import appcontext.ContextHolder

class ContextInitializer : Initializer<Context> {
  override fun create(context: Context): Context {
    ContextHolder.setup(context)
    return context
  }

  override fun dependencies(): List<Class<out Initializer<*>>> {
    // An empty list means App Startup does not need to run any other initializer before this one.
    return emptyList()
  }
}
