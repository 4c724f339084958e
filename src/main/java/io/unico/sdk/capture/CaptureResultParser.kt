package io.unico.sdk.capture

import android.app.Activity
import android.content.Intent
import io.unico.liveness.sdk.core.OzLivenessSDK

/** Reads the liveness screen's answer: its media on RESULT_OK, else a failure with its error message. */
class CaptureResultParser(private val code: ResultCode) {
    fun parse(data: Intent?): CaptureResult<*> {
        val media = OzLivenessSDK.getResultFromIntent(data)
        if (code.value == Activity.RESULT_OK && media != null) return CaptureResult.Success(media)
        return CaptureResult.Failure<Any?>(CaptureException(OzLivenessSDK.getErrorFromIntent(data)))
    }
}
