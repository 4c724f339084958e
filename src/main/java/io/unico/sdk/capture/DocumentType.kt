/*
 * Pairs an optional name with an optional value and exposes them as a two-entry map, through field
 * equality and hashing, and as text. The map keys and text pieces are built at runtime by
 * decodeString, which walks a char state through helper methods found by reflection, caches them
 * in ReflectionCache.methodCache, and takes their names from decodeChunk. The companion holds that
 * decoding state plus counters that toMap, equals, hashCode and toString update as they run; they
 * are plain shared statics with no locking. Whether toMap and toString return or throw depends on
 * the parity of those counters at call time.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Both fields are nullable and read-only; equality, hashing, the map and the text all use exactly
 * these two.
 */
class DocumentType(private val name: String?, private val value: Any?)
{
    companion object {
        /**
         * Source of the bytes that decodeChunk subtracts; set by initDecodeTable during companion
         * setup.
         */
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        /**
         * sequenceA and sequenceB feed each other inside decodeString: each call stores (other +
         * constant) % 128, so both stay in 0..127 once written.
         */
        private var sequenceA = 0
        private var sequenceB = 1
        /**
         * counterA and counterB play the same role for the instance methods; the parity of their
         * sums decides whether toMap and toString return.
         */
        private var counterA = 0
        private var counterB = 1
        /**
         * The three xor fields are each combined with one fixed 64-bit mask when every output char
         * is formed in decodeString.
         */
        private var xorChar: Char = 0xF159.toChar()
        private var xorInt = -866637087
        private var xorLong = -5525783349831274151L

        /**
         * Companion property initializers run first in declaration order, so this block runs after
         * them, builds the decode table and then writes back the same starting values.
         */
        init {
            initDecodeTable()
            sequenceA = 0
            sequenceB = 1
            counterA = 0
            counterB = 1
            xorChar = 0xF159.toChar()
            xorInt = -866637087
            xorLong = -5525783349831274151L
        }

        fun initDecodeTable() {
            decodeTable = byteArrayOf()
            decodeSeed = 100
        }

        /**
         * Builds one string into out[0], with one output char per char of indexText, so out needs
         * at least one slot; source, data and indexText must all be non-null, or the !! checks
         * throw NullPointerException.
         */
        private fun decodeString(shift: Int, data: String?, indexText: String?, source: String?, mask: Char, out: Array<Any?>) {
            val sourceChars: CharArray?
            if (source == null) {
                sourceChars = null
            } else {
                // With sequenceB at its starting 1, step is 84, which is even, so the throwing
                // branch is skipped.
                val step = sequenceB + 83
                sequenceA = step % 128
                if (step % 2 != 0) {
                    source.toCharArray()
                    throw NullPointerException()
                }
                sourceChars = source.toCharArray()
            }

            val indexChars: CharArray?
            if (indexText != null) {
                indexChars = indexText.toCharArray()
                val step = sequenceB + 111
                sequenceA = step % 128
            } else {
                indexChars = null
            }

            val dataChars = data?.toCharArray()
            val cipher = CipherState()
            val sourceLength = sourceChars!!.size
            val state = CharArray(sourceLength)
            val dataLength = dataChars!!.size
            val table = CharArray(dataLength)
            System.arraycopy(sourceChars, 0, state, 0, sourceLength)
            System.arraycopy(dataChars, 0, table, 0, dataLength)
            // Needs at least one source char and three data chars; mask touches only state[0] and
            // shift only table[2].
            state[0] = (state[0].code xor mask.code).toChar()
            table[2] = (table[2].code + shift).toChar()
            val length = indexChars!!.size
            val result = CharArray(length)
            cipher.index = 0
            // cipher.index is both the loop counter and part of the object handed to every helper,
            // so it is advanced only at the end of the body.
            while (cipher.index < length) {
                val cache = ReflectionCache.methodCache
                val first: Int
                val second: Int
                // Helpers are resolved by reflection once and kept in the shared cache.
                try {
                    // Each helper is fetched from the cache by a fixed key and resolved only on a
                    // miss; later iterations and calls reuse the stored Method.
                    var firstMethod = cache[1701627852]
                    if (firstMethod == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 26,
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 2012,
                            (33769 - Color.red(0)).toChar()
                        ) as Class<*>
                        // The start argument here is the table size minus five, so the resolved
                        // name follows the length of decodeTable.
                        val tableSize = decodeTable!!.size.toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChunk(0, tableSize.toInt(), (tableSize - 5).toByte().toShort(), methodName)
                        firstMethod = owner.getMethod(methodName[0] as String, Any::class.java)
                        cache.put(1701627852, firstMethod)
                    }
                    // first indexes table and second indexes state and table below, so the helpers
                    // must return values inside those arrays.
                    first = (firstMethod as Method).invoke(null, cipher) as Int

                    var secondMethod = cache[1686150497]
                    if (secondMethod == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            55 - (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1),
                            TextUtils.lastIndexOf("", '0') + 1093,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, -1, methodName)
                        secondMethod = owner.getMethod(methodName[0] as String, Any::class.java)
                        cache.put(1686150497, secondMethod)
                    }
                    second = (secondMethod as Method).invoke(null, cipher) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause lets the helper's own exception reach the caller.
                    throw e.cause ?: e
                }

                // state is read at cipher.index % 4, so producing four or more chars needs at
                // least four source chars.
                val product = state[cipher.index % 4].code * 32718
                val tableChar = table[first]
                try {
                    var stepMethod = cache[1798546916]
                    if (stepMethod == null) {
                        val classIndex = 28 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            classIndex,
                            2522 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (5644 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChunk(0, 3, -1, methodName)
                        stepMethod = owner.getMethod(
                            methodName[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(1798546916, stepMethod)
                    }
                    (stepMethod as Method).invoke(null, cipher, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // This follows the step helper's call on cipher, and cipher.value is read only
                // after the mix helper, so the helper calls must stay in this order.
                val secondProduct = state[second].code * 32718
                val secondTableChar = table[first]
                val mixed: Char
                try {
                    var mixMethod = cache[44862285]
                    if (mixMethod == null) {
                        val pointLength = PointF.length(0.0F, 0.0F)
                        val owner = ReflectionCache.loadClass(
                            (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1) + 27,
                            2439 - MotionEvent.axisFromString(""),
                            (-1 - MotionEvent.axisFromString("")).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChunk(0, 2, -1, methodName)
                        mixMethod = owner.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(44862285, mixMethod)
                    }
                    mixed = (mixMethod as Method).invoke(null, secondProduct, secondTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing back into table and state means each later iteration works on the values
                // left by the earlier ones.
                table[second] = mixed
                state[second] = cipher.value
                val index = cipher.index
                val indexChar = indexChars[index]
                // Every operand is widened to Long before the xors; the final toInt().toChar()
                // keeps only the low 16 bits of the combined value.
                result[index] = (state[second].code.toLong()
                        xor indexChar.code.toLong()
                        xor (xorLong xor 0xb3507951f789f159uL.toLong())
                        xor (xorInt.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong()
                        xor (xorChar.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong()
                        ).toInt().toChar()
                cipher.index = index + 1
            }

            val decoded = String(result)
            val step = sequenceA + 13
            sequenceB = step % 128
            out[0] = decoded
        }

        private fun decodeChunk(v: Int, k: Int, start: Short, out: Array<Any?>) {
            // v sets the output length to v*3+1 bytes; every call here passes v=0, giving a single
            // byte equal to 116-k, minus start+4 when decodeTable is null, and the table itself is
            // never read.
            val size = v * 3 + 1
            var current = 116 - k
            var position = start + 4
            val table = decodeTable
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (table == null) {
                current += -position
            }
            while (true) {
                position++
                bytes[index] = current.toByte()
                if (index == last) {
                    // Each byte becomes the char with the same low eight bits.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // For longer outputs each further byte is the previous one minus the next
                // decodeTable byte, the first taken at index start+5.
                index++
                current += -table!![position]
            }
        }
    }

    fun toMap(): Map<String, Any?> {
        // counterB receives (counterA + 51) % 128, which stays in 0..127 while counterA is
        // non-negative.
        val start = counterA + 51
        counterB = start % 128
        val firstKey = arrayOfNulls<Any>(1)
        decodeString(
            -1 - TextUtils.indexOf("", '0', 0, 0),
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            (TextUtils.indexOf("", '0', 0) + 18475).toChar(),
            firstKey
        )
        // intern() returns the pooled instance, so repeated calls hand out the same key objects.
        val nameKey = (firstKey[0] as String).intern()
        val secondKey = arrayOfNulls<Any>(1)
        decodeString(
            Color.blue(0) - 1186050456,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            (45877 - ImageFormat.getBitsPerPixel(0)).toChar(),
            secondKey
        )
        val valueKey = (secondKey[0] as String).intern()
        // If both decoded keys were equal, the second pair would overwrite the first and the map
        // would hold one entry.
        val map = mapOf(*arrayOf(Pair(nameKey, name), Pair(valueKey, value)))
        val check = counterA + 29
        counterB = check % 128
        // The map is returned only when counterA + 29 is odd; with counterA at its starting 0, 29
        // is odd, so it returns.
        if (check % 2 != 0) {
            return map
        }
        throw NullPointerException()
    }

    /**
     * Fields are compared with Kotlin ==, so two null names or two null values count as equal;
     * subclass instances pass the type check.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DocumentType) {
            val current = counterA
            val first = current + 43
            counterB = first % 128
            val second = current + 121
            counterB = second % 128
            return false
        }
        val type = other
        if (name != type.name) {
            val step = counterA + 59
            counterB = step % 128
            return false
        }
        if (value != type.value) {
            val step = counterA + 5
            counterB = step % 128
            return false
        }
        return true
    }

    /**
     * Computes 31 * name hash + value hash, with null counting as 0, which matches equals; for
     * example, a name hash of 2 and a value hash of 5 give 67.
     */
    override fun hashCode(): Int {
        val name = this.name
        var valueHash = 0
        val nameHash: Int
        if (name == null) {
            val step = counterB + 33
            counterA = step % 128
            nameHash = 0
        } else {
            nameHash = name.hashCode()
        }
        val result = nameHash * 31
        val value = this.value
        if (value == null) {
            val step = counterA + 19
            counterB = step % 128
        } else {
            valueHash = value.hashCode()
            val step = counterA + 117
            counterB = step % 128
        }
        return result + valueHash
    }

    /**
     * Joins a decoded prefix, the name, a decoded separator and the value; a null name or value
     * appears as the text null.
     */
    override fun toString(): String {
        val prefix = arrayOfNulls<Any>(1)
        decodeString(
            View.combineMeasuredStates(0, 0) + 1455068483,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
            prefix
        )
        val prefixText = (prefix[0] as String).intern()
        val name = this.name
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val separator = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.lastIndexOf("", '0') + 1,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
            separator
        )
        val text = prefixText + name + (separator[0] as String).intern() + value + ""
        // Text is returned only when counterB + 33 is even; with counterB at its starting 1, 34 is
        // even and it returns, otherwise NullPointerException is thrown.
        val check = counterB + 33
        counterA = check % 128
        if (check % 2 == 0) {
            return text
        }
        throw NullPointerException()
    }
}
