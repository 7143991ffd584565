package brightness

import com.sd.lib.compose.systemui.IBrightnessStack

/**
 * Brightness requests in the order they came; the last one is in force. onChanged is called
 * with the new last entry after each change.
 */
open class BrightnessStack : IBrightnessStack {
  private val stack = mutableListOf<Brightness>()

  fun add(brightness: Brightness) {
    synchronized(stack) { stack.add(brightness) }
    onChanged(last())
  }

  override fun last(): Brightness? = synchronized(stack) { stack.lastOrNull() }

  /** Removes the latest entry equal to [brightness]; nothing changes when there is none. */
  override fun remove(brightness: Brightness) {
    val removed = synchronized(stack) {
      val index = stack.lastIndexOf(brightness)
      if (index >= 0) stack.removeAt(index)
      index >= 0
    }
    if (removed) onChanged(last())
  }

  /** 亮度发生变化时回调 */
  open fun onChanged(brightness: Brightness?) {}
}
