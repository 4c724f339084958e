package io.unico.sdk.capture

import android.content.Context

/** The [CaptureServices.ContextHandler] that [ContextHandlerFactory] makes: it holds the context it is made with. */
internal class ContextHandlerImpl(val context: Context) : CaptureServices.ContextHandler
