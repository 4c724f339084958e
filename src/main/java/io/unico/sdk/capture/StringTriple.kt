/*
 * Holds three strings and gives accessors, a readable form, and equality and hashing over all
 * three. toString appends three labels produced by the companion's decodeString, putting one
 * before each value, and then passes the builder to TextJoiner.finish with ')'. decodeString
 * reverses a pair substitution over a square character table, and it resolves its helper methods
 * by reflection through ReflectionCache, naming them with deriveName. The accessors and overrides
 * also update the shared companion counters callIndex and callMark, and secondary() and tertiary()
 * test the parity of those counters to decide whether to return or throw.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import app.dispatch2.HashCombiner
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * primary is stored here and also handed to ValueHolder's constructor, so the superclass sees the
 * same first value.
 */
class StringTriple(private val primary: String, private val secondary: String, private val tertiary: String) : ValueHolder(primary) {

    /**
     * Returns the stored primary; both counter writes take the result modulo 128, so callIndex
     * stays in 0..127.
     */
    override fun primary(): String {
        val mark = callMark
        callIndex = (mark + 47) % 128
        val value = this.primary
        callIndex = (mark + 123) % 128
        return value
    }

    /**
     * Since 128 is even, step and step % 128 have the same parity. The value is returned only when
     * callMark + 49 is even; then mark + 121 is odd and the second check passes. Example: callMark
     * 1 gives step 50, so callIndex becomes 50, then 171 % 128 sets callMark to 43, which is odd,
     * and the value is returned. callMark 0 gives 49 and throws ArithmeticException.
     */
    fun tertiary(): String {
        val step = callMark + 49
        var mark = step % 128
        callIndex = mark
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val value = tertiary
        mark += 121
        callMark = mark % 128
        if (mark % 2 != 0) {
            return value
        }
        throw NullPointerException()
    }

