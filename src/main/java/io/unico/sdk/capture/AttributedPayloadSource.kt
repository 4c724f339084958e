package io.unico.sdk.capture

/** A [PayloadSource] with attributes that go beside its value. */
interface AttributedPayloadSource : PayloadSource {
    fun getAttributes(): Map<String, Any>
}
