/*
 * Returns the same wrapped fragment on each call, as a store owner.
 */
package br.com.dorvolio.ib.investments

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
