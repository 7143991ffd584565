/*
 * When Compose disposes the effect, removes this effect's own Brightness entry from the given
 * stack.
 */
package com.sd.lib.compose.systemui

import androidx.compose.runtime.DisposableEffectResult
import brightness.Brightness

internal class NavigationBarBrightnessEffect : DisposableEffectResult {
  lateinit var stack: IBrightnessStack
  /**
   * Both fields must be set before dispose runs, otherwise reading the lateinit properties throws.
   */
  lateinit var brightness: Brightness

  override fun dispose() {
    stack.remove(brightness)
  }
}
