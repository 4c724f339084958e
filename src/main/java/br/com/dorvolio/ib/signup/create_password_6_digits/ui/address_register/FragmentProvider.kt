/*
 * Returns the given fragment as the view-model store owner for the address reducer.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
