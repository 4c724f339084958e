/*
 * Adapts three lambdas to AnalysisRequest.AnalysisListener, passing each callback's argument
 * straight to the matching lambda.
 */
package io.unico.liveness.sdk.analysis

import io.unico.liveness.sdk.analysis.entity.RequestResult
import io.unico.liveness.sdk.exceptions.OzException

class AnalysisRequestRunListener(
    private val errorListener: ((Exception) -> Unit),
    private val resultListener: ((RequestResult) -> Unit),
    private val onStatusUpdateListener: ((AnalysisRequest.AnalysisStatus) -> Unit)?
) : AnalysisRequest.AnalysisListener {

    override fun onError(error: OzException) {
        errorListener.invoke(error)
    }

    override fun onStatusChange(status: AnalysisRequest.AnalysisStatus) {
        // The status lambda is optional; when it is null, status changes are dropped.
        onStatusUpdateListener?.invoke(status)
    }

    override fun onSuccess(result: RequestResult) {
        resultListener.invoke(result)
    }
}
