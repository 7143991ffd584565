/*
 * Disposal hook for a refresh indicator effect: when Compose disposes the effect, it unregisters
 * its expand callback from the refresh state.
 */
package com.sd.lib.compose.refresh.indicator

import androidx.compose.runtime.DisposableEffectResult
import com.sd.lib.compose.refresh.FRefreshState

internal class DefaultRefreshIndicatorEffect : DisposableEffectResult {
  lateinit var state: FRefreshState
  /**
   * Both lateinit fields must be set before Compose calls dispose, otherwise reading them throws.
   */
  lateinit var callback: suspend () -> Unit

  override fun dispose() {
    state.removeExpandCallback(callback)
  }
}
