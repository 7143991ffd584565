/*
 * Stand-in for androidx.viewbinding.ViewBinding (an AAR that no registry here serves as a jar):
 * the type of a generated view binding.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
