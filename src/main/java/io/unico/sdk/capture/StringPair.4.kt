/*
 * Holds two strings as a value pair with equality and hashing over both, and builds its toString
 * text from pieces produced by the companion's decrypt routine. decrypt decodes characters in
 * pairs against a character table whose entries and width are first mapped through translateChar,
 * then finishes with an XOR pass. translateChar and two lookups inside decrypt call static methods
 * found by reflection, named by methodName and cached in ReflectionCache.methodCache under fixed
 * integer keys, so each is resolved once and then reused. One CipherState per decrypt call carries
 * the index, characters, rows and columns between decrypt and those reflective calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import textBuilder.IntMath
import strings.TextJoiner

/**
 * Both fields are private and fixed at construction; firstValue and secondValue are the only
 * accessors.
 */
class StringPair constructor(private val first : String, private val second : String) {

    companion object {
        // Step bytes used to build the names of reflectively resolved methods
        private var nameBytes: ByteArray? = byteArrayOf()
        private var nameSeed: Int = 9
        // Substitution table and its encoded width for the pair cipher
        private var charTable: CharArray? = charArrayOf()
        /**
         * Passed through translateChar in decrypt to give the table's row width.
         */
        private var tableKey: Char = '\ue9a4'

        // Builds a method name of count * 2 + 1 characters from a seed and the step bytes
        private fun methodName(count: Int, seed: Short, start: Int): String {
            // value starts at 122 minus seed and becomes the first character; each later character
            // adds the next step byte, read from index start + 5 onward, since offset begins at
            // start + 4 and is raised before each read.
            var value = 122 - seed
            var offset = start + 4
            val bytes = nameBytes
            val size = count * 2 + 1
            val out = ByteArray(size)
            // When there are no step bytes, the starting value is size + offset instead.
            if (bytes == null) {
                value = size + offset
            }
            var position = 0
            while (true) {
                out[position] = value.toByte()
                position++
                if (position == size) {
                    // Each byte is read as unsigned (0..255) and widened to a Char; with count 0
                    // the size is 1, so the method returns here before any step byte is read.
                    return String(CharArray(size) { (out[it].toInt() and 0xff).toChar() })
                }
                offset++
                value += bytes!![offset]
            }
        }

        // Maps a single character through a reflectively resolved, cached method
        private fun translateChar(value: Char, nameLength: Int, classId: Int, classKey: Char): Char =
            try {
                val cache = ReflectionCache.methodCache
                // The Method is looked up once and kept in the shared cache under this fixed key,
                // so later calls skip class loading and getMethod.
                var method = cache[2012443835]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(nameLength, classId, classKey) as Class<*>
                    // A public static method taking one int is required; the char's code is passed
                    // in and the returned object is cast to Char.
                    method = owner.getMethod(methodName(0, 0, -1), Int::class.javaPrimitiveType)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, value.code) as Char
            } catch (e: Throwable) {
                // Reflection wraps a failure of the invoked method in a Throwable whose cause is
                // the real error; that cause is rethrown, or the caught error itself when there is
                // none.
                throw e.cause ?: e
            }

