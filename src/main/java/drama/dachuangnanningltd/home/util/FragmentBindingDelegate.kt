/*
 * Lazily creates and caches a ViewBinding for a Fragment's view, calling the binding class's
 * static bind(View) on first access and resetting the cache when the view lifecycle reaches
 * ON_DESTROY.
 */
package drama.dachuangnanningltd.home.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(private val bindingClass: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {
    var binding: VB? = null
    var bound = false
    /**
     * Private here, so the binding is read only through the delegated property; throws
     * NullPointerException if nothing is cached.
     */
    private fun requireBinding(): VB {
        return binding!!
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!bound) {
            // The observer resets both fields so the following read takes this branch again and
            // binds the new view.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    binding = null
                    bound = false
                }
            })
            // Calls the generated static bind(View) of the binding class
            binding = bindingClass.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView()) as VB
            bound = thisRef.viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
            return requireBinding()
        } else {
            return requireBinding()
        }
    }
}
