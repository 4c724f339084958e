/*
 * Holds a label and a payload in read-only properties, compares and hashes the pair by both
 * values, and builds its text form by wrapping them in two fragments that decodeString produces at
 * run time. decodeString gets a character table and an integer offset from methods it looks up by
 * reflection and caches in ReflectionCache.methods. It then maps the source values in reverse
 * order through that table. decodeName supplies the names for those lookups. The companion flags
 * choose which source decodeString reads, and every call shares the same table and seed.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * A pair holder containing a label and payload.
 * @param label pair label
 * @param payload pair payload
 */
class HMAC384(val label: String, val payload: Any) {

    /**
     * Two pairs are equal only when their labels and their payloads both compare equal with ==;
     * the identity check returns early for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HMAC384) {
            return false
        }
        if (label != other.label) {
            return false
        }
        return payload == other.payload
    }

    /**
     * Combines both hashes so that equal pairs hash alike; a label hash of 2 and a payload hash of
     * 5 give 5 + 2 * 31 = 67, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        return payload.hashCode() + label.hashCode() * 31
    }

    /**
     * The result is a prefix, the label, a separator fragment and the payload, in that order; each
     * fragment is read back from slot 0 of the one-element array that decodeString fills.
     */
    override fun toString(): String {
        val first = arrayOfNulls<Any>(1)
        decodeString(null, ExpandableListView.getPackedPositionType(0L) + 127, null, "", first)
        // intern returns the canonical pooled instance of the fragment, so repeated calls share
        // one String.
        val prefix = (first[0] as String).intern()
        val second = arrayOfNulls<Any>(1)
        decodeString(null, TextUtils.lastIndexOf("", '0') + 128, null, "", second)
        return prefix + label + (second[0] as String).intern() + payload + ""
    }

    private companion object {
        /** Encoded method names read by [decodeName]. */
        private val nameBytes: ByteArray? = byteArrayOf()

        /**
         * When true, decodeString reads the raw argument's bytes; otherwise decodeFromChars
         * chooses between the text and the codes.
         */
        private var decodeFromBytes = true

        private var decodeFromChars = true

        /**
         * Lookup table indexed by shifted source values; decodeString remaps a copy of every entry
         * before use and leaves this field unchanged.
         */
        private var hintTable: CharArray? = charArrayOf()

        /**
         * Passed to a reflective int method whose result is subtracted from every looked-up table
         * character.
         */
        private var keySeed = 224900869

        /**
         * Decodes an obfuscated string from [codes], [text] or [raw] and stores it in out[0].
         * The lookup table and the offset are resolved through reflectively loaded helpers.
         */
        private fun decodeString(codes: IntArray?, shift: Int, text: String?, raw: String?, out: Array<Any?>) {
            val bytes: ByteArray? = if (raw != null) (raw as java.lang.String).getBytes("") else null
            val chars: CharArray? = text?.toCharArray()
            // Carries the loop position and length; the chars and bytes paths pass it twice to a
            // reflective method after each character, so that method's effect on position is what
            // moves those loops forward.
            val state = DecodeState()
            var table = hintTable
            if (table != null) {
                val mapped = CharArray(table.size)
                for (i in table.indices) {
                    val c = table[i]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache: MutableMap<Int, Any?> = ReflectionCache.methods
                        // Each resolved Method is stored under a fixed key, so the class load and
                        // the name decoding run only while that cache slot is empty.
                        var method = cache[1989253885]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                27 - Color.red(0),
                                2440 - Color.blue(0),
                                (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(-1, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target, so rethrowing the
                        // cause surfaces the underlying error; a failure with no cause propagates
                        // as is.
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                }
                // From here on the local table refers to the remapped copy, not to hintTable.
                table = mapped
            }
            val seed = keySeed
            val offset = try {
                val args = arrayOf<Any?>(seed)
                val cache: MutableMap<Int, Any?> = ReflectionCache.methods
                var method = cache[2121126195]
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val type = ReflectionCache.loadClass(
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 58,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1722,
                        TextUtils.getOffsetBefore("", 0).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(-1, 1, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The flags pick exactly one source: bytes when decodeFromBytes is set, otherwise text
            // when decodeFromChars is set, otherwise codes.
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    val result = CharArray(chars!!.size.also { state.length = it })
                    state.position = 0
                    while (true) {
                        val position = state.position
                        var end = state.length
                        if (position >= end) {
                            out[0] = String(result)
                            return
                        }
                        // Fills the result from the back: position 0 takes the table entry for the
                        // last source char, position 1 the one before it, and so on; shift is
                        // subtracted before the lookup and offset after it.
                        end--
                        result[position] = (table!![chars[end - position].code - shift].code - offset).toChar()
                        try {
                            val args = arrayOf<Any?>(state, state)
                            val cache: MutableMap<Int, Any?> = ReflectionCache.methods
                            var method = cache[-511316555]
                            if (method == null) {
                                val length = PointF.length(0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    34 - ExpandableListView.getPackedPositionGroup(0L),
                                    2818 - KeyEvent.keyCodeFromString(""),
                                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(-1, 2, 0, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Reached only when both flags are false, because the chars loop above exits only
                // by returning.
                val result = CharArray(codes!!.size.also { state.length = it })
                var index = 0
                while (true) {
                    state.position = index
                    index = state.position
                    var end = state.length
                    if (index >= end) {
                        break
                    }
                    end--
                    result[index] = (table!![codes[end - index] - shift].code - offset).toChar()
                    index++
                }
                out[0] = String(result)
                return
            }
            val result = CharArray(bytes!!.size.also { state.length = it })
            state.position = 0
            while (true) {
                val position = state.position
                var end = state.length
                if (position >= end) {
                    out[0] = String(result)
                    return
                }
                end--
                result[position] = (table!![bytes[end - position] + shift].code - offset).toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache: MutableMap<Int, Any?> = ReflectionCache.methods
                    var method = cache[-511316555]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            34 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            KeyEvent.getDeadChar(0, 0) + 2818,
                            Color.alpha(0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(-1, 2, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /** Decodes a method name from [nameBytes] and stores it in out[0]. */
        private fun decodeName(offset: Short, seed: Byte, count: Int, out: Array<Any?>) {
            val source = nameBytes
            // A count of 0, as in every call shown, gives length 1, so the loop stores only the
            // starting value and returns before it reads source.
            val length = 1 - count * 3
            var index = offset + 4
            var value = seed + 109
            val result = ByteArray(length)
            var position = 0
            // Without a source, the starting value becomes length minus the starting index.
            if (source == null) {
                value = -index + length
            }
            while (true) {
                result[position] = value.toByte()
                if (++position == length) {
                    // Masking each byte to 0..255 maps negative bytes to chars 128..255 instead of
                    // sign-extending them.
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                value = -source!![index] + value
            }
        }
    }
}
