/*
 * Holds a document type and value with value-based equality, and builds a text form from two
 * strings produced by the companion decoder. The decoder turns each input char into a long through
 * a reflected method and masks it with a value derived from xorKey. It then narrows each long back
 * to a char, while another reflected call advances the shared DecodeState index. Reflected methods
 * are cached in ReflectionCache.methodCache under fixed keys, and exceptions are rethrown as their
 * cause.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import strings.TextJoiner

class UnicoCheckCameraOpenerDocument private constructor(
    private val documentType: String,
    private val documentValue: String
) {
    constructor() : this("", "")

    override fun toString(): String {
        val builder = StringBuilder()
        val prefixKey = TextUtils.lastIndexOf("", '0', 0) + 39398
        val prefix = arrayOfNulls<Any>(1)
        decodeString("", prefixKey, prefix)
        // Both decoded pieces are interned before being appended around documentType.
        val withType = builder.append((prefix[0] as String).intern()).append(documentType)
        val separatorKey = (KeyEvent.getMaxKeyCode() shr 16) + 60637
        val separator = arrayOfNulls<Any>(1)
        decodeString("", separatorKey, separator)
        val result = TextJoiner.appendAndBuild(
            withType.append((separator[0] as String).intern()),
            documentValue,
            ')'
        )
        // Nothing in this class assigns counterSeed, so it stays 0 and counter is 45. Since 45 is
        // odd, the throwing branch is not taken.
        val counter = counterSeed + 45
        counterValue = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The counterValue writes here and in hashCode do not affect the result.
        counterValue = (counterSeed + 63) % 128
        if (this === other) {
            return true
        }
        if (other !is UnicoCheckCameraOpenerDocument) {
            return false
        }
        // The type is compared first, and the value is compared only when the types match.
        if (documentType != other.documentType) {
            counterValue = (counterSeed + 77) % 128
            return false
        }
        return documentValue == other.documentValue
    }

    override fun hashCode(): Int {
        counterValue = (counterSeed + 125) % 128
        // The hash is 31 * type hash + value hash, built from the same two fields as equals. For
        // example, hashes 2 and 5 give 67.
        val base = documentType.hashCode() * 31
        val result = documentValue.hashCode() + base
        counterValue = (counterSeed + 15) % 128
        return result
    }

    companion object {
        private var encodedBytes: kotlin.ByteArray? = null

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            keyOffset = 216
        }

        private var keyOffset = 0

        init {
            initEncodedBytes()
        }
        private var stateA = 0
        private var stateB = 1
        private var counterSeed = 0
        private var counterValue = 1
        /**
         * xorKey is combined with a fixed constant at each use to form the mask applied to every
         * decoded long.
         */
        private var xorKey = 3435333119067001260L

        // Decodes an obfuscated string char by char; the steps are resolved by reflection.
        private fun decodeString(encoded: String?, key: Int, out: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            state.key = key
            // A null encoded string makes `!!` throw NullPointerException before any decoding.
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            // The first pass fills values with one masked long per char, and it ends only once the
            // reflected call advances state.index.
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    break
                }
                val ch = chars[index]
                val value = try {
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[-1189392097]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 27,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2632,
                            View.getDefaultSize(0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeFromBytes(0, 1, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // XOR with the same mask applied twice restores the original value, so this
                // masking is reversible.
                values[index] = value xor (xorKey xor 0xb1197bfa120771aaUL.toLong())
                try {
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[-731638236]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            47 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            2716 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (45117 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeFromBytes(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                stateB = (stateA + 99) % 128
            }
            // The second pass narrows each long to its low 16 bits as a char, reusing the same
            // cached index step.
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    val result = String(decoded)
                    // stateA is never assigned in this class, so counter is 111. Since 111 is odd,
                    // the result is always stored and returned.
                    val counter = stateA + 111
                    stateB = counter % 128
                    if (counter % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    out[0] = result
                    return
                }
                stateB = (stateA + 13) % 128
                decoded[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[-731638236]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            46 - Drawable.resolveOpacity(0, 0),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2716,
                            (45117 - TextUtils.indexOf("", "")).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeFromBytes(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Rebuilds a name from the encoded byte table as Latin-1 text.
        private fun decodeFromBytes(first: Int, second: Short, third: Short, out: Array<Any?>) {
            val bytes = encodedBytes
            val length = 1 - third * 4
            var value = 68 - second
            var index = 3 - first * 3
            val buffer = ByteArray(length)
            val last = length - 1
            var position = 0
            if (bytes == null) {
                value = -value + last
            }
            while (true) {
                // The index is incremented before any table read, so the first byte read is at 4 -
                // 3 * first.
                index++
                buffer[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous value minus the next table byte.
                value = -bytes!![index] + value
                position = next
            }
        }
    }
}
