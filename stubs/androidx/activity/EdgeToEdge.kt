/*
 * Stand-in for androidx.activity's edge-to-edge call (an AAR that no registry here serves as a
 * jar): the window draws behind transparent system bars.
 */
package androidx.activity

import android.graphics.Color

fun ComponentActivity.enableEdgeToEdge() {
  window.setDecorFitsSystemWindows(false)
  window.statusBarColor = Color.TRANSPARENT
  window.navigationBarColor = Color.TRANSPARENT
}
