/*
 * Returns the fragment's host activity when invoked, so the shared view model lives in the
 * activity's store.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
