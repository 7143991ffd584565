/*
 * Base controller that the system UI view models call to show or hide a bar.
 */
package com.sd.lib.compose.systemui

interface ISystemUIController {
  /** 是否可见 */
  fun setVisible(visible: Boolean)
}
