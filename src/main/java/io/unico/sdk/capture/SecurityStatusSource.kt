package io.unico.sdk.capture

/** Whether the app runs on a simulator. */
interface SecurityStatusSource {
    fun isSimulator(): Boolean
}
