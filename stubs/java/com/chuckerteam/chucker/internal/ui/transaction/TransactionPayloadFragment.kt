/*
 * Stand-in for Chucker (com.github.chuckerteam.chucker:library, not served): only what this app
 * calls. Its screens are not rebuilt: they draw nothing and keep what they are handed.
 */
package com.chuckerteam.chucker.internal.ui.transaction

import androidx.fragment.app.Fragment

/** The inspector's request or response body of one recorded HTTP transaction. */
class TransactionPayloadFragment : Fragment() {
    /** The transaction shown and whether its body is shown formatted. */
    var shown: Pair<*, *>? = null

    companion object {
        /** Shows a transaction's body, formatted or as sent. */
        @JvmStatic
        fun b(fragment: TransactionPayloadFragment, transactionAndFormat: Pair<*, *>) {
            fragment.shown = transactionAndFormat
        }
    }
}
