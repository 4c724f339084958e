/*
 * Builds a CaptureContext on request from configuration, environment, token and label sources, and
 * sends it to the event sink before returning it. getCaptureContext converts the environment and
 * configuration sources through the shared ModelConverter, wraps them with the factory companions,
 * then loads the token and label in that order. Session keys come directly from the session key
 * provider.
 */
package io.unico.sdk.capture

import kotlinx.coroutines.coroutineScope

class DefaultCaptureContextProvider(
    private val environmentInfoFactory: EnvironmentInfoFactory,
    private val captureSettings: CaptureSettings,
    private val configurationInfoFactory: ConfigurationInfoFactory,
    private val environmentSource: EnvironmentSource,
    private val sdkInjections: UnicoCheckLoaderloadSdkInjections110,
    private val textureView: AutoFitTextureView,
    private val tokenProvider: TokenProvider,
    private val configurationSource: ConfigurationSource,
    private val labelSource: LabelSource,
    private val retryColors: RetryColorSettings,
    private val renderSettings: RenderSettings,
    private val eventSink: CaptureEventSink,
    private val sessionKeyProvider: SessionKeyProvider,
    size: CaptureSize
) : CaptureContextProvider {

    init {
        // The size is run through the converter once; the result is not kept.
        ModelConverter.shared.convert(size, null, 1, null)
    }

    override suspend fun getSessionKey(): String {
        return sessionKeyProvider.fetchKey()
    }

    override suspend fun getCaptureContext(): CaptureContext {
        // The cast throws if the converter returns anything other than EnvironmentData; the
        // configuration and label casts behave the same way.
        val environmentInfo = EnvironmentInfoFactory.create(
            ModelConverter.shared.convert(environmentSource, null, 1, null) as EnvironmentData
        )
        val configurationInfo = ConfigurationInfoFactory.create(
            ModelConverter.shared.convert(configurationSource, null, 1, null) as ConfigurationData
        )
        val token = loadToken()
        val label = buildLabel()

        val captureContext = CaptureContext(configurationInfo, environmentInfo, token, label)
        // The event is sent before the context is returned, so a failing send means the caller
        // gets no context.
        eventSink.send(CaptureContextEvent(captureContext))
        return captureContext
    }

    /**
     * coroutineScope waits for the token fetch and any child coroutines it launches before
     * returning.
     */
    private suspend fun loadToken(): String = coroutineScope {
        tokenProvider.fetchToken()
    }

    private fun buildLabel(): String {
        return ModelConverter.shared.convert(labelSource, null, 1, null) as String
    }
}
