package io.unico.sdk.capture

/** Factory of a plain [finishAfterTransition]. */
internal object DecodedNameProvider : () -> finishAfterTransition {
    override fun invoke(): finishAfterTransition = object : finishAfterTransition {}
}
