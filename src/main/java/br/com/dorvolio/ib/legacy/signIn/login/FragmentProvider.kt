/*
 * Returns the fragment given at construction on every call, serving as a no-argument fragment
 * producer.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
