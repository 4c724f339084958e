/*
 * Factory object whose invoke delegates to create, pairing a new LayoutConfig with new FaceRects
 * on every call.
 */
package io.unico.sdk.capture

internal object PairFactory : () -> ComponentPair {
    override fun invoke() = create()

    fun create() = ComponentPair(
        LayoutConfig(),
        FaceRects()
    )
}
