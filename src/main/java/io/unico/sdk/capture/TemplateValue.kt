package io.unico.sdk.capture

/** A template with the value that goes into it. */
interface TemplateValue {
    fun template(): String

    fun value(): Any
}
