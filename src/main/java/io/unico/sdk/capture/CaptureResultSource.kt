package io.unico.sdk.capture

/** Loads the last capture's result (null: there is none). */
interface CaptureResultSource {
    suspend fun load(): CaptureResult<*>?
}
