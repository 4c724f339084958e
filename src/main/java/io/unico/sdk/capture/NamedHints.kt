/*
 * NamedHints is a value holder for a name and a map of hints. Its getters, equals, hashCode and
 * toString also step counters kept in the companion object, so every instance shares and advances
 * the same state. toString builds its text from two strings produced by decodeString. decodeString
 * turns source characters into output characters pair by pair, using a character table and static
 * methods that it looks up by reflection and stores in ReflectionCache.methodCache under fixed
 * integer keys. decodeName supplies the method names for those lookups, reading the keyTable set
 * up by stringIndex when the companion is initialized.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import textBuilder.IntMath

/**
 * Instances are built only from the constructor arguments, which are copied into rawName and
 * rawHints. The public name and hints properties are computed getters over those fields.
 */
class NamedHints(
        name: String,
        hints: Map<String, Any>
) {

    /**
     * Backing value for the name getter; equals, hashCode and toString read it directly, so
     * reading it there does not touch the counters.
     */
    private val rawName: String = name
    /**
     * Backing value for hints, compared with == in equals, so two instances can match only if
     * their maps are equal by content.
     */
    private val rawHints: Map<String, Any> = hints

    val name: String
        get() {
            // The parity of stateX + 29 picks the branch, and the value mod 128 is stored in
            // stateZ. For example, stateX 0 gives step 29, which is odd, so the plain branch
            // returns rawName.
            val step = stateX + 29
            stateZ = step % 128
            val value: String
            if (step % 2 == 0) {
                value = rawName
                // Opaque branch: always throws ArithmeticException
                val trap = 94 / 0
            } else {
                value = rawName
            }
            return value
        }

    val hints: Map<String, Any>
        get() {
            // Same scheme as the name getter, using 57. With stateX 0, step is 57, which is odd,
            // so rawHints is returned, and stateX becomes (57 + 89) % 128 = 18.
            val step = stateX + 57
            var next = step % 128
            stateZ = next
            val value: Map<String, Any>
            if (step % 2 != 0) {
                value = rawHints
            } else {
                value = rawHints
                // Opaque branch: always throws ArithmeticException
                val trap = 13 / 0
            }
            next += 89
            stateX = next % 128
            return value
        }

    /**
     * An identity check comes first, then a type check, then the names are compared. Only when the
     * names are equal does the result depend on map equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NamedHints) {
            return false
        }
        if (rawName != other.rawName) {
            var counter = stateX
            val step = counter + 55
            stateZ = step % 128
            val result = step % 2 == 0
            counter += 89
            stateZ = counter % 128
            return result
        }
        // Reached only when rawName values are equal; map equality then decides the result.
        return rawHints == other.rawHints
    }

    override fun hashCode(): Int {
        // The parity of stateX + 61 chooses the formula. For example, stateX 0 gives 61, which is
        // odd, so the usual name hash times 31 plus hints hash is used.
        val step = stateX + 61
        stateZ = step % 128
        return if (step % 2 != 0) {
            rawName.hashCode() * 31 + rawHints.hashCode()
        } else {
            (rawName.hashCode() - 63) % rawHints.hashCode()
        }
    }

    /**
     * The text is built as decoded prefix, then rawName, then decoded separator, then rawHints.
     * Each decoded part comes from a separate decodeString call into a one-slot array.
     */
    override fun toString(): String {
        val now = SystemClock.elapsedRealtimeNanos()
        // The sign of the clock reading adjusts the length. A positive reading gives 12 - 1 = 11
        // characters, and a reading of 0 gives 12.
        val prefixLength = 12 - (if (now < 0L) -1 else if (now == 0L) 0 else 1)
        // getCapsMode is called with no requested modes. When it returns 0, the offset passed to
        // decodeString is 69.
        val prefixOffset = (TextUtils.getCapsMode("", 0, 0) + 69).toByte()
        val prefix = arrayOfNulls<Any>(1)
        decodeString(prefixLength, "", prefixOffset, prefix)
        val start = (prefix[0] as String).intern()
        // For any tap timeout below 65536 the shift yields 0, so the separator length is 8. With
        // getDeadChar returning 0, its offset is 6.
        val separatorLength = (ViewConfiguration.getTapTimeout() shr 16) + 8
        val separatorOffset = (KeyEvent.getDeadChar(0, 0) + 6).toByte()
        val separator = arrayOfNulls<Any>(1)
        decodeString(separatorLength, "", separatorOffset, separator)
        val text = start + rawName + (separator[0] as String).intern() + rawHints + ""
        // Only stateZ is advanced here. stateX stays as it was.
        stateZ = (stateX + 113) % 128
        return text
    }

    companion object {

        /**
         * Read by decodeName. It is assigned by stringIndex during companion initialization, so it
         * is an empty array rather than null once the class is loaded.
         */
        private var keyTable: ByteArray? = null

        private var keyShift: Int = 0

        /**
         * Runs before the counter and table fields below are initialized, because companion
         * initializers execute in textual order.
         */
        init {
            stringIndex()
        }

        // Counters driven by the obfuscated control flow
        private var cursorA: Int = 0

        private var cursorB: Int = 1

        /**
         * Shared across all instances. It is read by the getters, equals, hashCode and toString,
         * and only the hints getter writes it.
         */
        private var stateX: Int = 0

        private var stateZ: Int = 1

        /**
         * Starts as an empty array, so the conversion loop in decodeString runs zero times and the
         * table stays empty.
         */
        private var decodeTable: CharArray? = CharArray(0)

        /**
         * Passed through the same reflected one-argument method as the table characters; the
         * resulting char's code becomes the grid width used for row and column indexing.
         */
        private var xorChar: Char = '\ue9a6'

        /**
         * Resets keyTable to an empty array and keyShift to 63. It is public, so calling it again
         * resets both.
         */
        @JvmStatic
        fun stringIndex() {
            keyTable = ByteArray(0)
            keyShift = 63
        }

        // Builds a short method name from the key table into out[0]
        private fun decodeName(keyOffset: Short, sizeFactor: Short, base: Byte, out: Array<Any?>) {
            // The byte values are built by starting at 122 - base and subtracting one keyTable
            // byte per further position, with keyIndex starting at 3 - 2 * keyOffset.
            val key = keyTable
            var value = 122 - base
            var keyIndex = 3 - keyOffset * 2
            // Every call in this class passes sizeFactor 0, so size is 1. The loop then writes
            // only the first byte and returns before reading keyTable. For base 0x38, that byte is
            // 122 - 56 = 66.
            val size = 1 - sizeFactor * 3
            val bytes = ByteArray(size)
            var position: Int
            // A null keyTable lowers the start value by size; with the empty array set by
            // stringIndex, this branch is not taken.
            if (key == null) {
                position = 0
                value = -size + value
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                keyIndex++
                if (next == size) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = key!![keyIndex]
                position = next
                value = -delta + value
            }
        }

        // Decodes an obfuscated string into out[0]
        private fun decodeString(length: Int, source: String?, offset: Byte, out: Array<Any?>) {
            // The work goes in stages: convert the table, derive the grid width from xorChar,
            // handle an odd trailing character, substitute the characters in pairs, then XOR every
            // result character.
            val chars = source?.toCharArray()
            val state = DecodeState()
            var table = decodeTable
            if (table != null) {
                val size = table.size
                val converted = CharArray(size)
                var i = 0
                while (i < size) {
                    // Each table character is passed to a static one-argument method found by
                    // reflection. That method is cached under key 2012443835, so the class is
                    // loaded and the name built only on the first miss.
                    cursorA = (cursorB + 85) % 128
                    val c = table[i]
                    converted[i] = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[2012443835]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29,
                                    ((Process.getThreadPriority(0) + 20) shr 6) + 3000,
                                    (-1 - MotionEvent.axisFromString("")).toChar()) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, names)
                            method = loaded.getMethod(names[0] as String, Int::class.java)
                            cache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target method. Rethrowing the
                        // cause surfaces the original exception instead of the wrapper.
                        throw e.cause ?: e
                    }
                    i++
                }
                table = converted
            }
            val key = xorChar
            // The same cached method as in the table loop maps xorChar. Its code serves as the
            // grid width in every row * width + column index below.
            val gridSize: Char = try {
                val args = arrayOf<Any?>(key.code)
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val loaded = ReflectionCache.loadClass(29 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            2999 - TextUtils.lastIndexOf("", '0', 0),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()) as Class<*>
                    val names = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, names)
                    method = loaded.getMethod(names[0] as String, Int::class.java)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val limit: Int
            // An odd length leaves one unpaired character. With an odd step it is the last one,
            // taken as its code minus offset, so the pair loop covers only the first length - 1
            // characters.
            if (length % 2 != 0) {
                val step = cursorA + 35
                cursorB = step % 128
                if (step % 2 != 0) {
                    limit = length - 1
                    result[limit] = (chars!![limit].code - offset).toChar()
                } else {
                    limit = length + 106
                    result[limit] = (chars!![limit].code * offset).toChar()
                }
            } else {
                limit = length
            }
            // Pairs are processed only when at least two characters are left to pair. state.index
            // advances by 2 each round until it reaches limit.
            if (limit > 1) {
                cursorB = (cursorA + 89) % 128
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= limit) {
                        break
                    }
                    cursorB = (cursorA + 63) % 128
                    val first = chars!![position]
                    state.first = first
                    val second = chars[position + 1]
                    state.second = second
                    // Two equal characters are not looked up in the table; each is simply reduced
                    // by offset.
                    if (first == second) {
                        result[position] = (first.code - offset).toChar()
                        position++
                        result[position] = (second.code - offset).toChar()
                    } else {
                        // The 13-argument reflected method is cached under -1628500186. It
                        // receives the shared DecodeState together with the grid width, and its
                        // integer result is compared with state.firstColumn, which selects one of
                        // three table cases.
                        val column: Int = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = gridSize.code
                            args[10] = state
                            args[9] = state
                            args[8] = gridSize.code
                            args[7] = state
                            args[6] = state
                            args[5] = gridSize.code
                            args[4] = state
                            args[3] = state
                            args[2] = gridSize.code
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1628500186]
                            if (method == null) {
                                val classIndex = View.resolveSize(0, 0) + 29
                                val classOffset = KeyEvent.getDeadChar(0, 0) + 3113
                                val friction = ViewConfiguration.getScrollFriction()
                                val loaded = ReflectionCache.loadClass(classIndex, classOffset,
                                        ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)
                                                + 26765).toChar()) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0x38, names)
                                val methodName = names[0] as String
                                val types = arrayOf<Class<*>>(
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.java,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.java,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.java,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.java,
                                        Any::class.java
                                )
                                method = loaded.getMethod(methodName, *types)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val firstColumn = state.firstColumn
                        if (column == firstColumn) {
                            cursorA = (cursorB + 43) % 128
                            // When the result matches firstColumn, a second reflected method,
                            // cached under 649808315, gives the first table index. The second
                            // index is computed here as secondRow * width + firstColumn.
                            val firstIndex: Int = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = gridSize.code
                                args[8] = state
                                args[7] = gridSize.code
                                args[6] = gridSize.code
                                args[5] = state
                                args[4] = state
                                args[3] = gridSize.code
                                args[2] = gridSize.code
                                args[1] = state
                                args[0] = state
                                val cache = ReflectionCache.methodCache
                                var method = cache[649808315]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 27,
                                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 2633,
                                            (-1 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>
                                    val names = arrayOfNulls<Any>(1)
                                    decodeName(0, 0, 0x33, names)
                                    val methodName = names[0] as String
                                    val types = arrayOf<Class<*>>(
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.java,
                                            Int::class.java,
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.java,
                                            Int::class.java,
                                            Any::class.java,
                                            Int::class.java,
                                            Any::class.java
                                    )
                                    method = loaded.getMethod(methodName, *types)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * gridSize.code + state.firstColumn
                            val target = state.index
                            result[target] = table!![firstIndex]
                            result[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // If the rows differ, each character is read from its own row at the
                            // column held in state: firstColumn for the first and secondColumn for
                            // the second.
                            if (firstRow != secondRow) {
                                val secondIndex = secondRow * gridSize.code + state.secondColumn
                                val target = state.index
                                result[target] = table!![firstRow * gridSize.code + firstColumn]
                                result[target + 1] = table[secondIndex]
                            } else {
                                // If the rows are equal, both columns move one step to the right
                                // modulo the grid width, as computed by IntMath.addMod, and the
                                // new columns are written back into state. For example, with width
                                // 5, column 4 wraps to 0.
                                val secondColumn = IntMath.addMod(state.secondColumn, gridSize.code, 1, gridSize.code)
                                state.secondColumn = secondColumn
                                val shiftedColumn = IntMath.addMod(firstColumn, gridSize.code, 1, gridSize.code)
                                state.firstColumn = shiftedColumn
                                val target = state.index
                                result[target] = table!![firstRow * gridSize.code + secondColumn]
                                result[target + 1] = table[secondRow * gridSize.code + shiftedColumn]
                            }
                        }
                    }
                    // This step always moves by two, because each round writes result[index] and
                    // result[index + 1].
                    state.index += 2
                    cursorA = (cursorB + 89) % 128
                }
            }
            // The XOR with 0x359a is applied to every position of result, including the odd
            // trailing character and any pair of equal characters.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            // The result is returned through out[0] rather than a return value, and callers cast
            // it to String.
            out[0] = String(result)
        }
    }
}
