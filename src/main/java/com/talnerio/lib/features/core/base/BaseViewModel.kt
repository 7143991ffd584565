/*
 * Open ViewModel base typed by S and E; it adds no members.
 */
package com.talnerio.lib.features.core.base

import androidx.lifecycle.ViewModel

open class BaseViewModel<S, E> : ViewModel()
