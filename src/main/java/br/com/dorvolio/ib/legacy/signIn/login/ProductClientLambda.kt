/*
 * Fetches client products through the repository service and returns them untyped.
 */
package br.com.dorvolio.ib.legacy.signIn.login

class ProductClientLambda(val outer: LoginViewModel) {
    suspend fun invoke(): Any? = outer.repository.service.loadProductClient()
}
