/*
 * View model that shows or hides one system bar based on a brightness stack. Each onChanged from
 * the stack calls updateVisibility. That tells the attached controller to be visible only while
 * last() returns null. Controllers are attached through the public controller property, detached
 * by identity, and dropped when the view model is cleared.
 */
package com.sd.lib.compose.systemui

import androidx.lifecycle.ViewModel
import brightness.BrightnessStack
import brightness.Brightness

sealed class SystemUIViewModel<T : ISystemUIController> : ViewModel() {
  /**
   * Volatile, so a controller set on one thread is seen when updateVisibility reads it on another.
   */
  @Volatile
  var controller: T? = null

  val brightnessStack: IBrightnessStack = object : BrightnessStack() {
    /** 亮度发生变化时回调 */
    override fun onChanged(brightness: Brightness?) {
      updateVisibility()
    }
  }

  fun detachController(controller: T) {
    // Identity check: if a newer controller was attached before an older effect disposes, that
    // older dispose leaves the newer one in place.
    if (this.controller === controller) {
      this.controller = null
    }
  }

  private fun updateVisibility() {
    // With no controller attached the change is dropped, and nothing here replays it when a
    // controller attaches later.
    val controller = this.controller ?: return
    // Example: with one entry on the stack last() is non-null, so setVisible(false); with the
    // stack empty last() is null, so setVisible(true).
    controller.setVisible(brightnessStack.last() == null)
  }

  override fun onCleared() {
    super.onCleared()
    // Drops the reference so the cleared view model no longer calls into the controller.
    controller = null
  }
}
