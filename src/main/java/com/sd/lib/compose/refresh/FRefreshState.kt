/*
 * Refresh state contract; only removal of a suspending expand callback is declared here.
 */
package com.sd.lib.compose.refresh

interface FRefreshState {
  /** 移除展开回调 */
  fun removeExpandCallback(callback: suspend () -> Unit)
}
