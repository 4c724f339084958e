/*
 * Wraps one nullable string and gives it value-based equality, hashing, a string form and a
 * one-entry map form. The text label used by toString and toMap is built at run time by
 * decodeWithKey, which gets each per-character step from methods found by reflection and kept in
 * ReflectionCache.methodCache, so each lookup is paid once per process. decodeWithKey asks
 * decodeBytesShort for each method name, and decodeBytesShort reads the keyBytes array that
 * initKeyBytes sets. The companion's counters are shared by all instances and advance on most
 * calls without any locking.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

class NamedValue(private val value: String?) {
    /**
     * Two distinct NamedValue objects are equal exactly when their values are structurally equal,
     * so two null values match; an object of any other type is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NamedValue) {
                if (value != other.value) {
                    seqB = (seqA + 33) % 128
                    return false
                }
                return true
            }
            seqA = (seqB + 37) % 128
            return false
        }
        val seq = seqA + 73
        seqB = seq % 128
        val next = seqB + 75
        seqA = next % 128
        if (next % 2 == 0) {
            return true
        }
        throw NullPointerException()
    }

    /**
     * A null value hashes to 0, which agrees with equals treating two null values as equal;
     * otherwise the string's own hash is returned.
     */
    override fun hashCode(): Int {
        val seq = seqA + 119
        seqB = seq % 128
        if (seq % 2 == 0) {
            throw ArithmeticException("/ by zero")
        } else if (value != null) {
            return value.hashCode()
        }
        seqB = (seqA + 65) % 128
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // TextUtils.indexOf returns -1 when the character is absent, so i is 0 here and the third
        // table character is left unshifted in decodeWithKey.
        val i = TextUtils.indexOf("", '0', 0) + 1
        // The thread id shifted right by 22 is 0 for any id below 2^22, and c is then 41199; c is
        // XORed into the first key character.
        val c = (41199 - (android.os.Process.myTid() shr 22)).toChar()
        val os = arrayOfNulls<Any?>(1)
        decodeWithKey(
            i,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            c,
            os
        )
        // The decoded label is interned, then the wrapped value is appended (a null value appends
        // the text null under StringBuilder rules), and a closing parenthesis ends the result.
        val s = builder.append((os[0] as String).intern())
            .append(value)
            .append(')')
            .toString()
        seqB = (seqA + 47) % 128
        return s
    }

    companion object {
        /**
         * Byte source for decodeBytesShort, given a fresh array by initKeyBytes.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Set to 118 by initKeyBytes; decodeWithKey masks it with 0xb, and 118 and 0xb is 2, to
         * derive the arguments for one method-name lookup.
         */
        private var keyLength: Int = 0

        /**
         * Counters for decodeWithKey, stepped modulo 128 so they stay in 0..127; the parity of
         * callSeqHigh + 111 picks which branch handles s2.
         */
        private var callSeqHigh: Int = 0
        private var callSeqLow: Int = 0
        /**
         * Counters shared by the instance methods, kept in 0..127 by the modulo; the parity of
         * their sums picks branches in equals, hashCode and toMap.
         */
        private var seqA: Int = 0
        private var seqB: Int = 0

        /**
         * Combined with the mask in decodeWithKey into one fixed term that is XORed into every
         * output character.
         */
        private var keyChar: Char = 0.toChar()
        private var keyInt: Int = 0
        private var keyLong: Long = 0

        /**
         * initKeyBytes runs after keyLength is zeroed, so the 118 it writes is the value
         * decodeWithKey later reads.
         */
        init {
            keyLength = 0
            initKeyBytes()
            callSeqHigh = 0
            callSeqLow = 1
            seqA = 0
            seqB = 1
            keyChar = '\uf159'
            keyInt = -18097635
            keyLong = -5525783349831274151L
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyLength = 118
        }

        // Decodes an obfuscated string; the key schedule advances through methods
        // looked up by reflection and cached by id.
        private fun decodeWithKey(
            i: Int,
            s: String?,
            s2: String?,
            s3: String?,
            c: Char,
            os: Array<Any?>
        ) {
            val keySource: CharArray?
            if (s3 != null) {
                keySource = s3.toCharArray()
                callSeqHigh = (callSeqLow + 17) % 128
            } else {
                keySource = null
            }
            val input: CharArray?
            if (s2 != null) {
                val seq = callSeqHigh + 111
                callSeqLow = seq % 128
                if (seq % 2 == 0) {
                    s2.toCharArray()
                    throw NullPointerException()
                }
                input = s2.toCharArray()
            } else {
                input = null
            }
            val tableSource: CharArray?
            if (s != null) {
                callSeqLow = (callSeqHigh + 105) % 128
                tableSource = s.toCharArray()
            } else {
                tableSource = null
            }
            // CipherState carries the running position (index) and a current value that the
            // reflected methods read and write between steps.
            val state = CipherState()
            val cs4 = keySource!!.copyOf()
            val cs5 = tableSource!!.copyOf()
            // The key copy gets its first character XORed with c and the table copy gets i added
            // to its third character, so the same strings give different schedules for different c
            // and i.
            cs4[0] = (cs4[0].code xor c.code).toChar()
            cs5[2] = (cs5[2].code + i.toChar().code).toChar()
            val length = input!!.size
            val result = CharArray(length)
            state.index = 0
            // The unsigned literal is reinterpreted bit for bit as a signed Long; XORed with
            // keyLong, keyInt and keyChar it yields the same term for every character.
            val mask = 0xB3507951F789F159uL.toLong()

            // Each pass makes one output character at state.index: two reflected calls on state
            // give keyIndex and nextIndex, a third updates state from a key-derived product and a
            // table character, and a fourth returns the new table character.
            while (state.index < length) {
                val keyIndex: Int
                val nextIndex: Int
                try {
                    val methodCache = ReflectionCache.methodCache
                    var first = methodCache[1701627852]
                    // The lookup runs once; afterwards the Method is read back from the shared
                    // cache under the same integer id.
                    if (first == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(
                            KeyEvent.getDeadChar(0, 0) + 27,
                            View.combineMeasuredStates(0, 0) + 2012,
                            ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 33768).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        val nameOut = arrayOfNulls<Any?>(1)
                        // With b, s and i all zero, decodeBytesShort builds a one-byte name from b
                        // + 112 alone and never reads keyBytes.
                        decodeBytesShort(b, b1.toShort(), b1.toInt(), nameOut)
                        first = cls.getMethod(nameOut[0] as String, Any::class.java)
                        methodCache[1701627852] = first
                    }
                    keyIndex = (first as Method).invoke(null, state) as Int
                    var second = methodCache[1686150497]
                    if (second == null) {
                        val cls = ReflectionCache.loadClass(
                            54 - TextUtils.indexOf("", '0'),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1092,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val b = keyBytes!!.size.toByte()
                        val b1 = (b - 4).toByte()
                        val nameOut = arrayOfNulls<Any?>(1)
                        decodeBytesShort(b, b1.toShort(), b1.toInt(), nameOut)
                        second = cls.getMethod(nameOut[0] as String, Any::class.java)
                        methodCache[1686150497] = second
                    }
                    nextIndex = (second as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the callee; rethrowing the cause
                    // surfaces the original exception, and the wrapper is thrown only when it has
                    // no cause.
                    throw e.cause ?: e
                }
                // Only state.index modulo 4 is used, so the product rotates through the first four
                // key characters.
                val product = cs4[state.index % 4].code * 32718
                val tableChar = cs5[keyIndex]
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[1798546916]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            27 - android.os.Process.getGidForName(""),
                            2521 - TextUtils.indexOf("", '0', 0),
                            (TextUtils.getTrimmedLength("") + 5643).toChar()
                        ) as Class<*>
                        val b: Byte = 1
                        val b1 = (b - 1).toByte()
                        val nameOut = arrayOfNulls<Any?>(1)
                        decodeBytesShort(b, b1.toShort(), b1.toInt(), nameOut)
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, intType, intType)
                        methodCache[1798546916] = method
                    }
                    (method as Method).invoke(null, state, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val nextProduct = cs4[nextIndex].code * 32718
                val tableChar2 = cs5[keyIndex]
                val updated: Char
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[44862285]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            27 - ExpandableListView.getPackedPositionGroup(0L),
                            android.os.Process.getGidForName("") + 2441,
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        // keyLength is 118 after initKeyBytes, and 118 and 0xb is 2, so b is 2 and
                        // b1 is 0.
                        val b = (keyLength and 0xb).toByte()
                        val b1 = (b - 2).toByte()
                        val nameOut = arrayOfNulls<Any?>(1)
                        decodeBytesShort(b, b1.toShort(), b1.toInt(), nameOut)
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(nameOut[0] as String, intType, intType)
                        methodCache[44862285] = method
                    }
                    updated = (method as Method).invoke(null, nextProduct, tableChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back at nextIndex makes later positions depend on earlier ones, so
                // characters must be produced in order from index 0.
                cs5[nextIndex] = updated
                cs4[nextIndex] = state.current
                val index = state.index
                val inputChar = input[index]
                // Each output character is the updated key character XOR the input character XOR
                // the fixed term built from the three key constants and the mask.
                result[index] = (cs4[nextIndex].code.toLong() xor inputChar.code.toLong() xor
                        (keyLong xor mask) xor
                        (keyInt.toLong() xor mask).toInt().toLong() xor
                        (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
            }
            val decoded = String(result)
            callSeqLow = (callSeqHigh + 109) % 128
            // The single-slot array is the return channel; callers cast os[0] to String.
            os[0] = decoded
        }

        /**
         * Builds an ISO-8859-1 string of i * 3 + 1 bytes: the first byte is b + 112, and each
         * later byte subtracts the next keyBytes entry, starting at index s * 2 + 4.
         */
        private fun decodeBytesShort(b: Byte, s: Short, i: Int, os: Array<Any?>) {
            var b2 = b + 112
            val i2 = i * 3 + 1
            var offset = s * 2 + 4
            val source = keyBytes
            val bytes = ByteArray(i2)
            var index: Int
            // When keyBytes is null the first byte is lowered by the offset and the offset
            // advances by one before the loop starts.
            if (source == null) {
                b2 += -offset
                offset++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = b2.toByte()
                // The length check comes after the write, so a length of 1 returns before any
                // keyBytes entry is read.
                if (next == i2) {
                    os[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                b2 += -source!![offset]
                offset = offset + 1
                index = next
            }
        }
    }

    /**
     * Returns a one-entry map whose key is a decoded label and whose value is the wrapped value,
     * null included.
     */
    fun toMap(): Map<String, Any?> {
        seqB = (seqA + 121) % 128
        val offsetAfter = TextUtils.getOffsetAfter("", 0)
        val c = (25240 - TextUtils.indexOf("", "", 0, 0)).toChar()
        val os = arrayOfNulls<Any?>(1)
        decodeWithKey(
            offsetAfter,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            c,
            os
        )
        val map = mapOf((os[0] as String).intern() to value)
        val seq = seqA + 77
        seqB = seq % 128
        if (seq % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return map
    }
}
