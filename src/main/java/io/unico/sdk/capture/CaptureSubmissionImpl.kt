/*
 * Builds and sends one capture submission. Capture info, config, capture id and headers come from
 * injected providers, a token is fetched without an argument, the request is built, and the
 * response's process id is stored before the response is returned to the caller.
 */
package io.unico.sdk.capture

class CaptureSubmissionImpl(
    private val captureInfoProvider: CaptureInfoProvider,
    private val tokenRepository: TokenRepository,
    private val captureConfigProvider: CaptureConfigProvider,
    private val captureIdProvider: CaptureIdProvider,
    private val headersProvider: HeadersProvider,
    private val requestBuilder: RequestBuilder,
    private val processIdStore: ProcessIdStore,
    private val captureApi: CaptureApi,
) : CaptureSubmission {

    override suspend fun submit(): SubmissionResponse {
        val captureInfo = captureInfoProvider.provide()
        val captureConfig = captureConfigProvider.provide()
        val captureId = captureIdProvider.provide()
        val headers = headersProvider.getHeaders()
        val tokenResult = tokenRepository.fetchToken(null)
        val request = requestBuilder.build(captureId, captureConfig, captureInfo)
        // The request is still sent with an empty token when fetching one did not succeed.
        var token = ""
        if (tokenResult is TokenResult.Success<*>) {
            // A Success whose data is not TokenData makes this cast throw a ClassCastException.
            token = (tokenResult.data as TokenData).token
        }
        val response = captureApi.send(headers, request, token)
        // This runs only after send returns, so an exception from the API leaves the stored
        // process id unchanged.
        processIdStore.save(response.processId)
        return response
    }
}