    /**
     * Returns secondary only when callIndex + 91 is odd, which means callIndex is even; for
     * example callIndex 0 sets callMark to 91 and returns. Otherwise it throws
     * NullPointerException after callMark has already been updated.
     */
    fun secondary(): String {
        val step = callIndex + 91
        callMark = step % 128
        if (step % 2 != 0) {
            return secondary
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Supplies the byte deltas that deriveName reads when it builds names longer than one
         * character.
         */
        private var dataBytes: ByteArray? = null
        private var shiftKey = 0

        /**
         * This block runs in declaration order, after the initializers of dataBytes and shiftKey
         * but before those of the counters below. If it were moved above those two fields, their
         * initializers would overwrite what initDataBytes sets.
         */
        init {
            initDataBytes()
        }

        /**
         * slotIndex and slotMark are advanced only by decodeString, while callIndex and callMark
         * are changed by the instance methods. All four live in the companion, so every instance
         * shares them.
         */
        private var slotIndex = 0
        private var slotMark = 1
        private var callIndex = 0
        private var callMark = 1
        /**
         * cipherTable is the grid that decoded pairs are looked up in; decodeString passes each
         * entry through the reflected char helper before using it.
         */
        private var cipherTable: CharArray? = charArrayOf()
        /**
         * This seed is passed through the same reflected helper to get the grid width that turns a
         * row and column into a table index.
         */
        private var cipherWidth: Char = '\ue9a4'

        // Decodes an obfuscated string through a pair-substitution table whose helpers are looked up by reflection.
        private fun decodeString(length: Int, encoded: String?, key: Byte, out: Array<Any?>) {
            // The result goes into out[0] instead of being returned; encoded may be null, and then
            // chars stays null.
            val chars: CharArray?
            if (encoded != null) {
                val step = slotMark + 31
                slotIndex = step % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            var table = cipherTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (i in table.indices) {
                    val entry = table[i]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(entry.code)
                        // Lookups are cached in ReflectionCache.methods under a fixed int key, so
                        // the class is loaded and the method resolved only on the first miss, and
                        // later calls reuse it.
                        val methods = ReflectionCache.methods
                        var method: Any? = methods.get(2012443835)
                        if (method == null) {
                            val offset = 29 - View.getDefaultSize(0, 0)
                            val id = View.MeasureSpec.getMode(0) + 3000
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = ReflectionCache.loadClass(offset, id,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            deriveName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methods.put(2012443835, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the helper's own exception, so the cause is
                        // rethrown when there is one, and callers see the original exception type.
                        throw e.cause ?: e
                    }
                    decoded[i] = decodedChar
                }
                table = decoded
            }
            val seed = cipherWidth
            val width = try {
                val args = arrayOf<Any?>(seed.code)
                val methods = ReflectionCache.methods
                // Uses the same cache key as the table loop, so this lookup reuses the Method
                // resolved there when the table was non-null.
                var method: Any? = methods.get(2012443835)
                if (method == null) {
                    val offset = View.MeasureSpec.getMode(0) + 29
                    val minVolume = AudioTrack.getMinVolume()
                    val cls = ReflectionCache.loadClass(offset,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3000,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    deriveName(0, 0, 0, name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    methods.put(2012443835, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val widthCode = width.code
            val result = CharArray(length)
            val end: Int
            // An odd length leaves one unpaired character, which is decoded on its own by
            // subtracting key, and end then marks where the paired section stops.
            if (length % 2 != 0) {
                var mark = slotMark
                val step = mark + 115
                slotIndex = step % 128
                if (step % 2 == 0) {
                    end = length - 1
                    result[end] = (chars!![end].code - key).toChar()
                } else {
                    end = length + 123
                    result[end] = (chars!![end].code - key).toChar()
                }
                mark += 87
                slotIndex = mark % 128
            } else {
                end = length
            }
            // Pairs are processed two characters at a time from index 0 up to end, so state.index
            // always points at the first character of the current pair.
            if (end > 1) {
                slotMark = (slotIndex + 65) % 128
                state.index = 0
                while (state.index < end) {
                    val index = state.index
                    val first = chars!![index]
                    state.first = first
                    val second = chars[index + 1]
                    state.second = second
                    // A pair of identical characters has no separate row and column step, and each
                    // character is simply shifted back by key.
                    if (first == second) {
                        slotMark = (slotIndex + 121) % 128
                        result[index] = (first.code - key).toChar()
                        result[index + 1] = (second.code - key).toChar()
                    } else {
                        val methods = ReflectionCache.methods
                        val column = try {
                            // The same state object fills every Any slot, together with widthCode.
                            // After this call the code reads row and column fields from state, and
                            // the Int it returns is compared with state.secondColumn.
                            val args = arrayOf<Any?>(state, state, widthCode, state, state, widthCode, state, state,
                                    widthCode, state, state, widthCode, state)
                            var method: Any? = methods.get(-1628500186)
                            if (method == null) {
                                val offset = 28 - TextUtils.lastIndexOf("", '0', 0, 0)
                                val id = Color.green(0) + 3113
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val cls = ReflectionCache.loadClass(offset, id,
                                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 26765).toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                deriveName(0, 0, shiftKey.toByte().toInt(), name)
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(Any::class.java, Any::class.java, intType, Any::class.java,
                                        Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                        Any::class.java, Any::class.java, intType, Any::class.java)
                                method = cls.getMethod(name[0] as String, *types)
                                methods.put(-1628500186, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Same-column case: the first character's index comes from a second
                        // reflected helper, and the second is computed directly as secondRow *
                        // width + secondColumn.
                        if (column == secondColumn) {
                            val position = try {
                                val args = arrayOf<Any?>(state, state, widthCode, widthCode, state, state, widthCode,
                                        widthCode, state, widthCode, state)
                                var method: Any? = methods.get(649808315)
                                if (method == null) {
                                    val cls = ReflectionCache.loadClass(27 - TextUtils.getOffsetAfter("", 0),
                                            2633 - View.MeasureSpec.getMode(0),
                                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    deriveName(0, 0, 0x33, name)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(Any::class.java, Any::class.java, intType, intType,
                                            Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                            intType, Any::class.java)
                                    method = cls.getMethod(name[0] as String, *types)
                                    methods.put(649808315, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondPosition = state.secondRow * widthCode + state.secondColumn
                            val current = state.index
                            result[current] = table!![position]
                            result[current + 1] = table[secondPosition]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same-row case: both columns are passed through IntMath.wrap with
                            // step 1 and the width, and the wrapped columns are written back into
                            // state before the table lookups.
                            if (firstRow == secondRow) {
                                slotMark = (slotIndex + 107) % 128
                                val firstColumn = IntMath.wrap(state.firstColumn, widthCode, 1, widthCode)
                                state.firstColumn = firstColumn
                                val shiftedColumn = IntMath.wrap(secondColumn, widthCode, 1, widthCode)
                                state.secondColumn = shiftedColumn
                                val current = state.index
                                result[current] = table!![firstRow * widthCode + firstColumn]
                                result[current + 1] = table[secondRow * widthCode + shiftedColumn]
                            } else {
                                // Different row and column: each character keeps its own row and
                                // takes the other's column, in rectangle fashion. For example,
                                // with width 5, rows 1 and 3 and columns 0 and 2, the indices are
                                // 1*5+2=7 and 3*5+0=15.
                                val secondPosition = secondRow * widthCode + state.firstColumn
                                val current = state.index
                                result[current] = table!![firstRow * widthCode + secondColumn]
                                result[current + 1] = table[secondPosition]
                            }
                        }
                    }
                    state.index += 2
                    slotIndex = (slotMark + 19) % 128
                }
            }
            // Every output character, including any unpaired last one, is XORed with 0x359a after
            // the pair pass, so this step must stay after the substitution.
            var i = 0
            while (i < length) {
                result[i] = (result[i].code xor 0x359a).toChar()
                i += 1
            }
            out[0] = String(result)
        }

        // Builds a method name from dataBytes; each byte becomes one char with a zero high byte.
        private fun deriveName(sizeSeed: Byte, offsetSeed: Short, valueSeed: Int, out: Array<Any?>) {
            // With sizeSeed 0, size is 1 and last is 0, so the loop stores one byte from 122 -
            // valueSeed and returns before reading data. Longer names take each later byte as the
            // previous value minus the next data byte, starting at offsetSeed * 4 + 4.
            var offset = offsetSeed * 4 + 4
            val size = 1 - sizeSeed * 3
            val data = dataBytes
            var value = 122 - valueSeed
            val bytes = ByteArray(size)
            val last = size - 1
            var i: Int
            if (data == null) {
                offset++
                i = 0
                value = -last + value
            } else {
                i = 0
            }
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    // Each byte is masked with 0xff, so a negative byte maps to a char from 128 to
                    // 255 instead of being sign-extended.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                i++
                val delta = data!![offset]
                offset++
                value = -delta + value
            }
        }

        /**
         * This is public and can be called again, which resets dataBytes to an empty array and
         * shiftKey to 56; shiftKey feeds the valueSeed of one deriveName call in decodeString.
         */
        fun initDataBytes() {
            dataBytes = ByteArray(0)
            shiftKey = 56
        }
    }

    override fun toString(): String {
        // Each decoded label is interned and then appended. primary goes through its accessor,
        // which advances the counters, while secondary and tertiary are read straight from their
        // fields.
        val builder = StringBuilder()
        val firstLength = TextUtils.indexOf("", "") + 21
        val firstKey = (Color.rgb(0, 0, 0) + 16777249).toByte()
        val firstOut = arrayOfNulls<Any>(1)
        decodeString(firstLength, "", firstKey, firstOut)
        val withPrimary = builder.append((firstOut[0] as String).intern()).append(primary())
        val secondLength = View.getDefaultSize(0, 0) + 11
        val secondKey = (85 - TextUtils.indexOf("", "", 0, 0)).toByte()
        val secondOut = arrayOfNulls<Any>(1)
        decodeString(secondLength, "", secondKey, secondOut)
        val withSecondary = withPrimary.append((secondOut[0] as String).intern()).append(secondary)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val thirdLength = 27 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val thirdKey = ((if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 23).toByte()
        val thirdOut = arrayOfNulls<Any>(1)
        decodeString(thirdLength, "", thirdKey, thirdOut)
        val text = TextJoiner.finish(withSecondary.append((thirdOut[0] as String).intern()), tertiary, ')')
        callIndex = (callMark + 125) % 128
        return text
    }

    override fun equals(other: Any?): Boolean {
        // Identity returns true at once after one counter update.
        if (this === other) {
            callIndex = (callMark + 101) % 128
            return true
        }
        // Fields are compared in the order primary, secondary, tertiary. A mismatch in either of
        // the first two returns false, and an equal tertiary returns true.
        if (other !is StringTriple) {
            return false
        }
        if (primary() != other.primary()) {
            return false
        }
        if (secondary != other.secondary) {
            return false
        }
        if (tertiary == other.tertiary) {
            return true
        }
        val step = callIndex + 91
        callMark = step % 128
        return step % 2 == 0
    }

    override fun hashCode(): Int {
        // Uses the usual factor of 31: the primary hash times 31 is combined with secondary by
        // HashCombiner, and the tertiary hash is added last. primary is read through its accessor,
        // so callers also see the counter writes.
        callMark = (callIndex + 37) % 128
        val primaryHash = primary().hashCode() * 31
        val combined = HashCombiner.combine(secondary, primaryHash, 31)
        val result = tertiary.hashCode() + combined
        callMark = (callIndex + 85) % 128
        return result
    }
}
