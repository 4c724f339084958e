package io.unico.sdk.capture

/** Reads a flag. */
interface FlagReader {
    fun read(): Boolean

    companion object {
        /** Kotlin's default-argument form that [FlagResultMapper] calls: bit 1 of [mask] takes the source's own value. */
        fun read(source: FlagSource, value: Boolean?, mask: Int, marker: Any?): Boolean? =
            if (mask and 1 != 0) source.isEnabled() else value
    }
}
