/*
 * Routes single-key reads to SingleKeyReader, two-key reads to PairReader, and writes to
 * KeyValueWriter, with no state of its own.
 */
package io.unico.sdk.capture

class CaptureStore(
    private val singleKeyReader: SingleKeyReader, private val writer: KeyValueWriter, private val pairReader: PairReader, private val extension: CaptureStoreExtension
) {
    fun read(key: String): String? {
        return singleKeyReader.read(key)
    }

    fun read(key: String, secondKey: String): String? {
        return this.pairReader.read(key, secondKey)
    }

    fun write(key: String, value: String) {
        this.writer.write(key, value)
    }
}
