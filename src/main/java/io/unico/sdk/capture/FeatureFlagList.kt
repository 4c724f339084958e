/*
 * Models a set of five boolean feature switches that Gson can fill from JSON, wrapped in a
 * FeatureFlagList under the "flagList" key. Equality and hashing depend only on the switch values,
 * so two lists built from the same JSON compare equal. Both toString methods build their label
 * text at runtime through private decodeString helpers rather than from literals. Those helpers
 * resolve helper methods by reflection the first time and store each Method in
 * ReflectionCache.methods under a fixed integer key, so later calls skip the lookup. They return
 * through a one-element out array instead of a return value.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import kotlin.math.sign
import util.ArrayCopier

/**
 * Carries exactly one Flags value; every comparison, hash and string form of the wrapper delegates
 * to it.
 */
class FeatureFlagList(@field:SerializedName("flagList") val flags: Flags) {

    /**
     * Wrapper identity is ignored: any two FeatureFlagList instances whose Flags are equal by the
     * field-wise check below are equal.
     */
    override fun equals(other: Any?): Boolean = other is FeatureFlagList &&
            flags == other.flags

    /**
     * Kept consistent with equals because both read nothing but flags.
     */
    override fun hashCode(): Int = flags.hashCode()

    override fun toString(): String {
        // decodeString returns Unit and writes its result into slot 0, so the caller allocates
        // this single-slot array and casts slot 0 back to String afterwards.
        val label = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, label)
        // The decoded label is interned, which puts it in the JVM string pool, and then
        // Flags.toString is appended after it.
        return (label[0] as String).intern() + flags + ""
    }

    /**
     * Each constructor property is a val bound to one JSON key by SerializedName, so a Flags value
     * cannot change after Gson or a caller creates it.
     */
    class Flags(
        @field:SerializedName("android-feature-send-sdk-session-id-collect-short-lived")
        val sessionIdCollect: Boolean,
        @field:SerializedName("android-feature-data-collect-liveness-provider-short-lived")
        val dataCollect: Boolean,
        @field:SerializedName("android-feature-init-device-profiling-short-lived")
        val deviceProfiling: Boolean,
        @field:SerializedName("android-feature-config-v2-short-lived")
        val configV2: Boolean,
        @field:SerializedName("android-feature-send-rasp-config-short-lived")
        val raspConfig: Boolean
    ) {

        /**
         * All five fields must match; the comparison order differs from declaration order, but
         * since every term is joined with && the result is the same.
         */
        override fun equals(other: Any?): Boolean = other is Flags &&
                dataCollect == other.dataCollect &&
                deviceProfiling == other.deviceProfiling &&
                configV2 == other.configV2 &&
                sessionIdCollect == other.sessionIdCollect &&
                raspConfig == other.raspConfig

        /**
         * Polynomial hash with multiplier 31 over the fields as 0 or 1, starting from raspConfig.
         * Only raspConfig true gives 1*31^4 = 923521; only configV2 true gives 1; all true gives
         * 1, 32, 993, 30784, 954305 step by step. Equal Flags always hash equally because equals
         * checks the same five fields.
         */
        override fun hashCode(): Int {
            var result = if (raspConfig) 1 else 0
            result = result * 31 + (if (dataCollect) 1 else 0)
            result = result * 31 + (if (deviceProfiling) 1 else 0)
            result = result * 31 + (if (sessionIdCollect) 1 else 0)
            result = result * 31 + (if (configV2) 1 else 0)
            return result
        }

        /**
         * Appends five decoded labels, each followed by one field value, in the order raspConfig,
         * dataCollect, deviceProfiling, sessionIdCollect, configV2, and ends with ')'.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val first = arrayOfNulls<Any>(1)
            // The offset argument is built from a platform call instead of a literal; decodeString
            // adds it to every byte before indexing the character table, so a different value
            // selects different table entries.
            decodeString(null, 127 - KeyEvent.keyCodeFromString(""), null, "", first)
            builder.append((first[0] as String).intern()).append(raspConfig)
            // The sign of this float is turned into -1, 0 or 1 by the nested if below and then
            // added to 127 to form the offset for the second label.
            val complexToFloat = TypedValue.complexToFloat(0)
            val second = arrayOfNulls<Any>(1)
            decodeString(
                null,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 127,
                null,
                "",
                second
            )
            builder.append((second[0] as String).intern()).append(dataCollect)
            val third = arrayOfNulls<Any>(1)
            decodeString(null, 127 - ExpandableListView.getPackedPositionType(0L), null, "", third)
            builder.append((third[0] as String).intern()).append(deviceProfiling)
            val fourth = arrayOfNulls<Any>(1)
            decodeString(null, 126 - TextUtils.indexOf("", '0', 0), null, "", fourth)
            builder.append((fourth[0] as String).intern()).append(sessionIdCollect)
            val fifth = arrayOfNulls<Any>(1)
            // Uses the sign of the packed child position, again -1, 0 or 1, subtracted from 126 as
            // the offset.
            decodeString(null, 126 - ExpandableListView.getPackedPositionForChild(0, 0).sign, null, "", fifth)
            return builder.append((fifth[0] as String).intern()).append(configV2).append(')').toString()
        }

        /**
         * Holds the table data and the two decoders used by toString; nothing outside Flags can
         * reach them.
         */
        private companion object {
            private val nameBytes: ByteArray = byteArrayOf()
            private val charTable: CharArray = charArrayOf()
            private const val useBytes = true
            private const val useChars = true
            /**
             * Passed to a reflected Int-to-Int method, whose result becomes tableShift, the amount
             * subtracted from every decoded character.
             */
            private const val tableKey = 224901014

            // Decodes an obfuscated string into out[0].
            private fun decodeString(
                codes: IntArray?,
                offset: Int,
                source: String?,
                byteSource: String?,
                out: Array<Any?>
            ) {
                // Bytes exist only when byteSource is non-null; the byte branch below dereferences
                // them with !!, so a null byteSource ends in a NullPointerException there.
                val bytes = if (byteSource != null) (byteSource as java.lang.String).getBytes("") else null
                val chars = source?.toCharArray()
                // The loops below never advance cursor.position themselves; the reflected
                // two-argument call receives cursor twice, and loop termination depends on that
                // call.
                val cursor = CipherState()
                // A fresh mapped copy of charTable is built on each decode. Each entry passes
                // through a reflected Int-to-Char method, so the table is rebuilt every time a
                // label is produced.
                val table = CharArray(charTable.size)
                for (i in charTable.indices) {
                    table[i] = try {
                        val cache = ReflectionCache.methods
                        // The first call resolves the class through ReflectionCache.loadClass and
                        // the method name through decodeName, then stores the Method. Later calls
                        // read it straight from the cache under the same key.
                        var method = cache[1989253885]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                28 - ViewConfiguration.getZoomControlsTimeout().sign,
                                Color.green(0) + 2440,
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 2, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        (method as Method).invoke(null, charTable[i].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures of the invoked method in
                        // InvocationTargetException; rethrowing its cause surfaces the real
                        // exception, and a Throwable without a cause is rethrown as is.
                        throw e.cause ?: e
                    }
                }
                // Computed once per decode and applied to every output character, unlike the table
                // lookup, which varies per character.
                val tableShift = try {
                    val cache = ReflectionCache.methods
                    var method = cache[2121126195]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(
                            Color.argb(0, 0, 0, 0) + 59,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1722,
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[2121126195] = method
                    }
                    (method as Method).invoke(null, tableKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // useBytes is a compile-time true, so this branch runs whenever decodeString is
                // called and returns before the later branches.
                if (useBytes) {
                    cursor.length = bytes!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.position = 0
                    while (cursor.position < cursor.length) {
                        val position = cursor.position
                        // The input is read from its last element toward its first, so output is
                        // reversed: with length 3, position 0 reads bytes[2] and position 2 reads
                        // bytes[0]. A byte plus offset outside the table bounds throws
                        // ArrayIndexOutOfBoundsException.
                        decoded[position] =
                            (table[bytes[cursor.length - 1 - position] + offset].code - tableShift).toChar()
                        try {
                            val cache = ReflectionCache.methods
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    View.MeasureSpec.getSize(0) + 34,
                                    KeyEvent.normalizeMetaState(0) + 2818,
                                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The early return keeps the char and int-array paths from overwriting out[0].
                    out[0] = String(decoded)
                    return
                }
                if (useChars) {
                    cursor.length = chars!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.position = 0
                    while (cursor.position < cursor.length) {
                        val position = cursor.position
                        // Same reversed walk as the byte path, but the offset is subtracted from
                        // the char code instead of added.
                        decoded[position] =
                            (table[chars[cursor.length - 1 - position].code - offset].code - tableShift).toChar()
                        try {
                            val cache = ReflectionCache.methods
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0, 0) + 34,
                                    2866 - AndroidCharacter.getMirror('0').code,
                                    (1 - ViewConfiguration.getZoomControlsTimeout().sign).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    out[0] = String(decoded)
                    return
                }
                // This path reads an int array and is the only loop here that advances the
                // position itself.
                cursor.length = codes!!.size
                val decoded = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    val position = cursor.position
                    decoded[position] =
                        (table[codes[cursor.length - 1 - position] - offset].code - tableShift).toChar()
                    cursor.position = position + 1
                }
                out[0] = String(decoded)
            }

            // Decodes a reflected member name into out[0].
            private fun decodeName(lengthSeed: Int, indexSeed: Int, valueSeed: Int, out: Array<Any?>) {
                // Builds a name of lengthSeed*3+1 bytes: the first byte is 111 - valueSeed and
                // each later byte subtracts the next nameBytes entry, starting at index
                // indexSeed*3+4. With lengthSeed 0 only one byte is written, and nameBytes is
                // never read.
                var value = 111 - valueSeed
                var index = indexSeed * 3 + 4
                val length = lengthSeed * 3 + 1
                val bytes = ByteArray(length)
                var i = 0
                while (true) {
                    bytes[i] = value.toByte()
                    if (++i == length) {
                        // ISO_8859_1 maps every byte to exactly one char in the 0 to 255 range, so
                        // negative bytes become chars 128 to 255 rather than failing.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    // Subtraction happens in Int, and toByte at the next store keeps only the low
                    // 8 bits, so values that run past the byte range wrap around instead of
                    // throwing.
                    value -= nameBytes[index]
                    index++
                }
            }
        }
    }

    private companion object {
        private val nameBytes: ByteArray = byteArrayOf()
        private val charTable: CharArray = charArrayOf()

        // Decodes an obfuscated string into out[0].
        private fun decodeString(source: String?, key: IntArray, reverse: Boolean, out: Array<Any?>) {
            val bytes = if (source != null) (source as java.lang.String).getBytes("") else null
            val position = CipherState()
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            val table = CharArray(charTable.size)
            // Same mapped-table construction as the Flags decoder, but it uses its own cache key
            // and reflected class.
            for (i in charTable.indices) {
                table[i] = try {
                    val cache = ReflectionCache.methods
                    var method = cache[192865687]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 28,
                            Process.getGidForName("") + 2763,
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0x37, 0, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[192865687] = method
                    }
                    (method as Method).invoke(null, charTable[i].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            var chars = CharArray(length)
            // Takes length characters starting at offset; if offset+length exceeds the table size,
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                position.index = 0
                while (position.index < length) {
                    val current = position.index
                    // The byte at each position chooses between two reflected two-argument
                    // methods. A value of 1 picks the first, and any other value picks the second.
                    if (bytes[current].toInt() == 1) {
                        decoded[current] = try {
                            val cache = ReflectionCache.methods
                            var method = cache[-906496827]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    54 - SystemClock.elapsedRealtime().sign,
                                    KeyEvent.getModifierMetaStateMask().toByte() + 2388,
                                    (Process.getElapsedCpuTime().sign + 38560).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0x38, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-906496827] = method
                            }
                            (method as Method).invoke(null, chars[current].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[current] = try {
                            val cache = ReflectionCache.methods
                            var method = cache[1875659467]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    Color.argb(0, 0, 0, 0) + 29,
                                    Color.blue(0) + 3113,
                                    ((Process.myPid() shr 22) + 26766).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, nameBytes[2].toInt(), 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[1875659467] = method
                            }
                            (method as Method).invoke(null, chars[current].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // previous starts at code 0 for position 0 and then carries each decoded
                    // character forward to the next step.
                    previous = decoded[position.index]
                    // This reflected call receives position twice and is the only thing in the
                    // loop body that can advance position.index.
                    try {
                        val cache = ReflectionCache.methods
                        var method = cache[266633811]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - TextUtils.lastIndexOf("", '0'),
                                2094 - ImageFormat.getBitsPerPixel(0),
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[266633811] = method
                        }
                        (method as Method).invoke(null, position, position)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // From here on, the chained result replaces the raw table slice for the reverse
                // and shift steps.
                chars = decoded
            }
            if (rotation > 0) {
                val rotated = CharArray(length)
                ArrayCopier.copyRanges(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                    chars, rotation, rotated, rotation, chars, 0
                )
            }
            // Reverses in place order; with length 3, reversed[0] takes chars[2] and reversed[2]
            // takes chars[0].
            if (reverse) {
                val reversed = CharArray(length)
                position.index = 0
                while (position.index < length) {
                    reversed[position.index] = chars[length - position.index - 1]
                    position.index++
                }
                chars = reversed
            }
            // Lowers every character code by key[2], the same value as shift; for example, code
            // 100 with shift 3 becomes 97.
            if (shift > 0) {
                position.index = 0
                while (position.index < length) {
                    chars[position.index] = chars[position.index] - key[2]
                    position.index++
                }
            }
            // Whichever of the steps above ran, the final chars array becomes the result in
            // out[0].
            out[0] = String(chars)
        }

        // Decodes a reflected member name into out[0].
        private fun decodeName(lengthSeed: Int, valueSeed: Int, indexSeed: Int, out: Array<Any?>) {
            // Unlike the Flags version, this decoder adds nameBytes entries, steps the index by
            // twice indexSeed, and starts value at valueSeed + 65.
            var index = indexSeed * 2 + 4
            // The length shrinks as lengthSeed grows. lengthSeed 0 gives 1 byte and -1 gives 3
            // bytes, while 1 gives -1 and makes ByteArray throw NegativeArraySizeException.
            val length = 1 - lengthSeed * 2
            var value = valueSeed + 65
            val bytes = ByteArray(length)
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                // The check comes before the add, so a one-byte name returns right after the first
                // store and never reads nameBytes.
                if (i == length - 1) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += nameBytes[index]
                index++
                i++
            }
        }
    }
}
