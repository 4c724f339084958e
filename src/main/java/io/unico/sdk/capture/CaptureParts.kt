/*
 * Holds an optional CaptureInfo and CaptureMetadata, and its toString joins them between a prefix
 * and a separator that are decoded on every call. decodeString expands the input through
 * CipherState, then rewrites each character from index 4 on with a method found by reflection. A
 * second reflective method advances the CipherState. Both methods are cached in
 * ReflectionCache.methodCache after first use, and decodeName builds their names from nameTable.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

data class CaptureParts(val info: CaptureInfo? = null, val metadata: CaptureMetadata? = null) {
    override fun toString(): String {
        // Both pieces are interned, so repeated toString calls share one canonical instance of
        // each.
        val prefix = decodeString("", -1 - KeyEvent.getModifierMetaStateMask().toByte()).intern()
        val separator = decodeString("", KeyEvent.normalizeMetaState(0)).intern()
        // A null info prints as "null" through Kotlin's nullable toString, and a null metadata
        // does the same in the concatenation.
        return prefix + info.toString() + separator + metadata + ""
    }

    companion object {
        private val nameTable: ByteArray? = byteArrayOf()
        private const val NAME_SEED = 29
        private const val CIPHER_KEY = -8340338384755344385L

        // Decodes an encoded string: characters from index 4 on are rewritten through
        // reflectively loaded helper methods, then the first four are dropped.
        private fun decodeString(encoded: String?, offset: Int): String {
            val input = encoded?.toCharArray()
            val state = CipherState()
            val chars = CipherState.expand(CIPHER_KEY xor 0xc6df1a4dd63d7407uL.toLong(), input, offset)
            // The first four expanded characters act as a repeating key; for example, index 6 is
            // mixed with chars[2] and gets position 2.
            state.index = 4
            while (state.index < chars.size) {
                val index = state.index
                state.position = index - 4
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val position = state.position.toLong()
                try {
                    val cache = ReflectionCache.methodCache
                    // The method is resolved once under this fixed cache key, so later calls skip
                    // the class load and name lookup.
                    var mixer = cache[-1754741379]
                    if (mixer == null) {
                        val loaded = ReflectionCache.loadClass(
                            (Process.myTid() shr 22) + 44,
                            720 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            TextUtils.indexOf("", "", 0, 0).toChar()
                        ) as Class<*>
                        // NAME_SEED and 3 is 1, so step is 0.
                        val seed = (NAME_SEED and 3).toByte()
                        val step = (seed - 1).toByte()
                        mixer = loaded.getMethod(
                            decodeName(seed.toInt(), step, step.toShort()),
                            java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE
                        )
                        cache[-1754741379] = mixer
                    }
                    chars[index] = (mixer as Method).invoke(null, mixed, position, CIPHER_KEY) as Char
                    var advance = cache[1104599672]
                    if (advance == null) {
                        val loaded = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 28,
                            2277 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        advance = loaded.getMethod(
                            decodeName(zero.toInt(), zero, zero.toShort()),
                            Any::class.java, Any::class.java
                        )
                        cache[1104599672] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Rethrows the helper's own exception in place of the reflective wrapper.
                    throw e.cause ?: e
                }
            }
            // Drops the four key characters from the result.
            return String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from the name table.
        private fun decodeName(base: Int, step: Byte, length: Short): String {
            val table = nameTable
            // For example, length 0 gives size 1, so the loop returns its first byte without
            // reading the table.
            val size = length * 4 + 1
            var tableIndex = 4 - step * 3
            var value = 106 - base * 4
            val out = ByteArray(size)
            var outIndex = 0
            if (table == null) {
                value = tableIndex + size
                tableIndex++
            }
            while (true) {
                val next = outIndex + 1
                out[outIndex] = value.toByte()
                if (next == size) {
                    return java.lang.String(out, 0).toString()
                }
                // Each output byte is the running sum of table entries, truncated to a byte.
                value += table!![tableIndex]
                tableIndex++
                outIndex = next
            }
        }
    }
}
