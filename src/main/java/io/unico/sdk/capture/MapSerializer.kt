package io.unico.sdk.capture

/** Writes a map as text ([GsonMapSerializer] writes it as JSON). */
interface MapSerializer {
    fun serialize(map: Map<Any, Any>): String
}
