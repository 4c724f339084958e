/*
 * Adapts a callback into a LiveData Observer and routes each change by kind. Kind 0 goes through
 * NewPasswordFragment.invokeObserver, kind 1 goes straight to the callback, and any other value
 * goes through CreatePasswordNonAccountFragment.dispatchObserverCallback.
 */
package app.security.fourdigits

import androidx.lifecycle.Observer
import br.com.evravik.bmsecurity.ui.forgotPassword.newPassword.NewPasswordFragment
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordNonAccountFragment

class TaggedObserver(val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> NewPasswordFragment.invokeObserver(callback, value)
            1 -> callback.invoke(value)
            else -> CreatePasswordNonAccountFragment.dispatchObserverCallback(callback, value)
        }
    }
}
