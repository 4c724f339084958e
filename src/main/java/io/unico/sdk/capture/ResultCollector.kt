package io.unico.sdk.capture

/** Collects the device-check entries into one map. */
interface ResultCollector {
    fun add(item: ResultEntry): Boolean

    fun reset(): Boolean

    fun collect(): Map<String, Any>
}
