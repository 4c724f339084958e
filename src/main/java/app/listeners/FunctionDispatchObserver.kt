/*
 * Forwards each emitted value to a typed callback in one of three ways picked by kind. Because
 * target is already typed, no branch needs a cast.
 */
package app.listeners

import androidx.lifecycle.Observer
import br.com.evravik.bmcommons.extensions.notifyFirstOfPair
import br.com.dorvolio.ib.signup.epv.info.EpvInfoFragment

// Shared observer; kind selects which action handles the emitted value.
class FunctionDispatchObserver(
    val target: Function1<Any?, Unit>,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(option: Any?) {
        // Any kind other than 0 or 1 invokes target directly.
        when (kind) {
            0 -> quadStepSwitchChange(option)
            1 -> stepSwitchChangeListenerEpv(option)
            else -> onLoadingFailedDelegate(option)
        }
    }

    private fun quadStepSwitchChange(arg: Any?) {
        notifyFirstOfPair(target, arg)
    }

    private fun stepSwitchChangeListenerEpv(arg: Any?) {
        EpvInfoFragment.dispatchBindings(target, arg)
    }

    private fun onLoadingFailedDelegate(arg: Any?) {
        target.invoke(arg)
    }
}
