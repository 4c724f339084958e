package br.com.dorvolio.ib.legacy.signIn.login

/**
 * Passes the list and position unchanged to the fragment's onAdapterClick.
 */
class AdapterClickForwarder(private val receiver: LoginFragment) : Function2<List<Any>, Int, Unit> {
    override fun invoke(list: List<Any>, position: Int) {
        return receiver.onAdapterClick(list, position)
    }
}
