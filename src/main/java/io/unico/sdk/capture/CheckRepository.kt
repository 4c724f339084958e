package io.unico.sdk.capture

/** Answers a [CheckRequest] (CheckUseCase runs it). */
interface CheckRepository {
    suspend fun query(request: CheckRequest): Resource<Boolean>
}
