package io.unico.sdk.capture

import android.content.Context
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

/**
 * Runs one FaceTec liveness session for FaceTecActivity: it launches the session, keeps its latest result,
 * ends the SDK's wait and hands the result with its [LivenessData] to [onFinished]; a session that can't
 * be launched is reported to [onError] with the mapped outcome of an absent result. The stand-in SDK
 * scans nothing, so no session reaches the steps that would use the settings, encryption or options.
 */
class LivenessProcessor(
    sessionToken: String,
    context: Context,
    settings: ProcessorSettings,
    private val groupIndex: Int,
    onEncrypt: suspend (EncryptionRequest) -> String,
    private val onError: (CaptureOutcome) -> Unit,
    onProcessingChanged: (Boolean) -> Unit,
    private val onFinished: (FaceTecSessionResult?, LivenessData?) -> Unit,
    options: ProcessorOptions,
    requestKey: String,
) : FaceTecFaceScanProcessor {

    private var latestResult: FaceTecSessionResult? = null

    init {
        try {
            FaceTecSessionActivity.createAndLaunchSession(context, this, sessionToken)
        } catch (e: Exception) {
            onError(sessionStatusMapper(null))
        }
    }

    fun getLatestSessionResult(): FaceTecSessionResult? = latestResult

    fun getLatestData(): LivenessData? = latestResult?.let { LivenessData(groupIndex) }

    override fun processSessionWhileFaceTecSDKWaits(
        result: FaceTecSessionResult,
        callback: FaceTecFaceScanResultCallback,
    ) {
        latestResult = result
        callback.cancel()
        onFinished(result, getLatestData())
    }
}
