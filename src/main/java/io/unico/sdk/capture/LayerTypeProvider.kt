package io.unico.sdk.capture

/** Factory of a plain [setLayerType]. */
internal object LayerTypeProvider : () -> setLayerType {
    override fun invoke(): setLayerType = object : setLayerType {}
}
