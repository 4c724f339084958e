package io.unico.sdk.capture

import android.content.Context

/** The module that registers the host's [Context] with [ServiceLocator]. */
class ContextModule(private val context: Context) : Injectable {
    override fun inject() {
        ServiceLocator.register(Context::class) { context }
    }
}
