/*
 * A no-argument callback that does nothing, for places that need an action but have no work to do.
 */
package br.com.dorvolio.ib.legacy.signIn.login

object EmptyUnitCallbackOne : Function0<Unit> {
    override fun invoke() {}
}
