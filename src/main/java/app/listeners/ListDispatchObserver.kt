/*
 * Routes each emitted value by kind. Kinds 0 to 2 cast target to a one-argument callback and pass
 * the value to it, either directly or through notifySecondOfQuad or
 * EpvCreatePasswordFragment.dispatchErrorsObserver. Any other kind casts target to
 * TransactionListFragment and hands it the value as a list.
 */
package app.listeners

import androidx.lifecycle.Observer
import br.com.evravik.bmcommons.extensions.notifySecondOfQuad
import br.com.dorvolio.ib.signup.epv.createPassword.EpvCreatePasswordFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionListFragment

// Shared observer; kind selects which action handles the emitted value.
class ListDispatchObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(option: Any?) {
        when (kind) {
            0 -> notifySecondOfQuad(option)
            1 -> loadingFinished(option)
            2 -> stepSwitchValidator(option)
            else -> observeTransactionList(option)
        }
    }

    /**
     * The two-argument call binds to the imported notifySecondOfQuad, so this method does not
     * recurse.
     */
    private fun notifySecondOfQuad(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            notifySecondOfQuad(callback, arg)
        }
    }

    private fun loadingFinished(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            callback.invoke(arg)
        }
    }

    private fun stepSwitchValidator(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            EpvCreatePasswordFragment.dispatchErrorsObserver(callback, arg)
        }
    }

    private fun observeTransactionList(arg: Any?) {
        (target as TransactionListFragment).let { fragment ->
            TransactionListFragment.a(fragment, arg as List<*>)
        }
    }
}
