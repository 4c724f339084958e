package io.unico.sdk.capture

/** Keeps the id of the process a submission started. */
interface ProcessIdStore {
    fun save(processId: String)
}
