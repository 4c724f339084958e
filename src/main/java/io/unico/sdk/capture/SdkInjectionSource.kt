package io.unico.sdk.capture

/** Reads a value of the SDK injections. */
interface SdkInjectionSource {
    fun read(injections: UnicoCheckLoaderloadSdkInjections18): String?
}
