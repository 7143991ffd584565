/*
 * Status bar form of SystemUIViewModel with no extra behaviour.
 */
package com.sd.lib.compose.systemui

class StatusBarViewModel : SystemUIViewModel<IStatusBarController>()
