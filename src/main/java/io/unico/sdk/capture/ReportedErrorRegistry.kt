package io.unico.sdk.capture

/** Keeps the tags of the errors that the tracker has reported. */
interface ReportedErrorRegistry {
    fun register(tag: String)
}
