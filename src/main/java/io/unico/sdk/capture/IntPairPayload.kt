/*
 * Holds two nullable Int values and presents them as a two-entry map, as value equality, as a hash
 * and as text. The map keys and the text pieces come from decode, which builds strings from a
 * character table through helper methods found by reflection. decodeName builds those helpers'
 * names from keyBytes. The companion's shared state includes the key bytes and offset that
 * initKeys sets during static initialisation, the alphabet table and gridKey that decode reads,
 * and counters that each public method advances modulo 128.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * Immutable pair of nullable ints; both values may be null, and each member treats null on its own
 * terms.
 */
class IntPairPayload(private val firstValue: Int?, private val secondValue: Int?) {

    /**
     * Each call decodes both keys again. If the two keys ever came out equal, mapOf would keep
     * only the later pair, so the map would have one entry holding secondValue.
     */
    fun toMap(): Map<String, Any?> {
        flowCounter = (flowSeed + 121) % 128
        val firstLength = TextUtils.getOffsetBefore("", 0) + 1
        // TextUtils.lastIndexOf on an empty string gives -1, so this offset works out to 91 + 1 =
        // 92.
        val firstOffset = (91 - TextUtils.lastIndexOf("", '0')).toByte()
        val firstOut = arrayOfNulls<Any>(1)
        decode(firstLength, "", firstOffset, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        val firstPair = Pair(firstKey, firstValue)
        val secondLength = -TextUtils.lastIndexOf("", '0', 0)
        // Thread priorities run from -20 to 19, so adding 20 gives 0..39 and shifting right by 6
        // gives 0, which makes the offset 109 whatever the priority is.
        val secondOffset = (((Process.getThreadPriority(0) + 20) shr 6) + 109).toByte()
        val secondOut = arrayOfNulls<Any>(1)
        decode(secondLength, "", secondOffset, secondOut)
        // intern returns the canonical instance of the string, so equal keys from repeated calls
        // share one object.
        val secondKey = (secondOut[0] as String).intern()
        val secondPair = Pair(secondKey, secondValue)
        val map = mapOf(firstPair, secondPair)
        // The counter update runs after the map is built, so it cannot change the keys or values
        // that are returned.
        val step = flowCounter + 93
        flowSeed = step % 128
        if (step % 2 == 0) {
            val ignored = 15 / 0
            return map
        }
        return map
    }

    /**
     * The identity check comes first, so an object compared with itself returns true without
     * reading any field.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is IntPairPayload) {
                flowCounter = (flowSeed + 75) % 128
                return false
            }
            // Int? comparison with != is null-safe. Two nulls count as equal, and a null never
            // equals a number.
            if (firstValue != other.firstValue) {
                val step = flowSeed + 119
                flowCounter = step % 128
                return step % 2 != 0
            }
            // This is reached only when the first values already match, so a difference in the
            // second value alone gives false.
            if (secondValue != other.secondValue) {
                flowCounter = (flowSeed + 101) % 128
                return false
            }
            flowSeed = (flowCounter + 111) % 128
        }
        return true
    }

    /**
     * The result is built as 31 * hash(firstValue) plus the hash of secondValue, the usual
     * two-field combination.
     */
    override fun hashCode(): Int {
        val step = flowSeed + 37
        var next = step % 128
        flowCounter = next
        val firstHash: Int
        // A null first value contributes 0. For example, (null, 5) gives 0 * 31 + 5 = 5.
        if (firstValue == null) {
            next += 95
            flowSeed = next % 128
            firstHash = 0
        } else {
            firstHash = firstValue.hashCode()
        }
        val partial = firstHash * 31
        var secondHash = 0
        if (secondValue != null) {
            // A non-null Int hashes to its own value, so (2, 3) gives 2 * 31 + 3 = 65.
            secondHash = secondValue.hashCode()
            flowSeed = (flowCounter + 25) % 128
        } else {
            val probe = flowCounter + 53
            flowSeed = probe % 128
            if (probe % 2 == 0) {
                secondHash = 1
            }
        }
        return partial + secondHash
    }

    override fun toString(): String {
        // Converting zero quarter-seconds gives 0.0 degrees, so the sign test yields 0 and
        // headerLength is 13.
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val headerLength = 13 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val headerOffset = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 84).toByte()
        val headerOut = arrayOfNulls<Any>(1)
        decode(headerLength, "", headerOffset, headerOut)
        val header = (headerOut[0] as String).intern()
        // toString on a null Int? gives the text "null" rather than throwing, and the same holds
        // for secondValue in the concatenation below.
        val firstText = firstValue.toString()
        // getAbsoluteGravity(0, 0) returns 0, so separatorLength is 4. The offset on the next line
        // is 7 - (-1) = 8.
        val separatorLength = 4 - Gravity.getAbsoluteGravity(0, 0)
        val separatorOffset = (7 - TextUtils.lastIndexOf("", '0')).toByte()
        val separatorOut = arrayOfNulls<Any>(1)
        decode(separatorLength, "", separatorOffset, separatorOut)
        // The order of the text is header, first value, separator, then second value.
        val text = header + firstText + (separatorOut[0] as String).intern() + secondValue + ""
        val step = flowSeed + 55
        flowCounter = step % 128
        if (step % 2 == 0) {
            return text
        }
        throw NullPointerException()
    }

