/*
 * Hands out a new ClearTextFilter on every call, with one shared factory kept in a static field.
 */
package io.unico.sdk.capture

internal class ClearTextFilterFactory : () -> ClearTextFilter {
    override operator fun invoke(): ClearTextFilter {
        return ClearTextFilter()
    }

    companion object {
        @JvmField
        val INSTANCE: ClearTextFilterFactory = ClearTextFilterFactory()
    }
}
