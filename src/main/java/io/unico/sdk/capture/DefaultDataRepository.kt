/*
 * Implements DataRepository by handing load straight to the injected DataSource.
 */
package io.unico.sdk.capture

class DefaultDataRepository(private val source: DataSource) :
    DataRepository {

    override suspend fun load(cpf: String?): Outcome<LoadedData>? {

        return source.load(cpf)

    }
}
