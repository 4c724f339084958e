package io.unico.sdk.capture

import android.content.Context

/** Registers the capture services of [CaptureServices]: its context handler. */
internal object CaptureServiceModule {
    fun create(context: Context): Service = Injectable {
        ServiceLocator.register(CaptureServices.ContextHandler::class, ContextHandlerFactory(context))
    }
}
