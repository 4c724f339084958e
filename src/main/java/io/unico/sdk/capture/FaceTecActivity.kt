/*
 * Holds an optional Double and an optional Long, compares and hashes them by value, and exposes
 * them as a two-entry map or a single text line. The map keys and the text labels are not
 * literals: asMap and toString build each one at runtime through the companion's decode, which
 * fills a one-slot output array. decode steps through its data characters with a CipherState whose
 * position it shares with three static helpers found by reflection. Each helper is looked up once
 * and stored in ReflectionCache.methodCache under a fixed integer id, with its name built by
 * readName from nameTable.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Both properties are private and nullable, and equals, hashCode and toString are written by hand
 * below, so Kotlin generates none of those three for this data class.
 */
data class FaceTecActivity(
    private val firstValue: Double?,
    private val secondValue: Long?
) {
    /**
     * Each key is built freshly on every call; if the two keys ever came out equal, mapOf would
     * keep only the second pair.
     */
    fun asMap(): Map<String, Any?> {
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position, reduced to -1, 0 or 1, shifts the fixed offset that
        // decode adds to its third key character.
        val firstOffset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 999960004
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The thread-time comparison likewise yields -1, 0 or 1, and the sum becomes the mask that
        // decode XORs into its first seed character.
        val firstMask = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 47475).toChar()
        val firstOut = arrayOfNulls<Any>(1)
        // decode always writes out[0] unless it throws, so the cast on the next line depends only
        // on decode completing.
        decode(firstOffset, "\u0000\u0000\u0000\u0000", "", "", firstMask, firstOut)
        val firstKey = (firstOut[0] as String).intern()

        val secondOffset = TextUtils.indexOf("", '0', 0) - 2078019302
        val secondMask = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
        val secondOut = arrayOfNulls<Any>(1)
        decode(secondOffset, "\u0000\u0000\u0000\u0000", "", "", secondMask, secondOut)
        val secondKey = (secondOut[0] as String).intern()

        return mapOf(
            firstKey to firstValue,
            secondKey to secondValue
        )
    }

    /**
     * Two nulls count as equal, while a null against a value is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceTecActivity) return false

        if (firstValue != other.firstValue) return false
        if (secondValue != other.secondValue) return false

        return true
    }

    /**
     * A null counts as 0; for example, values (null, 5L) give 0 * 31 + 5 = 5.
     */
    override fun hashCode() = (firstValue?.hashCode() ?: 0) * 31 + (secondValue?.hashCode() ?: 0)

    fun firstValueOrNull(): Double? {
        return firstValue
    }

    /**
     * A null value prints as "null", so (1.5, 2L) yields the first label, "1.5", the second label
     * and "2" joined in that order.
     */
    override fun toString(): String {
        // Offset and mask both come from platform calls made with empty arguments.
        val firstOffset = KeyEvent.keyCodeFromString("")
        val firstMask = (56212 - Process.getGidForName("")).toChar()
        val firstOut = arrayOfNulls<Any>(1)
        decode(firstOffset, "\u0000\u0000\u0000\u0000", "", "", firstMask, firstOut)
        val prefix = (firstOut[0] as String).intern()
        val firstText = firstValue.toString()

        val secondOffset = TextUtils.indexOf("", "", 0)
        val secondMask = ExpandableListView.getPackedPositionType(0L).toChar()
        val secondOut = arrayOfNulls<Any>(1)
        decode(secondOffset, "\u0000\u0000\u0000\u0000", "", "", secondMask, secondOut)

        val result = prefix +
                firstText +
                (secondOut[0] as String).intern() +
                secondValue +
                ""

        return result
    }

    companion object {
        /**
         * readName subtracts bytes from this table, and the table's size and first byte also feed
         * readName's arguments in decode.
         */
        private val nameTable: ByteArray? = byteArrayOf()
        private const val CHAR_KEY = '\u9886'
        private const val INT_KEY = -141954727
        /**
         * These three constants are each combined with KEY_MASK and XORed into every output
         * character.
         */
        private const val LONG_KEY = -5525783349831274151L
        private val KEY_MASK = 0xb3507951f789f159uL.toLong()

        // Decodes an obfuscated string into out[0], using helper methods resolved by reflection.
        private fun decode(offset: Int, keyText: String, dataText: String, seedText: String, mask: Char, out: Array<Any?>) {
            // decode writes only to seedCopy and keyCopy, so the texts it was given stay as
            // passed.
            val seed = seedText.toCharArray()
            val data = dataText.toCharArray()
            val keys = keyText.toCharArray()
            val state = CipherState()
            val seedLength = seed.size
            val seedCopy = CharArray(seedLength)
            val keyLength = keys.size
            val keyCopy = CharArray(keyLength)
            System.arraycopy(seed, 0, seedCopy, 0, seedLength)
            System.arraycopy(keys, 0, keyCopy, 0, keyLength)
            seedCopy[0] = (seedCopy[0].code xor mask.code).toChar()
            keyCopy[2] = (keyCopy[2].code + offset).toChar()
            val dataLength = data.size
            val result = CharArray(dataLength)
            // state.position is both the loop counter and the value passed to the reflective
            // helpers, so it must only advance at the end of each pass.
            state.position = 0
            while (state.position < dataLength) {
                // Each helper is resolved on first use and cached under its id, so later passes
                // and later decode calls skip the class load and name lookup.
                val cache = ReflectionCache.methodCache
                val firstIndex: Int
                val secondIndex: Int
                try {
                    var firstMethod = cache[1701627852]
                    if (firstMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 27,
                            Color.argb(0, 0, 0, 0) + 2012,
                            (Color.green(0) + 33769).toChar()
                        ) as Class<*>
                        val size = nameTable!!.size.toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        // The name length and starting value handed to readName come from the size
                        // of nameTable.
                        readName(0, size.toInt(), (size - 4).toByte().toInt(), nameOut)
                        firstMethod = owner.getMethod(nameOut[0] as String, Any::class.java)
                        cache[1701627852] = firstMethod
                    }
                    // The first helper's result is used as an index into keyCopy.
                    firstIndex = (firstMethod as Method).invoke(null, state) as Int

                    var secondMethod = cache[1686150497]
                    if (secondMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            55 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            -16776124 - Color.rgb(0, 0, 0),
                            Color.green(0).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        readName(0, 0, 0, nameOut)
                        secondMethod = owner.getMethod(nameOut[0] as String, Any::class.java)
                        cache[1686150497] = secondMethod
                    }
                    secondIndex = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException, so the
                    // cause is rethrown to surface the helper's own error; a throwable without a
                    // cause is rethrown unchanged.
                    throw e.cause ?: e
                }

                // The seed is read cyclically; for example, position 5 reads seedCopy[1].
                val seedProduct = seedCopy[state.position % 4].code * 32718
                val firstKeyChar = keyCopy[firstIndex]
                try {
                    var thirdMethod = cache[1798546916]
                    if (thirdMethod == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getTapTimeout() shr 16) + 28,
                            View.MeasureSpec.getMode(0) + 2522,
                            (5643 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val first = nameTable!![0]
                        val nameOut = arrayOfNulls<Any>(1)
                        readName(0, first.toInt(), (first - 3).toByte().toInt(), nameOut)
                        thirdMethod = owner.getMethod(
                            nameOut[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[1798546916] = thirdMethod
                    }
                    (thirdMethod as Method).invoke(null, state, seedProduct, firstKeyChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val indexProduct = seedCopy[secondIndex].code * 32718
                val secondKeyChar = keyCopy[firstIndex]
                val mixed: Char
                try {
                    var fourthMethod = cache[44862285]
                    if (fourthMethod == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2440,
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        readName(0, 2, 0, nameOut)
                        fourthMethod = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[44862285] = fourthMethod
                    }
                    // The fourth helper takes two ints and returns a Char that replaces a key
                    // entry.
                    mixed = (fourthMethod as Method).invoke(null, indexProduct, secondKeyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Overwriting both tables at secondIndex makes every later character depend on the
                // earlier ones, so positions must be processed strictly in order.
                keyCopy[secondIndex] = mixed
                seedCopy[secondIndex] = state.nextKey
                val position = state.position
                val dataChar = data[position]
                // The seed term uses the value just stored at secondIndex, and the result is cut
                // to 16 bits by toInt().toChar().
                result[position] = (seedCopy[secondIndex].code.toLong() xor
                        dataChar.code.toLong() xor
                        (LONG_KEY xor KEY_MASK) xor
                        (INT_KEY.toLong() xor KEY_MASK).toInt().toLong() xor
                        (CHAR_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.position = position + 1
            }
            // The decoded string has exactly as many characters as dataText.
            out[0] = String(result)
        }

        // Builds a method name from the byte table into out[0].
        private fun readName(first: Int, second: Int, third: Int, out: Array<Any?>) {
            // The byte count is 1 - 3 * third; for example, third = 0 gives one byte and third =
            // -2 gives seven.
            val length = 1 - third * 3
            val table = nameTable
            // The accumulator starts at 116 minus second, and each byte after the first is the
            // previous byte minus the next table entry.
            var acc = 116 - second
            // index is incremented before each table read, so with first = 0 the first read is at
            // index 4.
            var index = 3 - first * 2
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                acc = index + -acc
            }
            while (true) {
                index++
                bytes[pos] = acc.toByte()
                val next = pos + 1
                // When length is 1, as with readName(0, 2, 0, …), the loop writes one byte and
                // returns without reading the table.
                if (pos == last) {
                    // ISO-8859-1 turns each byte into exactly one character, so the name is length
                    // characters long.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = table!![index]
                pos = next
                acc += -step
            }
        }
    }
}
