/*
 * Adapts LoginFragment.onAdapterClick to a (list, position) function, so the fragment's handler
 * can be passed wherever a two-argument click callback is expected.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import br.com.dorvolio.ib.commons.models.AccountInfo

class AdapterClickForwarder(private val receiver: LoginFragment) : Function2<List<AccountInfo>, Int, Unit> {
    override fun invoke(list: List<AccountInfo>, position: Int) {
        return receiver.onAdapterClick(list, position)
    }
}
