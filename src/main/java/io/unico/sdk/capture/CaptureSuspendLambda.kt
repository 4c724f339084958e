/*
 * Validates the configured host key and, only if it passes, registers a session, starts the timer,
 * launches a block and starts capture; a missing or rejected key is posted as a state instead.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.onboarding.models.AcessoBioConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.captureSuspendLambda(
    config: AcessoBioConfig,
    width: CaptureManager,
) {
    val hostKey = config.getDecryptedHostKey(CaptureManager.getDecryptionKey(width))
    val hostUrl = CaptureManager.buildHostUrl(width, config.getHostInfo())

    // The URL is stored before any early return, so it is set even for a missing or rejected key.
    CaptureManager.setHostUrl(width, hostUrl)

    // Without a host key the capture cannot start.
    if (hostKey == null) {
        CaptureManager.getStateHolder(width).post(CaptureState.HostKeyMissing)
        return
    }

    val result = CaptureManager.getHostKeyService(width).validate(hostKey)

    // A rejected host key is reported with its error code, or the default one.
    if (result is HostKeyResult.Failure) {
        val stateHolder = CaptureManager.getStateHolder(width)
        // A failure without its own code maps through the code of Unknown.
        val code = result.error.code ?: CaptureState.Unknown.code
        stateHolder.post(CaptureState.fromCode(code))
        return
    }

    CaptureManager.getSessionService(width).register(hostKey)

    CaptureManager.getSessionTimer(width).start()

    launch(block = CaptureLaunchBlock(width, null) as suspend CoroutineScope.() -> Unit)

    // Runs right after launch returns, without waiting for the launched block.
    CaptureManager.startCapture(width, hostUrl, hostKey)
}
