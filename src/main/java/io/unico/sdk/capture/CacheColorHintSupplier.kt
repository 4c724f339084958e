package io.unico.sdk.capture

/** Factory of a plain [setCacheColorHint]. */
internal object CacheColorHintSupplier : () -> setCacheColorHint {
    override fun invoke(): setCacheColorHint = object : setCacheColorHint {}
}
