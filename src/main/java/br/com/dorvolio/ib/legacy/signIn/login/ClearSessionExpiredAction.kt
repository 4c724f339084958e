/*
 * Sets the shared LoginFragment.SESSION_EXPIRED_SHOW flag back to false each time it runs as a
 * no-argument action.
 */
package br.com.dorvolio.ib.legacy.signIn.login

object ClearSessionExpiredAction : Function0<Unit> {
    override fun invoke() {
        LoginFragment.SESSION_EXPIRED_SHOW = false
    }
}
