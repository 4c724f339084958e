/*
 * Lets an activity launch the liveness flow with a list of actions and get back a
 * `LivenessResult`. It maps the raw result code and the intent extras through `OzLivenessSDK`.
 */
package io.unico.liveness.sdk.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.unico.liveness.sdk.core.model.OzAction

class LivenessResultContract : ActivityResultContract<List<OzAction>, LivenessResult>() {
    override fun createIntent(context: Context, actions: List<OzAction>): Intent =
        OzLivenessSDK.createStartIntent(actions)

    override fun parseResult(resultCode: Int, intent: Intent?): LivenessResult = when (resultCode) {
        OzLivenessResultCode.SUCCESS -> {
            // An empty or missing media list becomes null, so `Success(null)` means success with
            // no media.
            val media = OzLivenessSDK.getResultFromIntent(intent).takeUnless { it.isNullOrEmpty() }
            LivenessResult.Success(media)
        }
        OzLivenessResultCode.USER_CLOSED_LIVENESS -> LivenessResult.UserClosed
        OzLivenessResultCode.FACE_ALIGNMENT_TIMEOUT -> LivenessResult.Timeout
        else -> {
            val error = OzLivenessSDK.getErrorFromIntent(intent)
            LivenessResult.Error(resultCode, error)
        }
    }
}
