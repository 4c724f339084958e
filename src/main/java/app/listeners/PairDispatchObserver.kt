/*
 * Routes each emitted value by kind: 0 goes through notifyThirdOfQuad, 1 invokes the callback
 * directly, 2 goes through AbstractEditAddressFragment.dispatchErrorValue, and 3 goes through
 * RenneViaDetailsFragment.invokeSaldoObserver. Any other kind casts target to
 * TransactionOverviewFragment. For kinds 0 to 3, target must be a one-argument callback, or the
 * cast fails when the first value arrives.
 */
package app.listeners

import androidx.lifecycle.Observer
import br.com.evravik.bmcommons.extensions.notifyThirdOfQuad
import br.com.dorvolio.ib.commons.ui.editAdress.AbstractEditAddressFragment
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails.RenneViaDetailsFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionOverviewFragment

// Shared observer; kind selects which action handles the emitted value.
class PairDispatchObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(option: Any?) {
        when (kind) {
            0 -> notifyThirdOfQuad(option)
            1 -> onLoadingFailed(option)
            2 -> cepDialogCallback(option)
            3 -> addFeesNotesOnClickListener(option)
            else -> observeTransactionOverview(option)
        }
    }

    /**
     * The two-argument call resolves to the imported notifyThirdOfQuad rather than recursing.
     */
    private fun notifyThirdOfQuad(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            notifyThirdOfQuad(callback, arg)
        }
    }

    private fun onLoadingFailed(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            callback.invoke(arg)
        }
    }

    private fun cepDialogCallback(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            AbstractEditAddressFragment.dispatchErrorValue(callback, arg)
        }
    }

    private fun addFeesNotesOnClickListener(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            RenneViaDetailsFragment.invokeSaldoObserver(callback, arg)
        }
    }

    private fun observeTransactionOverview(arg: Any?) {
        (target as TransactionOverviewFragment).let { fragment ->
            TransactionOverviewFragment.b(fragment, arg as Pair<*, *>)
        }
    }}
