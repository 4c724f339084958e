/*
 * Adapts one LiveData Observer to five handlers chosen by kind. Kinds 0 to 3 cast target to a
 * one-argument callback and pass the value on, either directly or through a helper. Any other kind
 * treats target as a TransactionActivity and writes the value into its toolbar title. Because each
 * branch casts target, a null or mismatched target throws on the first emission.
 */
package app.listeners

import androidx.lifecycle.Observer
import br.com.evravik.bmcommons.extensions.notifyFirstOfQuad
import br.com.dorvolio.ib.profile.editInfo.EditInfoFragment
import br.com.dorvolio.ib.signup.epv.createPassword.EpvCreatePasswordFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity

// Shared observer; kind selects which action handles the emitted value.
class DispatchObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(option: Any?) {
        // kind is fixed at construction, and any value outside 0 to 3, negatives included, takes
        // the title branch.
        when (kind) {
            0 -> notifyFirstOfQuad(option)
            1 -> onLoadingFailed(option)
            2 -> stepSwitchChangeListener(option)
            3 -> loadingFinished(option)
            else -> observeTransactionTitle(option)
        }
    }

    /**
     * The two-argument call resolves to the imported notifyFirstOfQuad, not to this method, so
     * there is no recursion.
     */
    private fun notifyFirstOfQuad(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            notifyFirstOfQuad(callback, arg)
        }
    }

    private fun onLoadingFailed(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            callback.invoke(arg)
        }
    }

    private fun stepSwitchChangeListener(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            EditInfoFragment.invokeObserver(callback, arg)
        }
    }

    private fun loadingFinished(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            EpvCreatePasswordFragment.dispatchButtonObserver(callback, arg)
        }
    }

    private fun observeTransactionTitle(arg: Any?) {
        (target as TransactionActivity).let { activity ->
            activity.transactionBinding.toolbarTitle.text = arg as String?
        }
    }
}
