/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (an AAR that no registry here serves as a jar):
 * the ComponentActivity stand-in with the members that the project's code calls.
 */
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}