    /**
     * All state here is static and shared by every instance, so the counters change across calls
     * on different objects.
     */
    companion object {

        /**
         * Read by decodeName. It starts null and is replaced by initKeys.
         */
        private var keyBytes: ByteArray? = null

        /**
         * Halved with ushr 1 before it is passed to decodeName as the seed. After initKeys it is
         * 112, so the seed is 56.
         */
        private var keyOffset = 0

        /**
         * Kotlin runs companion initialisers in textual order. This block therefore runs after the
         * two fields above have been set, so initKeys' assignments are the ones that remain.
         */
        init {
            initKeys()
        }

        // Counters of the obfuscated control flow; some results depend on their parity.
        private var decodeCounter = 0

        private var decodeStep = 1

        private var flowCounter = 0

        private var flowSeed = 1

        /**
         * Each char passes through the reflective helper to give the substitution table. An empty
         * array gives an empty table.
         */
        private var alphabet: CharArray? = CharArray(0)

        /**
         * Its code, converted by the same helper as the alphabet, becomes width, the row length
         * used to turn a row and column into a table index.
         */
        private var gridKey = '\ue9a6'

        @JvmStatic
        fun initKeys() {
            keyBytes = ByteArray(0)
            keyOffset = 112
        }

        // Decodes a string by digraph substitution over the alphabet table, then XOR with a fixed mask.
        private fun decode(length: Int, source: String?, offset: Byte, out: Array<Any?>) {
            // A null source leaves chars null, so any later character access on it fails.
            val chars: CharArray?
            if (source == null) {
                chars = null
            } else {
                val step = decodeStep + 45
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    chars = source.toCharArray()
                    val ignored = 61 / 0
                } else {
                    chars = source.toCharArray()
                }
            }
            // Scratch state object. The reflective helpers receive it and report row, column and
            // position values back through its fields.
            val state = CharPair()
            var table = alphabet
            // Every alphabet char is mapped, and the mapped copy replaces the table for the rest
            // of this call. The alphabet field itself is left unchanged.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                decodeCounter = (decodeStep + 81) % 128
                for (index in 0 until size) {
                    val raw = table[index]
                    val converted = try {
                        val args = arrayOf<Any?>(raw.code)
                        val cache = ReflectionCache.cache
                        // The Method is looked up once per id and then reused from
                        // ReflectionCache. This id is shared with the gridKey conversion below.
                        var method = cache[2012443835]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                28 - ImageFormat.getBitsPerPixel(0),
                                3000 - View.MeasureSpec.getSize(0),
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName((keyOffset ushr 1).toByte(), 0, 0, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache.put(2012443835, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException,
                        // so the cause is rethrown to surface the original exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = converted
                }
                table = mapped
            }
            val key = gridKey
            val width = try {
                val args = arrayOf<Any?>(key.code)
                val cache = ReflectionCache.cache
                var method = cache[2012443835]
                if (method == null) {
                    val classId = 28 - ExpandableListView.getPackedPositionChild(0L)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val owner = ReflectionCache.loadClass(
                        classId,
                        3000 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                        (ViewConfiguration.getTouchSlop() shr 8).toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName((keyOffset ushr 1).toByte(), 0, 0, nameOut)
                    method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2012443835, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // An odd length leaves one trailing char without a partner. It is shifted down by
            // offset instead of substituted as a pair.
            val result = CharArray(length)
            val evenLength: Int
            if (length % 2 != 0) {
                evenLength = length - 1
                result[evenLength] = (chars!![evenLength].code - offset).toChar()
            } else {
                evenLength = length
            }
            // Input is consumed two chars at a time, from pos up to evenLength.
            if (evenLength > 1) {
                state.pos = 0
                while (true) {
                    var position = state.pos
                    if (position >= evenLength) {
                        break
                    }
                    val first = chars!![position]
                    state.charA = first
                    val second = chars[position + 1]
                    state.charB = second
                    // Identical pairs skip the grid and have each char shifted by offset. Distinct
                    // pairs go through the table lookup.
                    if (first != second) {
                        val cache = ReflectionCache.cache
                        // The helper fills state's row and column fields from the pair and width,
                        // and returns a value that is compared against state.mid.
                        val located = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = cache[-1628500186]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    28 - TextUtils.indexOf("", '0', 0, 0),
                                    TextUtils.indexOf("", '0', 0, 0) + 3114,
                                    (View.resolveSizeAndState(0, 0, 0) + 26766).toChar()
                                ) as Class<*>
                                val nameSeed: Byte = 0
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(nameSeed, nameSeed, nameSeed.toInt(), nameOut)
                                val name = nameOut[0] as String
                                val intType = Int::class.javaPrimitiveType
                                val objectType = Any::class.java
                                val types = arrayOf<Class<*>?>(
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                method = owner.getMethod(name, *types)
                                cache.put(-1628500186, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val mid = state.mid
                        // When the helper's result equals mid, a second helper supplies the first
                        // index, and the second index is cols * width + mid. For example, with
                        // width 5, cols 2 and mid 3, the second index is 13.
                        if (located == mid) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = cache[649808315]
                                if (method == null) {
                                    val classId = 26 - TextUtils.lastIndexOf("", '0', 0)
                                    val size = TextUtils.getTrimmedLength("") + 2633
                                    val distance = PointF.length(0.0f, 0.0f)
                                    val owner = ReflectionCache.loadClass(
                                        classId,
                                        size,
                                        (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1).toChar()
                                    ) as Class<*>
                                    val nameSeed: Byte = 5
                                    val nameStart = (nameSeed - 5).toByte()
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(nameSeed, nameStart, nameStart.toInt(), nameOut)
                                    val name = nameOut[0] as String
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    val types = arrayOf<Class<*>?>(
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    method = owner.getMethod(name, *types)
                                    cache.put(649808315, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.cols * width.code + state.mid
                            val target = state.pos
                            result[target] = table!![firstIndex]
                            result[target + 1] = table[secondIndex]
                        } else {
                            val rowA = state.rowA
                            val cols = state.cols
                            // When rowA equals cols, both column values step forward by one with
                            // wraparound via IntMath.wrapIndex, and each char is then read from
                            // its own row.
                            if (rowA == cols) {
                                state.offsetZ = IntMath.wrapIndex(state.offsetZ, width.code, 1, width.code)
                                val shiftedZ = state.offsetZ
                                state.mid = IntMath.wrapIndex(mid, width.code, 1, width.code)
                                val shiftedMid = state.mid
                                val target = state.pos
                                result[target] = table!![rowA * width.code + shiftedZ]
                                result[target + 1] = table[cols * width.code + shiftedMid]
                            } else {
                                // Otherwise the columns are swapped between the two rows: rowA is
                                // paired with mid, and cols with offsetZ.
                                val secondIndex = cols * width.code + state.offsetZ
                                val target = state.pos
                                result[target] = table!![rowA * width.code + mid]
                                result[target + 1] = table[secondIndex]
                            }
                        }
                    } else {
                        result[position] = (first.code - offset).toChar()
                        position++
                        result[position] = (second.code - offset).toChar()
                    }
                    // pos is advanced here rather than through the local copy, so the local
                    // increment in the equal-pair branch does not skip any chars.
                    state.pos += 2
                    decodeCounter = (decodeStep + 109) % 128
                }
            }
            // The XOR runs over the whole output, including the odd trailing char, after all
            // substitution is done.
            for (index in 0 until length) {
                decodeCounter = (decodeStep + 19) % 128
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // Results go back through a one-element array, which the callers read and cast to
            // String.
            out[0] = String(result)
        }

        // Builds a reflective member name from the key bytes.
        private fun decodeName(seed: Byte, start: Byte, count: Int, out: Array<Any?>) {
            // The byte count is count * 3 + 1. The first byte is seed + 66, and each later byte
            // subtracts the next key byte from the running value.
            val keys = keyBytes
            var value = seed + 66
            val size = count * 3 + 1
            // keyIndex is incremented before each read, so the first key read is at 4 - 3 * start.
            var keyIndex = 3 - start * 3
            val bytes = ByteArray(size)
            var index: Int
            // With null keys the first value becomes size minus the value. Only size 1 avoids
            // dereferencing the null keys in the loop.
            if (keys == null) {
                value = -value + size
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                keyIndex++
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, and
                    // toByte keeps only the low 8 bits of value.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = -keys!![keyIndex] + value
                index = next
            }
        }
    }
}
