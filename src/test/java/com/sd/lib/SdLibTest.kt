/*
 * Exercises three small library parts under Robolectric. The first is the androidx startup
 * provider, which fills the app context holder. The second is the refresh nested-scroll
 * connection, which must consume nothing. The third is the status bar view model, with its
 * brightness stack and the two effects that detach from it. The status bar test is one sequence on
 * a single view model: a pushed brightness hides the bar, the brightness effect's dispose pops it
 * and shows the bar again, and a controller effect detaches only its own controller. Clearing the
 * view model store then drops the controller.
 */
package com.sd.lib

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.ViewModelStore
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import appcontext.ContextHolder
import brightness.Brightness
import brightness.BrightnessStack
import com.sd.lib.compose.refresh.RefreshStateNestedScrollConnection
import com.sd.lib.compose.systemui.IStatusBarController
import com.sd.lib.compose.systemui.StatusBarBrightnessEffect
import com.sd.lib.compose.systemui.StatusBarControllerEffect
import com.sd.lib.compose.systemui.StatusBarViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdLibTest {

    @Test
    fun theStartupProviderHandsTheApplicationContextToTheHolder() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Robolectric creates no manifest provider by itself: this is what the app's start does
        Robolectric.setupContentProvider(InitializationProvider::class.java, "drama.dachuangnanningltd.home.androidx-startup")
        // The holder must hold the very same Application instance, which is why the check uses
        // assertSame rather than equality.
        assertSame(app, ContextHolder.context)
    }

    @Test
    fun refreshConnectionPassesScrollAndFlingThrough() = runBlocking {
        val connection = RefreshStateNestedScrollConnection()
        // enabledCheck reads this local var on every call, so flipping it between calls changes
        // the connection's state without creating a new one.
        var enabled = false
        connection.enabledCheck = { enabled }
        val drag = Offset(0f, 30f)
        // With the check off and again with it on, the pre-scroll consumes nothing of a 30 px
        // downward drag.
        assertEquals(Offset.Zero, connection.onPreScroll(drag, NestedScrollSource.UserInput))
        enabled = true
        assertEquals(Offset.Zero, connection.onPreScroll(drag, NestedScrollSource.UserInput))
        // The post-scroll and both fling phases also return zero, so the connection consumes no
        // scroll or fling of its own.
        assertEquals(Offset.Zero, connection.onPostScroll(Offset.Zero, drag, NestedScrollSource.SideEffect))
        assertEquals(Velocity.Zero, connection.onPreFling(Velocity(0f, 500f)))
        assertEquals(Velocity.Zero, connection.onPostFling(Velocity.Zero, Velocity(0f, 500f)))
    }

    @Test
    fun aBrightnessOnTheStackHidesTheAttachedBarUntilDetached() {
        val visibility = mutableListOf<Boolean>()
        val controller = object : IStatusBarController {
            override fun setVisible(visible: Boolean) {
                visibility.add(visible)
            }
        }
        val viewModel = StatusBarViewModel()
        viewModel.controller = controller
        // The cast to BrightnessStack is needed to call add and last, and it throws if the view
        // model holds another stack type.
        val stack = viewModel.brightnessStack as BrightnessStack
        // Pushing Dark makes the view model hide the attached bar at once, which records a single
        // setVisible(false).
        stack.add(Brightness.Dark)
        assertEquals(listOf(false), visibility)

        // An effect bound to the same stack and brightness removes that entry on dispose. With the
        // stack empty, last() gives null and the bar is shown again.
        StatusBarBrightnessEffect().apply { this.stack = stack; brightness = Brightness.Dark }.dispose()
        assertNull(stack.last())
        assertEquals(listOf(false, true), visibility)

        // a stale controller's effect leaves the attached one
        StatusBarControllerEffect().apply {
            this.viewModel = viewModel
            this.controller = object : IStatusBarController {
                override fun setVisible(visible: Boolean) {}
            }
        }.dispose()
        assertSame(controller, viewModel.controller)
        // Only an effect that holds the attached controller clears it on dispose.
        StatusBarControllerEffect().apply { this.viewModel = viewModel; this.controller = controller }.dispose()
        assertNull(viewModel.controller)

        // Once reattached, the controller is cleared again when ViewModelStore.clear calls the
        // view model's onCleared.
        viewModel.controller = controller
        val store = ViewModelStore()
        store.put("status", viewModel)
        store.clear()
        assertNull(viewModel.controller)
    }
}
