/*
 * Implements StatusRepository by returning whatever StatusDataSource.loadStatus yields.
 */
package io.unico.sdk.capture

class StatusRepositoryImpl(
    private val dataSource: StatusDataSource,
) : StatusRepository {
    override suspend fun fetchStatus(): StatusData {
        return dataSource.loadStatus()
    }
}
