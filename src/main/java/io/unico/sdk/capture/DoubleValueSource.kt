package io.unico.sdk.capture

/** A setting read as a double; null where none is stored ([ScaleTypeSetting]). */
interface DoubleValueSource {
    fun readValue(): Double?
}
