/*
 * Controller type used by NavigationBarViewModel; it adds nothing to ISystemUIController.
 */
package com.sd.lib.compose.systemui

interface INavigationBarController : ISystemUIController
