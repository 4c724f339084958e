/*
 * Registers factories for the capture handler, the capture service and the capture context with
 * ServiceLocator. Registration is deferred until the ModuleInitializer returned by initializer is
 * run.
 */
package io.unico.sdk.capture

import android.content.Context

object CaptureModule {

    @JvmStatic
    private fun registerDependencies(context: Context) {
        ServiceLocator.register(CaptureHandler::class) { DefaultCaptureHandler() }
        val serviceFactory = CaptureServiceFactory(context)
        // CaptureServiceFactory resolves CaptureHandler only when the service is built, not at
        // registration time.
        ServiceLocator.register(CaptureService::class, serviceFactory)
        val contextFactory: () -> CaptureContext = { CaptureContext(context) }
        ServiceLocator.register(CaptureContext::class, contextFactory)
    }

    @JvmStatic
    fun initializer(context: Context): ModuleInitializer {
        return ModuleInitializer {
            registerDependencies(context)
        }
    }
}
