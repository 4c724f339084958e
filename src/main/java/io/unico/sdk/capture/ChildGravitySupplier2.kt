package io.unico.sdk.capture

/** Factory of a plain [getChildVerticalGravity]. */
internal object ChildGravitySupplier2 : () -> getChildVerticalGravity {
    override fun invoke(): getChildVerticalGravity = object : getChildVerticalGravity {}
}
