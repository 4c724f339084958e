/*
 * Function-typed factory for the locator: each invoke or create call wraps the stored Context in a
 * new ContextHandlerImpl.
 */
package io.unico.sdk.capture

import android.content.Context

internal class ContextHandlerFactory(
    private val context: Context
) : () -> CaptureServices.ContextHandler {
    override fun invoke() = create()

    fun create(): CaptureServices.ContextHandler =
        ContextHandlerImpl(
            context
        )
}
