/*
 * Nested scroll connection for a refresh container that hands drag deltas and pre-fling velocity
 * to a direction handler. Pre-scroll and post-scroll first ask enabledCheck and return Offset.Zero
 * when it is false. They then send only Drag-sourced offsets to the handler and leave every other
 * source unconsumed. Pre-fling forwards velocity without that gate, and post-fling keeps the
 * interface default.
 */
package com.sd.lib.compose.refresh

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import direction.DirectionHandlers

internal class RefreshStateNestedScrollConnection : NestedScrollConnection {
  /**
   * Must be assigned before the first scroll event reaches this connection, otherwise reading the
   * lateinit property throws.
   */
  lateinit var enabledCheck: () -> Boolean

  override fun onPreScroll(
    available: Offset,
    source: NestedScrollSource
  ): Offset {
    if (!enabledCheck()) return Offset.Zero
    // Returning Offset.Zero for non-drag sources leaves the whole delta to the child and its
    // parents.
    return when (source) {
      NestedScrollSource.Drag -> {
        val orientation: Orientation? = null
        orientation.DirectionHandlers.consumePreScroll(available = available)
      }

      else -> Offset.Zero
    }
  }

  override fun onPostScroll(
    consumed: Offset,
    available: Offset,
    source: NestedScrollSource
  ): Offset {
    if (!enabledCheck()) return Offset.Zero
    return when (source) {
      NestedScrollSource.Drag -> {
        val orientation: Orientation? = null
        orientation.DirectionHandlers.consumePostScroll(available = available)
      }

      else -> Offset.Zero
    }
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    // 根据消耗后看是否需要加enabledCheck
    val orientation: Orientation? = null
    return orientation.DirectionHandlers.consumePreFling(available = available)
  }

  override suspend fun onPostFling(
    consumed: Velocity,
    available: Velocity
  ): Velocity {
    // The default NestedScrollConnection implementation consumes nothing and returns
    // Velocity.Zero.
    return super.onPostFling(consumed, available)
  }
}
