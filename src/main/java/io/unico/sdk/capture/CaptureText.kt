/*
 * Holds a header part, a body part and an optional suffix, and gives them value semantics through
 * toString, equals and hashCode. Each getter and most methods step a set of static counters shared
 * by every instance, and the getters throw NullPointerException unless the counter parity matches.
 * toString builds its three labels with decryptString. decryptString gets a character table and a
 * row width through reflective methods cached in ReflectionCache.methodCache, decodes the input
 * two characters at a time with row and column lookups, and then XORs every character with a fixed
 * mask. The reflective method names come from buildMethodName, which reads the bytes that
 * initNameData sets when the companion is initialised.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import textBuilder.IntMath

class CaptureText(
    header: HeaderPart,
    body: BodyPart,
    suffix: String?
) {
    /**
     * toString, equals and hashCode read these backing fields directly, so they never go through
     * the parity-checked getters below.
     */
    private val headerValue: HeaderPart = header
    private val bodyValue: BodyPart = body
    private val suffixValue: String? = suffix

    // The accessors step the control-flow counters; an unexpected parity throws.
    val header: HeaderPart
        get() {
            // The value is returned only when accessCounterNext + 75 is even. Because low keeps
            // that parity, next is then odd and the inner check passes. For example, with
            // accessCounterNext 1, step is 76 and next is 103, so the header is returned and
            // accessCounterNext becomes 103.
            val step = accessCounterNext + 75
            val low = step % 128
            accessCounter = low
            if (step % 2 == 0) {
                val value = headerValue
                val next = low + 27
                accessCounterNext = next % 128
                if (next % 2 != 0) {
                    return value
                }
                throw NullPointerException()
            }
            throw NullPointerException()
        }

    val body: BodyPart
        get() {
            // The getter returns only when accessCounterNext is odd, which makes current + 13
            // even. For example, with current 1, next is 14, so the body is returned and
            // accessCounter ends at 14.
            val current = accessCounterNext
            val step = current + 117
            accessCounter = step % 128
            val value = bodyValue
            val next = current + 13
            // This write replaces the value stored from step two lines earlier, so only current +
            // 13 remains in accessCounter.
            accessCounter = next % 128
            if (next % 2 == 0) {
                return value
            }
            throw NullPointerException()
        }

    val suffix: String?
        get() {
            // The getter returns only when accessCounter is even, which makes current + 27 odd.
            // For example, with accessCounter 0, step is 27, the suffix is returned and
            // accessCounterNext becomes 113.
            val current = accessCounter
            val step = current + 27
            accessCounterNext = step % 128
            if (step % 2 != 0) {
                val value = suffixValue
                val next = current + 113
                accessCounterNext = next % 128
                return value
            }
            throw NullPointerException()
        }

    override fun toString(): String {
        val builder = StringBuilder()
        val fraction = TypedValue.complexToFraction(0, 0F, 0F)
        // The label length is 24 adjusted by the sign of fraction: 23 if it is positive, 24 if it
        // is zero and 25 if it is negative.
        val headerLabelLength = 24 - (if (fraction > 0F) 1 else if (fraction == 0F) 0 else -1)
        // The key is 27 plus the touch slop shifted right by 8, truncated to a byte. It is passed
        // to decryptString, which subtracts it from, or takes the remainder by it of, characters
        // of the input.
        val headerLabelKey = ((ViewConfiguration.getTouchSlop() shr 8) + 27).toByte()
        // The output is built as label, header, label, body, label, suffix and a closing
        // parenthesis. A null suffix is appended by StringBuilder as the text null.
        val withHeader = builder.append(decryptString(headerLabelLength, "", headerLabelKey).intern()).append(headerValue)
        val bodyLabelLength = TextUtils.indexOf("", "") + 9
        val nanos = SystemClock.elapsedRealtimeNanos()
        val bodyLabelKey = ((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 120).toByte()
        val withBody = withHeader.append(decryptString(bodyLabelLength, "", bodyLabelKey).intern()).append(bodyValue)
        val maxVolume = AudioTrack.getMaxVolume()
        // The length is 13 when the maximum volume is positive, 14 when it is zero and 15 when it
        // is negative.
        val suffixLabelLength = 14 - (if (maxVolume > 0F) 1 else if (maxVolume == 0F) 0 else -1)
        val suffixLabelKey = (69 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte()
        val result = withBody.append(decryptString(suffixLabelLength, "", suffixLabelKey).intern())
            .append(suffixValue).append(')').toString()
        // The counter is advanced only after the full string has been built, so a failure during
        // decoding leaves accessCounterNext unchanged.
        val step = accessCounter + 103
        accessCounterNext = step % 128
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The same reference is equal at once, without any field comparison and without touching
        // the counters.
        if (this !== other) {
            if (other !is CaptureText) {
                val step = accessCounter + 73
                accessCounterNext = step % 128
                return false
            }
            // Header and body are compared by reference, so two instances holding equal but
            // distinct parts are unequal.
            if (headerValue !== other.headerValue) {
                return false
            }
            if (bodyValue !== other.bodyValue) {
                return false
            }
            // Only the suffix is compared with structural equality, which treats two null suffixes
            // as equal.
            if (suffixValue != other.suffixValue) {
                val step = accessCounter + 3
                accessCounterNext = step % 128
                if (step % 2 != 0) {
                    return false
                }
                throw NullPointerException()
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is (header * 31 + body) * 31 + suffix. For example, header hash 1, body hash 2
        // and a null suffix give (31 + 2) * 31 = 1023.
        val headerHash = headerValue.hashCode() * 31
        val bodyHash = (bodyValue.hashCode() + headerHash) * 31
        val text = suffixValue
        var suffixHash = 0
        // A null suffix adds 0 to the hash and only advances the counter.
        if (text == null) {
            val step = accessCounter + 105
            accessCounterNext = step % 128
        } else {
            suffixHash = text.hashCode()
        }
        val result = bodyHash + suffixHash
        val step = accessCounter + 17
        accessCounterNext = step % 128
        return result
    }

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0

        /**
         * Companion initialisers run in textual order, so nameBytes and nameSeed are set here
         * before the counter fields below take their starting values.
         */
        init {
            initNameData()
        }

        // Control-flow counters; their parity selects branches.
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 1
        private var accessCounter: Int = 0
        private var accessCounterNext: Int = 1
        /**
         * decryptString reads this array as the source of its character table, and it reads n to
         * get the row width.
         */
        private var id: CharArray = charArrayOf()
        private var n: Char = '\ue9a7'

        @JvmStatic
        fun initNameData() {
            // buildMethodName reads nameBytes as its delta source, so this must run before any
            // method name is built.
            nameBytes = byteArrayOf()
            nameSeed = 132
        }

        // Builds a reflective method name from the byte deltas in nameBytes.
        private fun buildMethodName(get: Byte, key: Short, size: Byte): String {
            // The output length is key * 2 + 1. Each call site passes key 0, so length is 1 and
            // the loop returns after writing a single byte of value 122 - get, before nameBytes is
            // ever indexed.
            var position = size * 2 + 4
            val data = nameBytes
            val length = key * 2 + 1
            var value = 122 - get
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            // With no delta data, the first byte is raised by last and the read position moves one
            // step further on.
            if (data == null) {
                value += last
                index = 0
                position++
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte becomes one character in the range 0..255.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                // Each byte after the first is the previous byte plus the next delta, read from
                // position onward.
                value += data!![position]
                index = next
                position++
            }
        }

        // Decodes an obfuscated string: characters are taken in pairs and mapped through a substitution table.
        private fun decryptString(opc: Int, input: String?, key: Byte): String {
            // opc is the number of output characters. The key is subtracted from, or used as a
            // modulus on, characters that are copied without a table lookup.
            val chars: CharArray?
            if (input != null) {
                chars = input.toCharArray()
                val step = decodeCounterNext + 67
                decodeCounter = step % 128
            } else {
                chars = null
            }
            // This one state object is passed by reference into the reflective calls below. Its
            // index, row and column fields are read back after those calls.
            val state = CipherState()
            var table = id
            val decodedTable = CharArray(table.size)
            // Each table character is mapped through the reflective method cached under
            // 2012443835, and the result goes into a new array, so id itself stays unchanged.
            for (index in table.indices) {
                val step = decodeCounterNext + 123
                decodeCounter = step % 128
                val code = table[index]
                val tableChar = try {
                    val args = arrayOf<Any?>(code.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache[2012443835]
                    if (method == null) {
                        // Either branch loads the class through ReflectionCache.loadClass, and the
                        // class only matters on the first miss. After that, the cached method is
                        // reused whatever the counter parity is.
                        val cls = if (step % 2 == 0) {
                            val first = (ViewConfiguration.getJumpTapTimeout() shr 16) + 29
                            val second = KeyEvent.keyCodeFromString("") + 3000
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            ReflectionCache.loadClass(
                                first, second,
                                ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                            ) as Class<*>
                        } else {
                            val first = 28 - android.os.Process.getGidForName("")
                            val second = ExpandableListView.getPackedPositionChild(0L) + 3001
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            ReflectionCache.loadClass(
                                first, second,
                                (1 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                        }
                        method = cls.getMethod(buildMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                        cache[2012443835] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the invoked method's exceptions, so the cause is thrown
                    // again to let the original exception reach the caller.
                    throw e.cause ?: e
                }
                decodedTable[index] = tableChar
            }
            val tableStep = decodeCounter + 51
            decodeCounterNext = tableStep % 128
            table = decodedTable

            val width = try {
                // The row width comes from the same cached method applied to n's code. Every table
                // index below is computed as row * width + column.
                val args = arrayOf<Any?>(n.code)
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val origin = PointF.length(0F, 0F)
                    val cls = ReflectionCache.loadClass(
                        30 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1),
                        (if (origin > 0F) 1 else if (origin == 0F) 0 else -1) + 3000,
                        (-1 - TextUtils.indexOf("", '0')).toChar()
                    ) as Class<*>
                    method = cls.getMethod(buildMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decodedChars = CharArray(opc)
            val endIndex: Int
            // For an odd length, the last character is decoded on its own by subtracting the key.
            // For example, with opc 5, index 4 becomes chars[4] - key and pairs start at 0 and 2.
            if (opc % 2 != 0) {
                val step = decodeCounter + 85
                decodeCounterNext = step % 128
                endIndex = opc - 1
                decodedChars[endIndex] = (chars!![endIndex].code - key).toChar()
            } else {
                endIndex = opc
            }

            // A length of 0 or 1 skips pair decoding, so only the odd-tail step and the final XOR
            // apply.
            if (endIndex > 1) {
                state.index = 0
                while (true) {
                    val i = state.index
                    if (i >= endIndex) {
                        break
                    }
                    val char1 = chars!![i]
                    state.first = char1
                    val char2 = chars[i + 1]
                    state.second = char2
                    // Two equal characters are not looked up in the table. They are reduced by the
                    // key directly, with subtraction or remainder chosen by the counter parity.
                    if (char1 == char2) {
                        val step = decodeCounterNext + 123
                        decodeCounter = step % 128
                        if (step % 2 != 0) {
                            decodedChars[i] = (char1.code % key).toChar()
                            decodedChars[i shl 0] = (char2.code % key).toChar()
                        } else {
                            decodedChars[i] = (char1.code - key).toChar()
                            decodedChars[i + 1] = (char2.code - key).toChar()
                        }
                    } else {
                        // This reflective call receives state and the width and returns a column
                        // position. Which lookup rule follows depends on whether that position
                        // equals state.secondColumn.
                        val position = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1628500186]
                            if (method == null) {
                                val first = 29 - (ViewConfiguration.getEdgeSlop() shr 16)
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val cls = ReflectionCache.loadClass(
                                    first,
                                    3114 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                    (26766 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                                ) as Class<*>
                                val name = buildMethodName(56, 0, 0)
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = cls.getMethod(
                                    name,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        if (position != secondColumn) {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // For a pair in the same row, both columns go through IntMath.shiftMod
                            // with the width and 1, and the characters are then read at their new
                            // columns in the same row.
                            if (firstRow == secondRow) {
                                val shiftedFirst = IntMath.shiftMod(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = shiftedFirst
                                val shiftedSecond = IntMath.shiftMod(secondColumn, width.code, 1, width.code)
                                state.secondColumn = shiftedSecond
                                val at = state.index
                                decodedChars[at] = table[firstRow * width.code + shiftedFirst]
                                decodedChars[at + 1] = table[secondRow * width.code + shiftedSecond]
                            } else {
                                // For a pair in different rows, the columns are swapped. For
                                // example, with width 5, first at row 1 column 2 and second at row
                                // 3 column 4, the output takes table[1*5+4] = table[9] and then
                                // table[3*5+2] = table[17].
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val at = state.index
                                decodedChars[at] = table[firstRow * width.code + secondColumn]
                                decodedChars[at + 1] = table[secondIndex]
                            }
                        } else {
                            // When the position matches the second column, a third reflective
                            // method supplies the first table index, and the second character is
                            // read at its own row and column unchanged.
                            val tableIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                val cache = ReflectionCache.methodCache
                                var method = cache[649808315]
                                if (method == null) {
                                    val first = TextUtils.lastIndexOf("", '0', 0, 0) + 28
                                    val threadTime = SystemClock.currentThreadTimeMillis()
                                    val cls = ReflectionCache.loadClass(
                                        first,
                                        2634 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                    ) as Class<*>
                                    val name = buildMethodName(51, 0, 0)
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = cls.getMethod(
                                        name,
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val at = state.index
                            decodedChars[at] = table[tableIndex]
                            decodedChars[at + 1] = table[secondIndex]
                        }
                    }
                    // The index moves by two because each pass writes one decoded pair, at index
                    // and at index + 1.
                    state.index += 2
                }
            }

            for (i in 0 until opc) {
                // Every character, including any undecoded tail, is XORed with 13722 as the last
                // step. For example, a code of 13723 becomes 1.
                decodedChars[i] = (decodedChars[i].code xor 13722).toChar()
            }

            val result = String(decodedChars)
            val step = decodeCounter + 107
            decodeCounterNext = step % 128
            return result
        }
    }
}
