package io.unico.sdk.capture

/** A metadata event of the capture: its type, source and values. */
data class MetadataRequest(val type: EventType, val source: EventSource, val metadata: Map<Any, Any?>) {
    enum class EventType { METADATA }

    enum class EventSource { CAPTURE }
}
