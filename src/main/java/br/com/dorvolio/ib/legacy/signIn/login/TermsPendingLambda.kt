/*
 * Fetches the pending terms through the repository service and returns them untyped.
 */
package br.com.dorvolio.ib.legacy.signIn.login

class TermsPendingLambda(val outer: LoginViewModel) {
    suspend fun invoke(): Any? = outer.repository.service.getTermsPending()
}
