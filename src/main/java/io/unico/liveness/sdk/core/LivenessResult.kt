/*
 * Typed outcome of a liveness run: captured media on success, a user close, a timeout, or an error
 * code with an optional message.
 */
package io.unico.liveness.sdk.core

import io.unico.liveness.sdk.core.model.OzAbstractMedia

sealed class LivenessResult {
    data class Success(val media: List<OzAbstractMedia>?) : LivenessResult()
    object UserClosed : LivenessResult()
    object Timeout : LivenessResult()
    data class Error(val errorCode: Int, val error: String?) : LivenessResult()
}
