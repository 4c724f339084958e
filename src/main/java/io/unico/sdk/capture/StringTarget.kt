package io.unico.sdk.capture

/** Takes the strings that a [StringForwarder] forwards. */
interface StringTarget {
    fun accept(block: String?)
}
