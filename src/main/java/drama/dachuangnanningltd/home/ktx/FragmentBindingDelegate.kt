/*
 * Provides a Fragment's ViewBinding as a delegated property: the first read binds the current view
 * by reflection and caches it, and a view-lifecycle observer clears the cache on ON_DESTROY so a
 * recreated view is bound afresh.
 */
package drama.dachuangnanningltd.home.ktx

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
    fun requireBinding(): VB {
        return binding!!
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!bound) {
            // Needs a created view; viewLifecycleOwner and requireView throw otherwise.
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
            // A read after the view lifecycle is DESTROYED returns a binding but leaves it
            // uncached, so the next read binds again.
            bound = thisRef.viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
            return requireBinding()
        } else {
            return requireBinding()
        }
    }
}
