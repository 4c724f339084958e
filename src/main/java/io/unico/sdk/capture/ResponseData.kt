package io.unico.sdk.capture

/** A response whose entry carries a value and the code of its type. */
class ResponseData(val entry: Entry?) {
    class Entry(val value: String?, val typeCode: String?)
}
