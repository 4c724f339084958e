/*
 * Returns a fresh PaddingEnd per invocation, with one shared factory exposed as a static field for
 * Java.
 */
package io.unico.sdk.capture

internal class PaddingEndFactory : () -> PaddingEnd {
    override operator fun invoke(): PaddingEnd {
        return PaddingEnd()
    }

    companion object {
        @JvmField
        val INSTANCE: PaddingEndFactory = PaddingEndFactory()
    }
}
