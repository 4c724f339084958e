/*
 * Holds seven optional flags and renders them as text, with each field's label produced at call
 * time by the companion's decoder rather than stored as a literal. toString calls decodeString
 * once per field, passing an offset derived from a platform call, then appends the decoded label
 * and the flag and closes with ')'. decodeString walks its input in reverse and maps each element
 * through a character table. It then subtracts a mask obtained through a reflective call, and
 * builds the reflective method names with decodeName. The companion's counters, tables and flags
 * are mutable and shared by every call, with no synchronization around them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The seven flags are Boolean? defaulting to false, so null is a distinct third state that the
 * generated equals, hashCode and copy treat separately from false.
 */
data class CaptureOptions(
    val first: Boolean? = false,
    val second: Boolean? = false,
    val third: Boolean? = false,
    val fourth: Boolean? = false,
    val fifth: Boolean? = false,
    val sixth: Boolean? = false,
    val seventh: Boolean? = false
) {
    /**
     * Produces label-value pairs in declaration order, ending with ')'. Each label comes back
     * through a one-slot array, and intern returns the pooled instance, so repeated calls share
     * one String per distinct label.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // getPackedPositionChild returns -1 when the packed position's type bit marks a group, as
        // 0L does, so the offset is 126 - (-1) = 127.
        val firstOffset = 126 - ExpandableListView.getPackedPositionChild(0L)
        val firstLabel = arrayOfNulls<Any>(1)
        decodeString(null, firstOffset, null, "", firstLabel)
        val withFirst = builder.append((firstLabel[0] as String).intern()).append(first)
        val maxVolume = AudioTrack.getMaxVolume()
        // This is the sign of the maximum volume: a positive volume gives 1 and offset 127, while
        // zero gives 0 and offset 128.
        val secondOffset = 128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeString(null, secondOffset, null, "", secondLabel)
        val withSecond = withFirst.append((secondLabel[0] as String).intern()).append(second)
        // Any cache size below 2^24 shifts to 0 here, leaving an offset of 127.
        val thirdOffset = 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val thirdLabel = arrayOfNulls<Any>(1)
        decodeString(null, thirdOffset, null, "", thirdLabel)
        val withThird = withSecond.append((thirdLabel[0] as String).intern()).append(third)
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction of data 0 yields 0.0f, so the sign is 0 and the offset is 127.
        val fourthOffset = 127 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
        val fourthLabel = arrayOfNulls<Any>(1)
        decodeString(null, fourthOffset, null, "", fourthLabel)
        val withFourth = withThird.append((fourthLabel[0] as String).intern()).append(fourth)
        // getMirror returns a character unchanged when it has no mirror; for '0' (code 48) that
        // gives 175 - 48 = 127.
        val fifthOffset = 175 - AndroidCharacter.getMirror('0').code
        val fifthLabel = arrayOfNulls<Any>(1)
        decodeString(null, fifthOffset, null, "", fifthLabel)
        val withFifth = withFourth.append((fifthLabel[0] as String).intern()).append(fifth)
        // With gravity 0 there are no relative bits to resolve, so the result is 0 and the offset
        // is 127.
        val sixthOffset = 127 - Gravity.getAbsoluteGravity(0, 0)
        val sixthLabel = arrayOfNulls<Any>(1)
        decodeString(null, sixthOffset, null, "", sixthLabel)
        val withSixth = withFifth.append((sixthLabel[0] as String).intern()).append(sixth)
        // If getCapsMode returns 0 when no modes are requested, this offset is also 127.
        val seventhOffset = 127 - TextUtils.getCapsMode("", 0, 0)
        val seventhLabel = arrayOfNulls<Any>(1)
        decodeString(null, seventhOffset, null, "", seventhLabel)
        return withSixth.append((seventhLabel[0] as String).intern()).append(seventh).append(')').toString()
    }

    companion object {
        /**
         * Holds the byte deltas that decodeName sums. Its byte at index 1 is read as the seed for
         * every reflective name lookup below.
         */
        private var nameTable: ByteArray? = byteArrayOf()
        /**
         * Both counters are stepped modulo 128 on each decode, and the parity of a step chooses
         * between branches.
         */
        private var counterA = 0
        private var counterB = 1
        /**
         * These flags select the input path: bytes when useByteInput is set, otherwise chars when
         * useCharInput is set, otherwise the int codes array.
         */
        private var useCharInput: Boolean = true
        private var useByteInput: Boolean = true
        /**
         * This is the substitution table indexed by input value minus offset. When it is non-null,
         * it is remapped into a local copy on every call, and the field itself is never replaced.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Passed to the reflective method whose Int result becomes the mask.
         */
        private var tableKey = 224900987

        // Decodes an obfuscated string literal and stores the result in out[0].
        private fun decodeString(codes: IntArray?, offset: Int, chars: String?, encoded: String?, out: Array<Any?>) {
            // encoded is turned into bytes before any decoding. A null encoded leaves bytes null,
            // which the !! in the byte path then rejects.
            var input: Any? = encoded
            if (encoded != null) {
                input = encoded.toByteArray(charset(""))
                val step = counterA + 33
                counterB = step % 128
            }
            val bytes = input as ByteArray?
            val charInput = chars?.toCharArray()
            // The cursor carries position and limit, and the same instance is handed to the
            // reflective advance method in each loop.
            val cursor = CipherState()
            var table = charTable
            if (table != null) {
                val step = counterA + 27
                counterB = step % 128
                val length: Int
                val decodedTable: CharArray
                var index: Int
                if (step % 2 == 0) {
                    length = table.size
                    decodedTable = CharArray(length)
                    index = 1
                } else {
                    length = table.size
                    decodedTable = CharArray(length)
                    index = 0
                }
                // Each table character is passed by its code to a static Int-to-Char method, and
                // the results form the working table used for this call only.
                while (index < length) {
                    val c = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methodCache
                        // The method is resolved once and stored under a fixed key, so later calls
                        // skip class loading and name building.
                        var method = cache[1989253885]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 27,
                                2440 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val seed = nameTable!![1]
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, seed, (seed + 2).toByte(), name)
                            method = owner.getMethod(name[0] as String, Integer.TYPE)
                            cache.put(1989253885, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions raised by the target in
                        // InvocationTargetException; rethrowing the cause surfaces the target's
                        // own exception to the caller.
                        throw e.cause ?: e
                    }
                    decodedTable[index] = value
                    index++
                }
                table = decodedTable
            }
            val key = tableKey
            // The mask is the Int result of a static method applied to tableKey, and it is
            // subtracted from every looked-up table character.
            val mask = try {
                val args = arrayOf<Any?>(key)
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        MotionEvent.axisFromString("") + 60,
                        1722 - KeyEvent.keyCodeFromString(""),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    ) as Class<*>
                    val seed = nameTable!![1]
                    val name = arrayOfNulls<Any>(1)
                    decodeName(seed, seed, (seed + 1).toByte(), name)
                    method = owner.getMethod(name[0] as String, Integer.TYPE)
                    cache.put(2121126195, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (!useByteInput) {
                if (useCharInput) {
                    // This path requires chars to be non-null, because the !! throws otherwise.
                    cursor.limit = charInput!!.size
                    val decoded = CharArray(cursor.limit)
                    cursor.position = 0
                    // The loop body never increments position itself; it depends on the method
                    // invoked with cursor to move it toward limit.
                    while (true) {
                        val position = cursor.position
                        var limit = cursor.limit
                        if (position >= limit) {
                            val result = String(decoded)
                            val step = counterB + 61
                            counterA = step % 128
                            if (step % 2 != 0) {
                                val check = 6 / 0
                                out[0] = result
                                return
                            }
                            out[0] = result
                            return
                        }
                        val step = counterB + 23
                        counterA = step % 128
                        // With limit 5, position 0 reads charInput[4], and position 1 reads
                        // charInput[3], so the output is reversed. An input code of 130 with
                        // offset 127 then selects table[3], and the mask is subtracted from that
                        // entry.
                        limit--
                        decoded[position] = (table!![charInput[limit - position].code - offset].code - mask).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 34,
                                    2818 - (ViewConfiguration.getTapTimeout() shr 16),
                                    Color.green(0).toChar()
                                ) as Class<*>
                                val seed = nameTable!![1]
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed, seed, seed, name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache.put(-511316555, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The codes path advances index itself and reads in reverse the same way, giving
                // codes[limit - 1 - index] minus offset as the table index.
                var index = 0
                cursor.limit = codes!!.size
                val decoded = CharArray(cursor.limit)
                while (true) {
                    cursor.position = index
                    index = cursor.position
                    var limit = cursor.limit
                    if (index >= limit) {
                        break
                    }
                    limit--
                    decoded[index] = (table!![codes[limit - index] - offset].code - mask).toChar()
                    index++
                }
                out[0] = String(decoded)
                return
            }
            // The byte path is chosen when useByteInput is set, and bytes must be non-null here.
            val step = counterA + 41
            counterB = step % 128
            val decoded: CharArray
            if (step % 2 == 0) {
                cursor.limit = bytes!!.size
                decoded = CharArray(cursor.limit)
                cursor.position = 1
            } else {
                cursor.limit = bytes!!.size
                decoded = CharArray(cursor.limit)
                cursor.position = 0
            }
            while (true) {
                val position = cursor.position
                var limit = cursor.limit
                if (position >= limit) {
                    out[0] = String(decoded)
                    return
                }
                // The parity of each step picks one of two index formulas, and both branches then
                // pass cursor to the same cached method to advance.
                val innerStep = counterA + 95
                counterB = innerStep % 128
                if (innerStep % 2 == 0) {
                    limit += 0
                    decoded[position] = (table!![bytes[limit + position] / offset].code ushr mask).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                34 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                KeyEvent.getModifierMetaStateMask().toByte() + 2819,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            ) as Class<*>
                            val seed = nameTable!![1]
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, seed, seed, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Kotlin bytes are signed, so input bytes above 127 arrive as negative values
                    // before offset is added to form the table index.
                    limit--
                    decoded[position] = (table!![bytes[limit - position] + offset].code - mask).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                34 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                2818 - TextUtils.indexOf("", ""),
                                TextUtils.indexOf("", "", 0, 0).toChar()
                            ) as Class<*>
                            val seed = nameTable!![1]
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, seed, seed, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        // Builds a reflective member name from the name table and stores it in out[0].
        private fun decodeName(count: Byte, start: Byte, base: Byte, out: Array<Any?>) {
            // Builds count * 3 + 1 bytes as a running sum. For count 1, start 0 and base 0: length
            // is 4, tableIndex starts at 3 and value at 111. The bytes written are 111, then 111 +
            // table[4], then adding table[5], then adding table[6].
            val table = nameTable
            var value = 111 - base
            val length = count * 3 + 1
            var tableIndex = 3 - start * 4
            val result = ByteArray(length)
            val last = length - 1
            val startIndex: Int
            if (table == null) {
                startIndex = 0
                value = tableIndex + value
            } else {
                startIndex = 0
            }
            var index = startIndex
            while (true) {
                // tableIndex is incremented before the delta is read, so the first delta comes
                // from index 4 - start * 4.
                tableIndex++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has length
                    // characters. toByte has already kept only the low 8 bits of each running sum.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += table!![tableIndex]
            }
        }
    }
}
