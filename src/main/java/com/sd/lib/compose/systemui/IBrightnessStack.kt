/*
 * Read-and-remove view of a stack of Brightness entries.
 */
package com.sd.lib.compose.systemui

import brightness.Brightness

interface IBrightnessStack {
  /**
   * SystemUIViewModel treats a null result as an empty stack.
   */
  fun last(): Brightness?
  fun remove(brightness: Brightness)
}
