package io.unico.sdk.capture

/** Where a [ResultRepository] loads the capture result and its text from. */
interface ResultDataSource {
    suspend fun loadResult(): ResultData
    suspend fun loadText(): String
}
