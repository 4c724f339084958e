/*
 * Adapts a plain function to a LiveData Observer, passing on every changed value, including null.
 */
package app.form

import androidx.lifecycle.Observer

class CallbackObserver(private val callback: Function1<Any?, Any>) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
