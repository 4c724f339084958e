package io.unico.sdk.capture

/** Errors of mapping a response. */
sealed class MappingErrors : Exception() {
    /** The type code is none that is known. */
    object UnknownTypeException : MappingErrors()
}
