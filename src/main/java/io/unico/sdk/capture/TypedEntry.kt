package io.unico.sdk.capture

/** A value with the kind that its type code names. */
class TypedEntry(val value: String, val code: Kind.Code) {
    object Kind {
        enum class Code { FIRST, SECOND, THIRD, FOURTH }
    }
}
