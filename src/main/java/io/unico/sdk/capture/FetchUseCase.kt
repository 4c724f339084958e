/*
 * Runs a fetch by passing the request parameters to the injected DataSource and returning its
 * result unchanged.
 */
package io.unico.sdk.capture

public class FetchUseCase(private val dataSource: DataSource) :
    UseCase<RequestParams, Any> {

    override fun execute(params: RequestParams): Any =
        dataSource.fetch(params)
}
