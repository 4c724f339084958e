/*
 * Repository whose loadState returns StateDataSource.readState's result unchanged, suspending as
 * that call does.
 */
package io.unico.sdk.capture

internal class StateRepositoryImpl(private val layout: StateDataSource) : StateRepository {
    override suspend fun loadState(): StateResult {
        return layout.readState()
    }
}
