/*
 * Repository that passes a token straight to CaptureDataSource.load and returns that CaptureResult
 * unchanged, adding no caching or mapping.
 */
package io.unico.sdk.capture

internal class CaptureRepositoryImpl constructor(private val capture: CaptureDataSource) : CaptureRepository {
    override suspend fun fetch(token: String): CaptureResult<CaptureData> {
        return capture.load(token)
    }
}
