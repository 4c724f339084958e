/*
 * Stand-in for Chucker (com.github.chuckerteam.chucker:library, not served): only what this app
 * calls. Its screens are not rebuilt: they draw nothing and keep what they are handed.
 */
package com.chuckerteam.chucker.internal.ui.transaction

import androidx.fragment.app.Fragment

/** The inspector's list of recorded HTTP transactions. */
class TransactionListFragment : Fragment() {
    /** The transactions shown. */
    var transactions: List<*> = emptyList<Any?>()

    companion object {
        /** Shows the recorded transactions. */
        @JvmStatic
        fun a(fragment: TransactionListFragment, transactions: List<*>) {
            fragment.transactions = transactions
        }
    }
}
