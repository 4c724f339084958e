package io.unico.sdk.capture

/** Turns a value into another (untyped, as UnicoCheckLoaderloadSdkInjections112 uses it). */
interface ValueTransformer {
    fun transform(value: Any?): Any
}
