package io.unico.sdk.capture

/** Factory of a plain [buildLayer]. */
internal object LayerSupplier : () -> buildLayer {
    override fun invoke(): buildLayer = object : buildLayer {}
}
