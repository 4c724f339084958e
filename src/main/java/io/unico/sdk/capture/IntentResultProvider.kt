/*
 * Turns a liveness result carried in an Intent into a CaptureResult. The media list read by
 * OzLivenessSDK is built into a LivenessPayload and wrapped as Success, and a null list gives an
 * Error from the default ErrorFactory.
 */
package io.unico.sdk.capture

import android.content.Intent
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia

class IntentResultProvider(
    private val intent: Intent?
) : ResultProvider {

    override fun provide(): CaptureResult =
        OzLivenessSDK.getResultFromIntent(intent)
            ?.let(::toResult)
            ?.let { CaptureResult.Success(it) }
            ?: CaptureResult.Error(ErrorFactory.Default.create())


    companion object {
        // The lambda supplies an Error result to MediaPayloadBuilder; when it is used depends on
        // the builder.
        private fun toResult(it: List<OzAbstractMedia>): LivenessPayload =
            MediaPayloadBuilder(it) { CaptureResult.Error(ErrorFactory.Default.create()) }.build()
    }
}
