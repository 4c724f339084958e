/*
 * Stand-in for Chucker (com.github.chuckerteam.chucker:library, not served): only what this app
 * calls. Its screens are not rebuilt: they draw nothing and keep what they are handed.
 */
package com.chuckerteam.chucker.internal.ui.throwable

import androidx.fragment.app.Fragment

/** The inspector's list of recorded errors. */
class ThrowableListFragment : Fragment() {
    /** The errors shown. */
    var shown: List<*>? = null

    companion object {
        /** Shows the recorded errors. */
        @JvmStatic
        fun a(fragment: ThrowableListFragment, throwables: List<*>) {
            fragment.shown = throwables
        }
    }
}
