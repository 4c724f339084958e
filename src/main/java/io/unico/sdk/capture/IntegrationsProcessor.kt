package io.unico.sdk.capture

import android.content.Context
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

/**
 * Runs one FaceTec session for the integrations mode: the session's result, whatever its status, goes to
 * [onSuccess] (its mapper tells success from failure); a session that can't be launched goes to [onError].
 */
class IntegrationsProcessor(
    sessionToken: String,
    context: Context,
    private val onSuccess: (FaceTecSessionResult) -> Unit,
    private val onError: () -> Unit,
) : FaceTecFaceScanProcessor {

    init {
        try {
            FaceTecSessionActivity.createAndLaunchSession(context, this, sessionToken)
        } catch (e: Exception) {
            onError()
        }
    }

    override fun processSessionWhileFaceTecSDKWaits(
        result: FaceTecSessionResult,
        callback: FaceTecFaceScanResultCallback,
    ) {
        callback.cancel()
        onSuccess(result)
    }
}
