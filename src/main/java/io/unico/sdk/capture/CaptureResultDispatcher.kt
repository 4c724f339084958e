/*
 * Routes capture responses and results to the matching handler callback, with anything
 * unrecognised handled as an UNEXPECTED_RESPONSE failure. Responses are routed by their subtype.
 * Results are routed by which of their fields are filled in.
 */
package io.unico.sdk.capture

internal object CaptureResultDispatcher {
    @JvmStatic
    fun dispatchResponse(handler: CaptureResultHandler, response: CaptureResponse) {
        when (response) {
            is CapturedResponse -> handler.handleCaptured(response)
            is ProcessedResponse -> handler.handleProcessed(response)
            is ErrorResponse -> handler.handleFailure(response)
            else -> handler.handleFailure(CaptureFailures.UNEXPECTED_RESPONSE)
        }
    }

    @JvmStatic
    fun dispatchResult(handler: CaptureResultHandler, result: CaptureResult) {
        when {
            isComplete(result) -> handler.handleResult(result)
            // This check runs after the completeness check, so a result with a token but any other
            // field missing is treated as partial. For example, a result with a token and a blank
            // signature goes to handlePartialResult.
            hasToken(result) -> handler.handlePartialResult(result)
            else -> handler.handleFailure(CaptureFailures.UNEXPECTED_RESPONSE)
        }
    }

    /**
     * A result is complete only when content, content type, metadata id, source, signature and
     * token are all non-null and not blank. A null metadata fails the check.
     */
    private fun isComplete(result: CaptureResult): Boolean = result.content()?.isNotBlank() == true &&
                result.contentType()?.isNotBlank() == true &&
                result.metadata()?.id()?.isNotBlank() == true &&
                result.metadata()?.source()?.isNotBlank() == true &&
                result.metadata()?.signature()?.isNotBlank() == true &&
                result.token()?.isNotBlank() == true

    private fun hasToken(result: CaptureResult): Boolean = result.token()?.isNotBlank() == true
}