        // Decodes an encoded string of the given length: characters are handled in pairs
        // through the substitution table, then every character is XOR-ed with a fixed mask
        private fun decrypt(length: Int, encoded: String, key: Byte): String {
            val input = encoded.toCharArray()
            val state = CipherState()
            // Table entries go through translateChar into a fresh array, leaving charTable itself
            // unchanged; a null table stays null.
            var table = charTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = translateChar(table[index], MotionEvent.axisFromString("") + 30,
                        TextUtils.lastIndexOf("", '0') + 3001, Color.argb(0, 0, 0, 0).toChar())
                }
                table = decoded
            }
            // tableWidth is used by its code as the row width that multiplies row numbers in every
            // table index below.
            val tableWidth = translateChar(tableKey, TextUtils.getCapsMode("", 0, 0) + 29,
                ((Process.getThreadPriority(0) + 20) shr 6) + 3000, Color.red(0).toChar())
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length the last character has no partner, so it is decoded alone by
            // subtracting key and the pair loop stops before it; for example, length 5 gives
            // pairEnd 4 and the pairs 0-1 and 2-3.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (input[pairEnd].code - key).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                var next = 0
                while (true) {
                    // The index goes through state so the reflective calls can read it, and
                    // positions in result are read back from state.index.
                    state.index = next
                    val position = state.index
                    if (position >= pairEnd) {
                        break
                    }
                    state.firstChar = input[position]
                    state.secondChar = input[position + 1]
                    // Two equal characters are not looked up in the table; each is just shifted
                    // down by key.
                    if (state.firstChar == state.secondChar) {
                        result[position] = (state.firstChar.code - key).toChar()
                        result[position + 1] = (state.secondChar.code - key).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        // This call gets the shared state and the width and returns a column
                        // value; decrypt itself never assigns the rows or the first column it
                        // reads next, only the index and the two characters.
                        val columnProbe = try {
                            var method = cache[-1628500186]
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val owner = ReflectionCache.loadClass(
                                    29 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    3114 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                                    (26765 - TextUtils.indexOf("", '0', 0)).toChar()) as Class<*>
                                val intType = Int::class.javaPrimitiveType
                                method = owner.getMethod(methodName(0, 0x38, -1),
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                    intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                    Any::class.java, intType, Any::class.java)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, state, state, tableWidth.code, state, state,
                                tableWidth.code, state, state, tableWidth.code, state, state,
                                tableWidth.code, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When the returned value equals the second column, a second reflective
                        // call supplies the table index for the first output character.
                        if (columnProbe == secondColumn) {
                            val rowIndex = try {
                                var method = cache[649808315]
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        (ViewConfiguration.getTouchSlop() shr 8) + 27,
                                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2633,
                                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()) as Class<*>
                                    val intType = Int::class.javaPrimitiveType
                                    method = owner.getMethod(methodName(0, 0x33, -1),
                                        Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                        Any::class.java, intType, intType, Any::class.java, intType,
                                        Any::class.java)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, state, state, tableWidth.code, tableWidth.code,
                                    state, state, tableWidth.code, tableWidth.code, state, tableWidth.code,
                                    state) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The second output uses row-major indexing: with width 5, secondRow 2
                            // and secondColumn 3 it reads table[13].
                            val following = state.secondRow * tableWidth.code + state.secondColumn
                            val at = state.index
                            // table is null only when charTable was null, and these reads rely on
                            // it being set.
                            result[at] = table!![rowIndex]
                            result[at + 1] = table[following]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns are moved with IntMath.wrapAround by 1
                            // against the width, stored back into state, and used in place of the
                            // old columns.
                            if (firstRow == secondRow) {
                                val shiftedFirstColumn = IntMath.wrapAround(state.firstColumn, tableWidth, 1, tableWidth)
                                state.firstColumn = shiftedFirstColumn
                                val shiftedSecondColumn = IntMath.wrapAround(secondColumn, tableWidth, 1, tableWidth)
                                state.secondColumn = shiftedSecondColumn
                                val at = state.index
                                result[at] = table!![firstRow * tableWidth.code + shiftedFirstColumn]
                                result[at + 1] = table[secondRow * tableWidth.code + shiftedSecondColumn]
                            } else {
                                // Different rows: each character takes the other's column in its
                                // own row; for example, width 5, rows 1 and 3 and columns 0 and 4
                                // give table[9] and table[15].
                                val following = secondRow * tableWidth.code + state.firstColumn
                                val at = state.index
                                result[at] = table!![firstRow * tableWidth.code + secondColumn]
                                result[at + 1] = table[following]
                            }
                        }
                    }
                    // The step reads state.index again rather than next, so it advances by two
                    // from whatever index state holds after the calls above.
                    next = state.index + 2
                }
            }
            // The XOR pass covers every character, including the lone last one and equal pairs;
            // applying the same mask twice restores the original value.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            return String(result)
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // The lengths and keys for both decoded pieces are computed at run time from platform
        // configuration and thread-priority calls.
        val prefixLength = 33 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val prefixKey = (((Process.getThreadPriority(0) + 20) shr 6) + 101).toByte()
        // intern returns the JVM's canonical instance of each decoded string, so repeated toString
        // calls share it.
        val withFirst = builder.append(decrypt(prefixLength, "", prefixKey).intern()).append(first)
        val separatorLength = ExpandableListView.getPackedPositionGroup(0L) + 25
        val separatorKey = (29 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte()
        // The text is prefix, first, separator, then whatever TextJoiner.appendWithSuffix adds
        // given second and ')'.
        return TextJoiner.appendWithSuffix(withFirst.append(decrypt(separatorLength, "", separatorKey).intern()), second, ')')
    }

    fun secondValue() : String = second

    /**
     * Combines both hashes as 31 * first + second with Int overflow wrapping, so pairs equal under
     * equals, which compares both fields, always hash the same.
     */
    override fun hashCode() : Int = first.hashCode()*31+second.hashCode()

    fun firstValue(): String = first

    /**
     * Checks identity, then type, then first, and compares second only when first matches; null
     * and any non-StringPair are unequal.
     */
    override fun equals(other: Any?) : Boolean =
        when {
            this === other -> true
            other !is StringPair -> false
            this.first != other.first -> false
            else -> this.second == other.second
        }
}
