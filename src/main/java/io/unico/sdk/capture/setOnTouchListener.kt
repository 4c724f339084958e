package io.unico.sdk.capture

/** Reads the text that the injected settings give for a frame. */
interface setOnTouchListener {
    fun iAcessoBioSelfie(injections: UnicoCheckLoaderloadSdkInjections18): String?
}
