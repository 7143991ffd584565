/*
 * Contract for handlers that take part of a nested scroll offset or fling velocity and return the
 * part they consumed.
 */
package com.sd.lib.compose.refresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

internal interface DirectionHandler {
  fun consumePreScroll(available: Offset): Offset

  fun consumePostScroll(available: Offset): Offset

  suspend fun consumePreFling(available: Velocity): Velocity
}
