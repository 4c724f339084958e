/*
 * Wraps one string and gives it value-based equality and hashing, while toString builds its text
 * from a prefix that the companion's decode routine produces at run time. decode takes the
 * companion's encoded characters, passes each through static methods found by reflection and
 * cached in ReflectionCache under fixed integer keys, and then may mix, rotate, reverse and shift
 * them. decodeName builds the member names for those lookups from a byte table set up by
 * initEncodedData. The companion also holds two counter pairs, instanceState/instanceStep and
 * decodeState/decodeStep, which the members update mod 128 as they run.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import util.ArrayCopier
import strings.TextJoiner
import java.lang.reflect.Method

/**
 * Comparing two StringValue instances looks only at the wrapped string.
 */
class StringValue(private val value: String) {

    override fun toString(): String {
        val builder = StringBuilder()
        val keys = intArrayOf()
        val out = arrayOfNulls<Any>(1)
        // decode writes its result into out[0], which is then cast to String and interned before
        // joining.
        decode("", keys, true, out)
        // TextJoiner.join gets the builder holding the decoded prefix, the wrapped value and ')'
        // as its third argument; whatever it returns is the result of toString.
        val text = TextJoiner.join(builder.append((out[0] as String).intern()), value, ')')
        // Adds 33 to instanceStep and stores the sum mod 128 in instanceState; for example, 1
        // becomes 34. The returned text does not depend on it.
        val next = instanceStep + 33
        instanceState = next % 128
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is StringValue) {
            // Kotlin's != on strings compares content, so two distinct instances wrapping equal
            // text are equal.
            if (value != other.value) {
                val next = instanceState + 107
                instanceStep = next % 128
                return false
            }
            return true
        }
        val next = instanceStep + 69
        instanceState = next % 128
        return next % 2 != 0
    }

    override fun hashCode(): Int {
        val next = instanceState + 11
        instanceStep = next % 128
        // The hash comes from the same string that equals compares, so equal instances produce
        // equal hashes.
        val hash = value.hashCode()
        val after = instanceStep + 53
        instanceState = after % 128
        if (after % 2 == 0) {
            return hash
        }
        throw NullPointerException()
    }

    fun value(): String {
        val next = instanceState + 27
        instanceStep = next % 128
        if (next % 2 != 0) {
            return value
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Byte table that decodeName reads from; initEncodedData sets it.
         */
        private var encodedBytes: ByteArray? = null
        private var byteSeed = 0
        /**
         * decodeState and decodeStep are counters that decode advances mod 128; they do not change
         * the decoded text.
         */
        private var decodeState = 0
        private var decodeStep = 1
        private var instanceState = 0
        private var instanceStep = 1
        /**
         * Source characters for decode; each one goes through a reflective method before it is
         * sliced.
         */
        private var encodedChars: CharArray? = charArrayOf()

        /**
         * Runs initEncodedData when the companion is first loaded, so decodeName sees a non-null
         * table.
         */
        init {
            initEncodedData()
        }

        @JvmStatic
        fun initEncodedData() {
            encodedBytes = byteArrayOf()
            byteSeed = 199
        }

        /** Decodes an encoded string into out[0]; reflective failures rethrow their cause. */
        private fun decode(s: String?, keys: IntArray, reverse: Boolean, out: Array<Any?>) {
            // When s is non-null its ISO-8859-1 bytes, one per character, act as per-position
            // flags in the mixing stage; when s is null that stage is skipped.
            val bytes = s?.toByteArray(charset("ISO-8859-1"))
            // Holds the shared position counter, which the reflective call near the end of the
            // mixing loop receives and reads.
            val index = CipherState()
            var i = 0
            // keys holds offset, length, shift and rotation in that order, so it needs at least
            // four entries.
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var chars = encodedChars
            if (chars != null) {
                val size = chars.size
                val decoded = CharArray(size)
                while (i < size) {
                    val c = chars[i]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methods
                        // Looks up the cached Method by its fixed key; only a miss loads the class
                        // and resolves the method, and later calls reuse it.
                        var method = cache.get(192865687)
                        if (method == null) {
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            // The sign of the packed position maps to 1, 0 or -1 and is subtracted
                            // from 28, so the class id is one of 29, 28 or 27.
                            val classId = 28 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
                            val classKey = (ViewConfiguration.getWindowTouchSlop() shr 8) + 2762
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                classId, classKey,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0x37, names)
                            // The method takes one primitive int and is invoked with a null
                            // receiver, so it must be static; its result is cast to Char.
                            method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            cache.put(192865687, method)
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException, so the
                        // cause is rethrown to surface the original; a Throwable with no cause is
                        // rethrown as is.
                        throw e.cause ?: e
                    }
                    decoded[i] = charValue
                    i++
                    val step = decodeState + 109
                    decodeStep = step % 128
                }
                chars = decoded
            }
            var result = CharArray(length)
            // Keeps length characters starting at offset; offset + length past the array's end
            // makes arraycopy throw.
            System.arraycopy(chars, offset, result, 0, length)
            if (bytes != null) {
                val mixed = CharArray(length)
                // Starts at code 0 and afterwards holds the previous output character, so each
                // mixed character depends on the one before it.
                var previous = '\u0000'
                index.index = 0
                // The loop ends only when index.index reaches length, and only the reflective call
                // at the bottom of the loop can move that index.
                while (true) {
                    val position = index.index
                    if (position >= length) {
                        result = mixed
                        break
                    }
                    // A flag byte of 1 selects one two-int method; any other value selects a
                    // different method cached under another key.
                    if (bytes[position].toInt() == 1) {
                        val step = decodeStep + 11
                        decodeState = step % 128
                        val c = result[position]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c.code
                            val cache = ReflectionCache.methods
                            var method = cache.get(-906496827)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    53 - View.resolveSize(0, 0),
                                    2386 - TextUtils.lastIndexOf("", '0', 0),
                                    (38561 - TextUtils.indexOf("", "", 0, 0)).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0x38, names)
                                method = type.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(-906496827, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[position] = charValue
                    } else {
                        val c = result[position]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c.code
                            val cache = ReflectionCache.methods
                            var method = cache.get(1875659467)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    29 - View.combineMeasuredStates(0, 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 3113,
                                    (26766 - View.MeasureSpec.getMode(0)).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0x36, names)
                                method = type.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(1875659467, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[position] = charValue
                    }
                    // Read before the index call below, so it holds the character just written at
                    // the current position.
                    previous = mixed[index.index]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        // The same CipherState goes in as both arguments, and that call is what
                        // moves the loop forward.
                        args[1] = index
                        args[0] = index
                        val cache = ReflectionCache.methods
                        var method = cache.get(266633811)
                        if (method == null) {
                            val complex = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.loadClass(
                                (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 28,
                                2095 - KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, names)
                            method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache.put(266633811, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var start: Int
            // In both branches start stays 0. Only a positive rotation calls ArrayCopier.copy with
            // the result, the rotated buffer and the rotation offset.
            if (rotation > 0) {
                val step = decodeStep + 17
                decodeState = step % 128
                val rotated = CharArray(length)
                start = 0
                ArrayCopier.copy(
                    result, 0, rotated, 0, length, length, rotation, rotated, 0,
                    result, rotation, rotated, rotation, result, 0
                )
            } else {
                start = 0
            }
            // Writes result backwards into a fresh array; with length 3, positions 0, 1 and 2
            // receive elements 2, 1 and 0.
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    // The loop counter goes through CipherState.index and is read back before each
                    // bounds check.
                    index.index = start
                    start = index.index
                    if (start >= length) {
                        break
                    }
                    reversed[start] = result[length - start - 1]
                    start++
                }
                result = reversed
            }
            // Subtracts keys[2] from each character code when it is positive; for example, code
            // 100 with shift 3 becomes 97.
            if (shift > 0) {
                var position = 0
                while (true) {
                    index.index = position
                    position = index.index
                    if (position >= length) {
                        break
                    }
                    result[position] = result[position] - keys[2]
                    position++
                }
            }
            out[0] = String(result)
        }

        /** Decodes a reflective member name from the encoded bytes into out[0]. */
        private fun decodeName(first: Int, second: Int, seed: Int, out: Array<Any?>) {
            var current = seed + 65
            val source = encodedBytes
            // Every caller here passes first and second as 0, which gives size 1, a starting
            // position of 3 and last 0, so the name is one byte long.
            val size = 1 - second * 3
            var position = 3 - first * 4
            val bytes = ByteArray(size)
            var written = -1
            val last = size - 1
            // With no table, current is recomputed as last - position; with last 0 and position 3
            // that is -3.
            if (source == null) {
                current = last + -position
                written = -1
            }
            while (true) {
                position++
                written++
                bytes[written] = current.toByte()
                if (written == last) {
                    // This String(byte[], hibyte) constructor turns each byte into a char whose
                    // high byte is hibyte, here 0.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Later bytes subtract the table byte at the advancing position from current; with
                // size 1 the loop returns before reaching this line.
                current += -source!![position]
            }
        }
    }
}
