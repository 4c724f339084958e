/*
 * Implements ResultRepository by passing both suspend reads straight to ResultDataSource, without
 * caching or mapping.
 */
package io.unico.sdk.capture

class ResultRepositoryImpl(
    private val dataSource: ResultDataSource
) : ResultRepository {
    override suspend fun fetchResult(): ResultData {
        return dataSource.loadResult()
    }

    override suspend fun fetchText(): String {
        return dataSource.loadText()
    }
}
