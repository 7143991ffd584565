/*
 * Stand-in for androidx.activity.ComponentActivity (an AAR that no registry here serves as a jar):
 * a plain android.app.Activity with the members that the project's code calls.
 */
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
