package io.unico.sdk.capture

import android.content.Context

/** A capture component bound to the context it was made with. */
class ContextBoundComponent(val context: Context)
