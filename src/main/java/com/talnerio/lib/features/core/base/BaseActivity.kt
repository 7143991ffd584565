/*
 * Subclass activities get edge-to-edge drawing, switched on in onCreate just after the superclass
 * setup.
 */
package com.talnerio.lib.features.core.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

open class BaseActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
  }
}
