/*
 * Wraps a suspending Retrofit call so invoking the object runs it.
 */
package api

import retrofit2.Response

class RetrofitCallLambda(private val block: suspend () -> Response<Any?>) {
    suspend operator fun invoke(): Response<Any?> = this.block()
}
