/*
 * Checks FragmentBindingDelegate with a minimal binding whose root is a plain TextView. The
 * fragment's view is created with performCreateView and no host. The binding is read twice while
 * the view lives, then again after the view is destroyed and recreated.
 */
package drama.dachuangnanningltd.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import drama.dachuangnanningltd.home.ktx.FragmentBindingDelegate
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The companion's bind is marked JvmStatic, so TextBinding gets a true Java static bind(View), and
 * the delegate is given only the class.
 */
class TextBinding(private val root: TextView) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = TextBinding(view as TextView)
    }
}

class TextFragment : Fragment() {
    val binding by FragmentBindingDelegate(TextBinding::class.java)

    /**
     * Returns an unparented TextView, which becomes the binding's root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)
}

@RunWith(RobolectricTestRunner::class)
class FragmentBindingDelegateTest {

    @Test
    fun bindsOnFirstUseAndRebindsAfterTheViewIsDestroyed() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val fragment = TextFragment()
        fragment.performCreateView(inflater, null, null)
        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)
        // A second read returns the same instance, so the binding is kept while the view lives.
        assertSame(first, fragment.binding)

        fragment.performDestroyView()
        fragment.performCreateView(inflater, null, null)
        val second = fragment.binding
        // After the view is destroyed and recreated, a new binding wraps the new view.
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }
}
