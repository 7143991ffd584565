/*
 * Stand-in for androidx.startup.Initializer (an AAR that no registry here serves as a jar):
 * a component that InitializationProvider runs at the application's start.
 */
package androidx.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
