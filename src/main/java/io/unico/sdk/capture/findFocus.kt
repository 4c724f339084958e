package io.unico.sdk.capture

/** A store of values by path. */
interface findFocus {
    fun <T> getDrawableState(path: String, value: T)

    fun <T> iAcessoBioSelfie(path: String): T?
}
