package app.form

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by viewBinding(FooBinding::bind)`: binds the fragment's view on first use and drops
 * the binding when that view is destroyed, so the next view gets a fresh one.
 */
fun <T : ViewBinding> Fragment.viewBinding(binding: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
        private var value: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            value?.let { return it }
            val view = thisRef.requireView()
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            return binding(view).also { value = it }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            value = null
        }
    }
