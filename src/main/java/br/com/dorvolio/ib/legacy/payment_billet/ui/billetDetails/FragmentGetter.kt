/*
 * A function object that returns the fragment it was built with.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import androidx.fragment.app.Fragment

internal class FragmentGetter(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
