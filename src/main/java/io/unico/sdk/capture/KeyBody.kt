/*
 * Holds one string that Gson reads and writes under the name "keyBody", and compares and hashes
 * instances by that string alone. toString asks decrypt for a prefix, then appends the stored
 * string and a closing parenthesis. The companion keeps counters that each member updates as it
 * runs. decrypt maps character codes through a table, using static methods it finds by reflection.
 * It builds their names with buildName and caches them in ReflectionCache.methodCache, so later
 * calls reuse them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * Two instances are equal exactly when their keyBody strings match, and hashCode follows the same
 * string.
 */
class KeyBody(
    @field:SerializedName("keyBody")
    private val keyBody: String
) {

    override fun toString(): String {
        val builder = StringBuilder()
        // shr 16 turns any velocity below 65536 into 0, so shift is normally 127.
        val shift = 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val out = arrayOfNulls<Any>(1)
        // decrypt returns nothing and writes its text into out[0]; the cast below relies on it
        // always storing a String there.
        decrypt(null, shift, null, "", out)
        val result = builder.append((out[0] as String).intern()).append(keyBody).append(')').toString()
        // With counterB at its initial 1, counterA becomes 18; the result string does not depend
        // on it.
        val next = counterB + 17
        counterA = next % 128
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is KeyBody) {
                return false
            }
            if (keyBody == other.keyBody) {
                return true
            }
            val next = counterB + 11
            counterA = next % 128
            return false
        }
        // For the same instance the answer comes from the counter's parity: with counterB at 1,
        // next is 126, which is even, so this yields true.
        val next = counterB + 125
        counterA = next % 128
        return next % 2 == 0
    }

    override fun hashCode(): Int {
        val before = counterB + 43
        counterA = before % 128
        // The counter writes around this line do not affect the hash, which depends only on
        // keyBody.
        val hashCode = keyBody.hashCode()
        val after = counterB + 103
        counterA = after % 128
        return hashCode
    }

    companion object {
        /**
         * keyTable holds the byte steps buildName adds up; it starts null and the init block below
         * replaces it with an empty array.
         */
        private var keyTable: ByteArray? = null
        private var seedIndex = 0

        /**
         * Companion initializers run in declaration order, so this block runs after keyTable and
         * seedIndex are set and before stateA and the fields below get their values.
         */
        init {
            initKeyTable()
        }

        /**
         * Each update to these counters is a value plus a constant, taken mod 128, so they stay in
         * 0..127.
         */
        private var stateA = 0
        private var stateB = 1
        private var counterA = 0
        private var counterB = 1
        /**
         * flagB picks decrypt's path: true decodes the input bytes; false uses chars when flagA is
         * true, else codes.
         */
        private var flagA = true
        private var flagB = true
        private var charTable: CharArray? = charArrayOf()
        /**
         * keyValue goes to a reflected method whose Int result is subtracted from every decoded
         * character.
         */
        private var keyValue = 224900785

        @JvmStatic
        fun initKeyTable() {
            keyTable = byteArrayOf()
            seedIndex = 0
        }

        // Decodes an obfuscated string into out[0]; the cursor is advanced by a reflected method.
        private fun decrypt(codes: IntArray?, shift: Int, chars: String?, input: String?, out: Array<Any?>) {
            // ISO_8859_1 encodes each char as one byte, so for chars in that range bytes has one
            // entry per input char.
            val bytes = input?.toByteArray(Charsets.ISO_8859_1)
            val charArray: CharArray?
            if (chars != null) {
                val next = stateB + 53
                stateA = next % 128
                if (next % 2 != 0) {
                    charArray = chars.toCharArray()
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val trap = 53 / 0
                } else {
                    charArray = chars.toCharArray()
                }
            } else {
                charArray = null
            }
            // cursor carries position and size; in the chars path and the bytes path, only the
            // reflected call moves position forward, so those loops end only through it.
            val cursor = CipherState()
            var table = charTable
            if (table != null) {
                val next = stateA + 19
                stateB = next % 128
                val length = table.size
                val decoded = CharArray(length)
                // When next is even, entry 0 is skipped and stays the zero char in decoded.
                var index = if (next % 2 == 0) 1 else 0
                while (index < length) {
                    val step = stateB + 35
                    stateA = step % 128
                    val c = table[index]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methodCache
                        // The fixed integer key means the class load and name build run only while
                        // this slot is still empty.
                        var method = cache[1989253885]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "") + 27,
                                (KeyEvent.getMaxKeyCode() shr 16) + 2440,
                                TextUtils.indexOf("", "").toChar()
                            ) as Class<*>
                            val seed = seedIndex.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            // The third argument differs per lookup (seed + 2 here, seed + 1 and
                            // seed below), which changes buildName's starting value and so the
                            // method name.
                            buildName(seed.toShort(), seed.toShort(), (seed + 2).toByte(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        // invoke with a null receiver calls a static method, passing the code as
                        // an Int and expecting a Char back.
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException;
                        // rethrowing its cause surfaces the original error.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                    index++
                }
                // Later lookups read the translated copy, while charTable itself stays unchanged.
                table = decoded
            }
            val key = keyValue
            val offset: Int
            try {
                val args = arrayOf<Any?>(key)
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    // Color.green(0) is 0, giving class index 59; a non-negative thread time
                    // compares above -1L, so the second argument is 1722.
                    val classIndex = Color.green(0) + 59
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val type = ReflectionCache.loadClass(
                        classIndex,
                        1723 - threadTime.compareTo(-1L),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    ) as Class<*>
                    val seed = seedIndex.toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    buildName(seed.toShort(), seed.toShort(), (seed + 1).toByte(), nameOut)
                    method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                offset = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (!flagB) {
                if (flagA) {
                    // This path needs chars to be non-null, since the !! throws otherwise.
                    cursor.size = charArray!!.size
                    val result = CharArray(cursor.size)
                    cursor.position = 0
                    while (true) {
                        val position = cursor.position
                        var size = cursor.size
                        if (position >= size) {
                            out[0] = String(result)
                            return
                        }
                        size--
                        result[position] = (table!![charArray[size - position].code - shift].code - offset).toChar()
                        try {
                            // The cursor is passed as both arguments.
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    34 - KeyEvent.normalizeMetaState(0),
                                    2818 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                val seed = seedIndex.toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(seed.toShort(), seed.toShort(), seed, nameOut)
                                method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                var position = 0
                // The codes path needs a non-null codes array and moves position itself, without a
                // reflected call.
                cursor.size = codes!!.size
                val result = CharArray(cursor.size)
                while (true) {
                    // position is written to the cursor and read straight back, so the loop test
                    // uses the cursor's value.
                    cursor.position = position
                    position = cursor.position
                    var size = cursor.size
                    if (position >= size) {
                        break
                    }
                    size--
                    result[position] = (table!![codes[size - position] - shift].code - offset).toChar()
                    position++
                }
                out[0] = String(result)
                return
            }
            // The bytes path needs non-null input; with an empty input the loop stores an empty
            // result at once.
            cursor.size = bytes!!.size
            val result = CharArray(cursor.size)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                var size = cursor.size
                if (position >= size) {
                    out[0] = String(result)
                    return
                }
                val next = stateA + 65
                stateB = next % 128
                // stateA's parity, updated on every character, picks which of the two index
                // formulas is used for each one.
                if (next % 2 == 0) {
                    // size % 1 is always 0, so this branch reads bytes[0] and shifts it left by
                    // shift before the table lookup.
                    result[position] = (table!![bytes[size % 1 * position].toInt() shl shift].code - offset).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val floatValue = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.loadClass(
                                34 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2818,
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            ) as Class<*>
                            val seed = seedIndex.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(seed.toShort(), seed.toShort(), seed, nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    size--
                    result[position] = (table!![bytes[size - position] + shift].code - offset).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getEdgeSlop() shr 16) + 34,
                                2818 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                View.getDefaultSize(0, 0).toChar()
                            ) as Class<*>
                            val seed = seedIndex.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(seed.toShort(), seed.toShort(), seed, nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        // Builds a reflected method name from keyTable into out[0].
        private fun buildName(first: Short, second: Short, third: Byte, out: Array<Any?>) {
            val source = keyTable
            // value is the first output byte; each later byte adds the next keyTable entry to it.
            var value = 111 - third
            // With first at 0 the name is one byte long, equal to 111 - third plus any null-table
            // adjustment, and the loop returns before touching keyTable. A first above 0 gives a
            // negative length, which makes ByteArray throw.
            val length = 1 - first * 4
            var sourceIndex = 4 - second * 2
            val nameBytes = ByteArray(length)
            val last = length - 1
            var index: Int
            // When keyTable is null, the start value and index shift; a name longer than one byte
            // would then fail at the !! below.
            if (source == null) {
                sourceIndex++
                index = 0
                value = last + value
            } else {
                index = 0
            }
            while (true) {
                nameBytes[index] = value.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    out[0] = java.lang.String(nameBytes, 0).toString()
                    return
                }
                // Entries are read from sourceIndex onward, starting at 4 - 2 * second.
                val delta = source!![sourceIndex]
                sourceIndex++
                index = nextIndex
                value += delta
            }
        }
    }

}
