/*
 * Maps a CaptureResponse to a CaptureResult, taking the SRV flag and the transaction id from its
 * data.
 */
package io.unico.sdk.capture

internal object CaptureResultMapper {

    fun map(iAcessoResponse: CaptureResponse): CaptureResult {
        val data = iAcessoResponse.getData()
        // When data is null, the flag is false and the transaction id is an empty string.
        val isSRVEnabled = data?.isSrvEnabled() ?: false
        val transactionId =
            data?.getTransaction()?.getId() ?: ""
        return CaptureResult(
            isSRVEnabled,
            CaptureResult.Transaction(transactionId)
        )
    }
}
