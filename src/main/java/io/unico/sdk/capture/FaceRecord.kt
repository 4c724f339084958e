package io.unico.sdk.capture

/** A stored face record: its attributes by the keys of [RecordField]. */
interface FaceRecord {
    fun attribute(key: String): Any?
}
