/*
 * Forwards each no-argument call to openStore on the LoginFragment given at construction.
 */
package br.com.dorvolio.ib.legacy.signIn.login

class OpenStoreAction(private val receiver: LoginFragment) : Function0<Unit> {
    override fun invoke() {
        return receiver.openStore()
    }
}
