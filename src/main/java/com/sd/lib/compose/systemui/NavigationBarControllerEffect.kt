/*
 * Detaches a controller from a navigation bar view model when Compose disposes the effect.
 */
package com.sd.lib.compose.systemui

import androidx.compose.runtime.DisposableEffectResult

internal class NavigationBarControllerEffect : DisposableEffectResult {
  lateinit var viewModel: NavigationBarViewModel
  lateinit var controller: INavigationBarController

  override fun dispose() {
    viewModel.detachController(controller)
  }
}
