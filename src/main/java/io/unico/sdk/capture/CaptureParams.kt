/*
 * Holds four nullable integers as a value type with map, text, equality and hash forms, where
 * every map key and text label is built at run time by decodeString instead of being stored as a
 * literal. decodeString maps each character of a key table through a method found by reflection,
 * copies a slice, and may then apply a chained per-character transform, a rotation, a reversal and
 * a subtraction shift. Method names for those lookups come from buildKeyString, which reads
 * keyBytes, so the companion init runs initKeys before any decoding. Counters in the companion are
 * shared by every instance, updated by the public methods, and steer some branches.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import util.ArrayCopier

class CaptureParams(
    private val firstValue: Int?,
    private val secondValue: Int?,
    private val thirdValue: Int?,
    private val fourthValue: Int?
) {
    /**
     * Pairs four decoded, interned keys with the four constructor values in order; a null value
     * stays null in the map, and if two keys decode to the same text mapOf keeps the later pair.
     */
    fun toMap(): Map<String, Any?> {
        stateTurn = (stateSeed + 11) % 128
        val firstKey = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, firstKey)
        val secondKey = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), true, secondKey)
        val thirdKey = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), true, thirdKey)
        val fourthKey = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, fourthKey)
        val map = mapOf(
            (firstKey[0] as String).intern() to firstValue,
            (secondKey[0] as String).intern() to secondValue,
            (thirdKey[0] as String).intern() to thirdValue,
            (fourthKey[0] as String).intern() to fourthValue
        )
        // The parity of stateSeed + 15 picks the outcome: with stateSeed at its initial 1 the step
        // is 16, which is even, so the map is returned; an odd step throws instead.
        val step = stateSeed + 15
        stateTurn = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return map
    }

    /**
     * Joins four decoded labels, each followed by its value; a null value goes through toString or
     * string concatenation and so appears as the text null.
     */
    override fun toString(): String {
        val firstLabel = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, firstLabel)
        val prefix = (firstLabel[0] as String).intern()
        val first = firstValue.toString()
        val secondLabel = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, secondLabel)
        val secondText = (secondLabel[0] as String).intern()
        val second = secondValue.toString()
        val thirdLabel = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), true, thirdLabel)
        val thirdText = (thirdLabel[0] as String).intern()
        val third = thirdValue.toString()
        val fourthLabel = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), true, fourthLabel)
        val text = prefix + first + secondText + second + thirdText + third +
            (fourthLabel[0] as String).intern() + fourthValue + ""
        // With stateSeed at 1 the step is 90, which is even, so the text is returned; an odd step
        // throws NullPointerException.
        val step = stateSeed + 89
        stateTurn = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Compares the fields in order and returns at the first mismatch, but the result for the third
     * and fourth fields also depends on the parity of the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            stateSeed = (stateTurn + 27) % 128
            return true
        }
        if (other !is CaptureParams) {
            return false
        }
        if (firstValue != other.firstValue) {
            return false
        }
        if (secondValue != other.secondValue) {
            return false
        }
        // When the third values match and the fourth differ, result becomes false only for an odd
        // stateTurn + 49; for example, stateTurn 0 gives 49, so false, then next is 49 + 13 = 62,
        // which is even, so nothing is thrown.
        if (thirdValue == other.thirdValue) {
            var result = true
            if (fourthValue != other.fourthValue) {
                val step = stateTurn + 49
                var next = step % 128
                stateSeed = next
                if (step % 2 != 0) {
                    result = false
                }
                next += 13
                stateTurn = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
            return result
        }
        // When the third values differ, an even stateSeed + 65 returns false; stateSeed 1 gives
        // 66, so false, while an odd sum throws.
        val step = stateSeed + 65
        stateTurn = step % 128
        if (step % 2 == 0) {
            return false
        }
        throw NullPointerException()
    }

    /**
     * Uses a multiply-by-31 hash over the four fields, with null adding 0; the values 1, 2, 3, 4
     * give ((1*31 + 2)*31 + 3)*31 + 4 = 31810, and the counter writes in the branches do not
     * change the result.
     */
    override fun hashCode(): Int {
        val first = (firstValue?.hashCode() ?: 0) * 31
        val second: Int
        if (secondValue == null) {
            stateSeed = (stateTurn + 111) % 128
            second = 0
        } else {
            second = secondValue.hashCode()
        }
        val firstTwo = (first + second) * 31
        val third: Int
        if (thirdValue == null) {
            third = 0
        } else {
            third = thirdValue.hashCode()
            stateSeed = (stateTurn + 117) % 128
        }
        val firstThree = (firstTwo + third) * 31
        var fourth = 0
        if (fourthValue == null) {
            stateTurn = (stateSeed + 83) % 128
        } else {
            fourth = fourthValue.hashCode()
        }
        return firstThree + fourth
    }

    companion object {
        /**
         * Source table for buildKeyString; decodeString reads keyBytes!![3] from it each time it
         * builds a method name.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0

        /**
         * Runs before the later property initialisers and sets keyBytes to a non-null array before
         * any decoding reads it.
         */
        init {
            initKeys()
        }

        // Rolling counters mixed into the control flow; some states throw on purpose.
        private var decodeTurn = 0
        private var decodeSeed = 1
        private var stateTurn = 0
        private var stateSeed = 1

        /**
         * Character table that decodeString maps in full and then slices by start and length.
         */
        private var keyChars: CharArray = CharArray(0)

        @JvmStatic
        fun initKeys() {
            keyBytes = ByteArray(0)
            keyOffset = 129
        }

        // Builds a method name from the key bytes by running subtraction.
        private fun buildKeyString(base: Short, offset: Short, lengthSeed: Short, out: Array<Any?>) {
            // Output length is 1 - 2*lengthSeed and reading starts at index 2*offset + 4; the
            // first byte is base + 65, and each later byte is the previous value minus the next
            // key byte. A lengthSeed of 0 gives one byte and reads no key bytes.
            var index = offset * 2 + 4
            val size = 1 - lengthSeed * 2
            var value = base + 65
            val key = keyBytes
            val result = ByteArray(size)
            val last = size - 1
            // With no key table, the start value is negated and offset by last, and reading starts
            // one index later.
            if (key == null) {
                value = -value + last
                index++
            }
            var position = 0
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                // Emits once the last slot is filled, so size - 1 key bytes are read in all.
                if (position == last) {
                    // The hibyte constructor widens each byte to a char whose high byte is 0.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value = -key!![index] + value
                index++
                position = next
            }
        }

        // Decodes a string from the char table; each character transform is resolved
        // by reflection and cached in ReflectionCache.
        private fun decodeString(encoded: String?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // With decodeSeed at 1 the sum is 58, which is even, so decoding goes on.
            val entry = decodeSeed + 57
            decodeTurn = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val bytes: ByteArray? = if (encoded != null) (encoded as java.lang.String).getBytes("") else null
            val cursor = Cursor()
            // params holds start, length, shift and rotation in that order.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            var table = keyChars
            val mapped = CharArray(table.size)
            var position = 0
            // Each table character goes through a static one-int method found by reflection and
            // cached in ReflectionCache.methods under a fixed key, so the lookup runs only while
            // that slot is empty.
            while (position < table.size) {
                decodeTurn = (decodeSeed + 33) % 128
                val source = table[position]
                mapped[position] = try {
                    var method = ReflectionCache.methods[192865687]
                    if (method == null) {
                        // The owning class comes from ReflectionCache.loadClass with three
                        // arguments built from platform calls; the method name comes from
                        // buildKeyString, with keyBytes[3] as both offset and length seed.
                        val owner = ReflectionCache.loadClass(
                            28 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            2762 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        ) as Class<*>
                        val keyByte = keyBytes!![3]
                        val name = arrayOfNulls<Any>(1)
                        buildKeyString(55, keyByte.toShort(), keyByte.toShort(), name)
                        method = owner.getMethod(name[0] as String, Integer.TYPE)
                        ReflectionCache.methods[192865687] = method
                    }
                    (method as Method).invoke(null, source.code) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause of a reflective failure, so an exception thrown inside
                    // the invoked method surfaces as itself.
                    throw e.cause ?: e
                }
                position++
            }
            table = mapped

            var chars = CharArray(length)
            // System.arraycopy throws if start + length runs past the mapped table.
            System.arraycopy(table, start, chars, 0, length)

            if (bytes != null) {
                decodeSeed = (decodeTurn + 97) % 128
                val decoded = CharArray(length)
                var previous = '\u0000'
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    val step = decodeTurn + 59
                    decodeSeed = step % 128
                    // The flag test flips with counter parity: on an odd step a byte of 1 selects
                    // the first transform, and on an even step a byte of 0 does.
                    val flagged = if (step % 2 != 0) bytes[index] == 1.toByte() else bytes[index] == 0.toByte()
                    val current = chars[index]
                    if (flagged) {
                        decoded[index] = try {
                            var method = ReflectionCache.methods[-906496827]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val owner = ReflectionCache.loadClass(
                                    53 - Color.alpha(0),
                                    TextUtils.getCapsMode("", 0, 0) + 2387,
                                    (38562 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                val keyByte = keyBytes!![3]
                                val name = arrayOfNulls<Any>(1)
                                buildKeyString(56, keyByte.toShort(), keyByte.toShort(), name)
                                method = owner.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                                ReflectionCache.methods[-906496827] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[index] = try {
                            var method = ReflectionCache.methods[1875659467]
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val owner = ReflectionCache.loadClass(
                                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 28,
                                    (Process.myTid() shr 22) + 3113,
                                    (26766 - ExpandableListView.getPackedPositionType(0L)).toChar()
                                ) as Class<*>
                                val keyByte = keyBytes!![3]
                                val name = arrayOfNulls<Any>(1)
                                buildKeyString(54, keyByte.toShort(), keyByte.toShort(), name)
                                method = owner.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                                ReflectionCache.methods[1875659467] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The character just produced becomes the previous one for the next index, so
                    // each output depends on all earlier ones.
                    previous = decoded[cursor.index]
                    // Advances the cursor.
                    try {
                        // A reflected method that takes the Cursor twice advances it; the loop has
                        // no other increment of cursor.index.
                        var method = ReflectionCache.methods[266633811]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                Color.alpha(0) + 28,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 2095,
                                Color.alpha(0).toChar()
                            ) as Class<*>
                            val keyByte = keyBytes!![3]
                            val name = arrayOfNulls<Any>(1)
                            // Here keyBytes[3] serves as base, offset and length seed at once.
                            buildKeyString(keyByte.toShort(), keyByte.toShort(), keyByte.toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[266633811] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }

            // A positive rotation passes chars, a new buffer of the same length and the rotation
            // amount to ArrayCopier.copy.
            if (rotation > 0) {
                decodeSeed = (decodeTurn + 37) % 128
                val rotated = CharArray(length)
                ArrayCopier.copy(chars, 0, rotated, 0, length, length, rotation, rotated, 0, chars, rotation, rotated, rotation, chars, 0)
            }

            // Index i takes chars[length - 1 - i]; for length 3, slots 0, 1, 2 take 2, 1, 0.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    reversed[index] = chars[length - index - 1]
                    cursor.index = index + 1
                    decodeSeed = (decodeTurn + 59) % 128
                }
                chars = reversed
            }

            // Subtracts shift from each character code, so shift 2 turns code 70 into 68; a code
            // below shift wraps when converted to Char.
            if (shift > 0) {
                cursor.index = 0
                decodeSeed = (decodeTurn + 29) % 128
                while (cursor.index < length) {
                    val index = cursor.index
                    chars[index] = (chars[index].code - shift).toChar()
                    cursor.index = index + 1
                }
            }

            // The result goes into out[0] because callers pass a one-slot array and read it back.
            out[0] = String(chars)
        }
    }
}
