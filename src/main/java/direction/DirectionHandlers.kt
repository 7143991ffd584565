package direction

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import com.sd.lib.compose.refresh.DirectionHandler

/**
 * The handler for a scroll orientation. The refresh connection holds no refresh state, so none
 * of them consumes anything: the scroll and the fling pass on whole to the child.
 */
internal val Orientation?.DirectionHandlers: DirectionHandler
  get() = PassThrough

private object PassThrough : DirectionHandler {
  override fun consumePreScroll(available: Offset): Offset = Offset.Zero

  override fun consumePostScroll(available: Offset): Offset = Offset.Zero

  override suspend fun consumePreFling(available: Velocity): Velocity = Velocity.Zero
}
