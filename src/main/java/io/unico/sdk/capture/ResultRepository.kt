package io.unico.sdk.capture

/** The capture result and its text (see [ResultRepositoryImpl]). */
interface ResultRepository {
    suspend fun fetchResult(): ResultData
    suspend fun fetchText(): String
}
