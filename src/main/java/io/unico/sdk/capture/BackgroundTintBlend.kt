package io.unico.sdk.capture

/** A store of values by key. */
interface BackgroundTintBlend {
    operator fun get(key: String): Any?

    fun put(key: String, item: Any)
}
