/*
 * Detaches a controller from a status bar view model when Compose disposes the effect.
 */
package com.sd.lib.compose.systemui

import androidx.compose.runtime.DisposableEffectResult

internal class StatusBarControllerEffect : DisposableEffectResult {
  lateinit var viewModel: StatusBarViewModel
  lateinit var controller: IStatusBarController

  override fun dispose() {
    viewModel.detachController(controller)
  }
}
