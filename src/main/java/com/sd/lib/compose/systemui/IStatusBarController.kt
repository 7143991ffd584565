/*
 * Controller type used by StatusBarViewModel; it adds nothing to ISystemUIController.
 */
package com.sd.lib.compose.systemui

interface IStatusBarController : ISystemUIController
