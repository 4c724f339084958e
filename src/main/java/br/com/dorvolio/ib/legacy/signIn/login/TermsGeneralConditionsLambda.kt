/*
 * Fetches the general-conditions terms through the repository service and returns them untyped.
 */
package br.com.dorvolio.ib.legacy.signIn.login

class TermsGeneralConditionsLambda(val outer: LoginViewModel) {
    suspend fun invoke(): Any? = outer.repository.service.getTermsGeneralConditions()
}
