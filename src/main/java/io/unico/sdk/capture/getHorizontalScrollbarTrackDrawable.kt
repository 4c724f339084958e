package io.unico.sdk.capture

/** The key and initialisation vector that a [load] decryption (as [GcmEncryption] does it) uses. */
interface getHorizontalScrollbarTrackDrawable {
    fun key(): String

    fun iv(): String
}

/** [GcmEncryption]'s name for [getHorizontalScrollbarTrackDrawable]. */
typealias EncryptingData = getHorizontalScrollbarTrackDrawable
