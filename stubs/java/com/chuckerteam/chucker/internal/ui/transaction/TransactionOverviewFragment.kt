/*
 * Stand-in for Chucker (com.github.chuckerteam.chucker:library, an in-app HTTP inspector that no
 * registry serves): only what this app calls, written from its callers. Its screens are not rebuilt:
 * they draw nothing and keep what they are handed.
 */
package com.chuckerteam.chucker.internal.ui.transaction

import android.view.Menu
import androidx.fragment.app.Fragment

/** The inspector's overview of one recorded HTTP transaction. */
class TransactionOverviewFragment : Fragment() {
    /** The transaction shown and whether its URL is shown encoded. */
    var shown: Pair<*, *>? = null

    companion object {
        /** The screen's menu holds only the encode-URL entry: it is offered while the URL needs encoding. */
        @JvmStatic
        fun a(menu: Menu, encodeUrl: Boolean) = menu.setGroupVisible(Menu.NONE, encodeUrl)

        /** Shows a transaction with its URL encoding. */
        @JvmStatic
        fun b(fragment: TransactionOverviewFragment, transactionAndEncoding: Pair<*, *>) {
            fragment.shown = transactionAndEncoding
        }
    }
}
