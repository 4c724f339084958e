package io.unico.sdk.capture

/** An extra key/value of a [FaceRecord], copied as it is into the record's map. */
interface ExtraEntry {
    val key: String
    val value: Any?
}
