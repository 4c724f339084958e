/*
 * Holds ten nullable strings, returns each through its own accessor, and compares them all in
 * field order in equals and hashCode. Every accessor, equals, hashCode and toString also writes a
 * set of companion counters kept modulo 128, and the parity of those counters picks which branch
 * runs. toString asks the companion's two decoders, decryptChars and decryptString, for a label
 * per field and appends each label before its field. Both decoders, and decodeKeyString which
 * builds the method names, find helper methods by reflection through ReflectionCache and store
 * each found Method in its cache under a fixed integer key, so each lookup resolves once.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import strings.TextJoiner
import util.ArrayCopier
import textBuilder.IntMath

/**
 * Holds ten optional text values. The labels printed by [toString] are decoded at runtime.
 */
class EncodedRecord(
    private val first: String?,
    private val second: String?,
    private val third: String?,
    private val fourth: String?,
    private val fifth: String?,
    private val sixth: String?,
    private val seventh: String?,
    private val eighth: String?,
    private val ninth: String?,
    private val tenth: String?
) {

    /**
     * Shared state for every instance: the byte table and mask used to build reflective method
     * names, the parity counters, and the character tables the two decoders expand before use.
     */
    companion object {
        /**
         * Source bytes that decodeKeyString adds, one by one, into a running value; set by
         * initTables.
         */
        private var decodeTable: ByteArray? = null
        /**
         * Masked against small constants to produce decodeKeyString offsets; with the 255 that
         * initTables stores, `decodeMask and 0x37` gives back 0x37 unchanged.
         */
        private var decodeMask: Int = 0

        /**
         * Companion initializers run in source order, so this block must stay after the two
         * declarations above; moved earlier, their `null` and `0` initializers would run
         * afterwards and undo initTables.
         */
        init {
            initTables()
        }

        /**
         * Four parity counters shared by the decoders and accessors; each write takes a sum modulo
         * 128, so values that start at 0 or 1 stay within 0..127.
         */
        private var sequenceCounter: Int = 0
        private var sequenceCounterAlt: Int = 1
        private var decodeIndexA: Int = 0
        private var decodeIndexB: Int = 1
        /**
         * Source table that decryptChars expands one character at a time through a reflective
         * single-int method before copying from it.
         */
        private var decodeKeyBytes: CharArray? = charArrayOf()
        /**
         * Source table that decryptString expands the same way before reading it as a grid of
         * rows.
         */
        private var decodeKeyLength: CharArray? = charArrayOf()
        /**
         * Passed through the single-int helper in decryptString; the char that comes back serves
         * as the grid's row width.
         */
        private var decodeText: Char = '\uE9A7'

        /**
         * Builds one string into out[0] in stages: expand decodeKeyBytes into a char table, copy
         * offsets[1] chars starting at offsets[0], chain each char with the previous output char
         * through a reflective two-int helper, then optionally rotate, reverse and shift down by
         * offsets[2]. offsets must therefore hold at least four entries: start, length, shift,
         * rotation. The reflective helpers are resolved on first use and cached, so later calls
         * skip class loading and name building.
         */
        private fun decryptChars(encoded: String?, offsets: IntArray, reverse: Boolean, out: Array<Any?>) {
            val encodedBytes = encoded?.toByteArray(charset(""))
            val state = CipherState()
            var index = 0
            val start = offsets[0]
            val length = offsets[1]
            val shift = offsets[2]
            val rotation = offsets[3]
            var table = decodeKeyBytes
            val sourceTable = table
            if (sourceTable != null) {
                val counter = sequenceCounter + 47
                sequenceCounterAlt = counter % 128
                val tableSize: Int
                val decodedTable: CharArray
                var hasNext: Int
                if (counter % 2 != 0) {
                    tableSize = sourceTable.size
                    decodedTable = CharArray(tableSize)
                    hasNext = 0
                } else {
                    tableSize = sourceTable.size
                    decodedTable = CharArray(tableSize)
                    hasNext = 0
                    index = 1
                }
                // hasNext becomes 1 only while index is below tableSize and is cleared again at
                // the end of each pass, so the loop stops the first time index reaches tableSize,
                // and table then refers to the expanded copy.
                while (true) {
                    if (index < tableSize) {
                        hasNext = 1
                    }
                    if (hasNext != 1) {
                        table = decodedTable
                        break
                    }
                    val loopCounter = sequenceCounterAlt + 29
                    sequenceCounter = loopCounter % 128
                    val source = sourceTable[index]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(source.code)
                        val methodCache = ReflectionCache.methods
                        // On a cache miss the owning class comes from ReflectionCache.loadClass,
                        // with arguments built from platform calls reduced to a sign or a shifted
                        // value; the method name comes from decodeKeyString with length 0, giving
                        // a one-char name.
                        var method = methodCache[192865687]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                29 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2762,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val nameStart = (decodeMask and 0x37).toByte()
                            val nameLength = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache[192865687] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception in InvocationTargetException;
                        // rethrowing the cause surfaces the helper's own exception, and a
                        // throwable with no cause is rethrown as is.
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decodedChar
                    index++
                    hasNext = 0
                }
            }
            var decoded = CharArray(length)
            // start plus length must fit inside the expanded table, or System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, start, decoded, 0, length)
            // Chaining runs only when an encoded value is given; without one the copied slice goes
            // on to the later stages unchanged.
            if (encodedBytes != null) {
                val result = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                // This loop never increments state.index itself; it relies on the reflective (Any,
                // Any) helper called at the end of each pass to advance state, and ends once
                // state.index reaches length.
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        decoded = result
                        break
                    }
                    // An encoded byte equal to 1 selects the helper cached under -906496827, any
                    // other byte value selects the one under 1875659467; both take the current
                    // char and the previous output char.
                    if (encodedBytes[position].toInt() == 1) {
                        val branchCounter = sequenceCounterAlt + 59
                        sequenceCounter = branchCounter % 128
                        if (branchCounter % 2 != 0) {
                            val current = decoded[position]
                            val mixed = try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val methodCache = ReflectionCache.methods
                                var method = methodCache[-906496827]
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        53 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                        2386 - ImageFormat.getBitsPerPixel(0),
                                        (38561 - ExpandableListView.getPackedPositionType(0L)).toChar()
                                    ) as Class<*>
                                    val nameStart = (decodeMask and 0x38).toByte()
                                    val nameLength = 0.toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    method = owner.getMethod(name[0] as String, intType, intType)
                                    methodCache[-906496827] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            result[position] = mixed
                            throw NullPointerException()
                        }
                        // Same helper as the branch above, but the loadClass arguments are built
                        // from other platform calls; whichever branch misses the cache first
                        // stores the Method for both.
                        val current = decoded[position]
                        val mixed = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val methodCache = ReflectionCache.methods
                            var method = methodCache[-906496827]
                            if (method == null) {
                                val classId = TextUtils.indexOf("", "", 0) + 53
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 2386,
                                    (38561 - TextUtils.getOffsetBefore("", 0)).toChar()
                                ) as Class<*>
                                val nameStart = (decodeMask and 0x38).toByte()
                                val nameLength = 0.toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                method = owner.getMethod(name[0] as String, intType, intType)
                                methodCache[-906496827] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = mixed
                    } else {
                        val current = decoded[position]
                        val mixed = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val methodCache = ReflectionCache.methods
                            var method = methodCache[1875659467]
                            if (method == null) {
                                val classId = KeyEvent.getDeadChar(0, 0) + 29
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 3112,
                                    (26765 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                                ) as Class<*>
                                val nameStart = (decodeMask and 0x36).toByte()
                                val nameLength = 0.toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                method = owner.getMethod(name[0] as String, intType, intType)
                                methodCache[1875659467] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = mixed
                    }
                    // previous is the char just written, so each output char depends on every one
                    // before it; changing one early input char changes the rest of the result.
                    previous = result[state.index]
                    // Passes the same CipherState twice to a helper that takes two objects; the
                    // next pass reads whatever index that helper leaves in state.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val methodCache = ReflectionCache.methods
                        var method = methodCache[266633811]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = ReflectionCache.loadClass(
                                28 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                2095 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                            ) as Class<*>
                            val nameStart = 0.toByte()
                            val nameLength = nameStart
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[266633811] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var reverseIndex: Int
            // The rotation step runs only for a positive offsets[3]; reverseIndex is reset to 0 on
            // both paths so the reverse loop below starts at the first char.
            if (rotation > 0) {
                val rotated = CharArray(length)
                reverseIndex = 0
                ArrayCopier.copyRotated(
                    decoded, 0, rotated, 0, length, length, rotation, rotated, 0,
                    decoded, rotation, rotated, rotation, decoded, 0
                )
            } else {
                reverseIndex = 0
            }
            // Reversal writes reversed[i] = decoded[length - 1 - i]; with length 3, "abc" becomes
            // "cba".
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    state.index = reverseIndex
                    reverseIndex = state.index
                    if (reverseIndex >= length) {
                        break
                    }
                    reversed[reverseIndex] = decoded[length - reverseIndex - 1]
                    reverseIndex++
                }
                decoded = reversed
            }
            // Shifting subtracts offsets[2] from each char code: with shift 3, 'd' (100) becomes
            // 'a' (97). Counter parity chooses whether position 0 is included; from
            // sequenceCounterAlt 1 the sum is 88, even, so the loop starts at 0.
            if (shift > 0) {
                val shiftCounter = sequenceCounterAlt + 87
                sequenceCounter = shiftCounter % 128
                var shiftIndex = if (shiftCounter % 2 == 0) 0 else 1
                while (true) {
                    state.index = shiftIndex
                    shiftIndex = state.index
                    if (shiftIndex >= length) {
                        break
                    }
                    decoded[shiftIndex] = (decoded[shiftIndex].code - offsets[2]).toChar()
                    shiftIndex++
                }
            }
            out[0] = String(decoded)
        }

        /**
         * Builds an offset-long string into out[0]: expand decodeKeyLength into a char table, read
         * that table as rows tableWidth chars wide, turn each pair of encoded chars into two table
         * chars, and finally XOR every char. xorKey is subtracted, not XORed, where a char
         * bypasses the table: both chars of an equal pair and the last char of an odd length. The
         * grid position of a char is row * tableWidth + column; with width 5, row 1 and column 2
         * give index 7.
         */
        private fun decryptString(encoded: String?, offset: Int, xorKey: Byte, out: Array<Any?>) {
            val encodedChars = encoded?.toCharArray()
            val state = CipherState()
            var table = decodeKeyLength
            var index = 0
            val sourceTable = table
            if (sourceTable != null) {
                val counter = sequenceCounterAlt + 119
                sequenceCounter = counter % 128
                val tableSize: Int
                val decodedTable: CharArray
                if (counter % 2 != 0) {
                    tableSize = sourceTable.size
                    decodedTable = CharArray(tableSize)
                    index = 1
                } else {
                    tableSize = sourceTable.size
                    decodedTable = CharArray(tableSize)
                }
                while (index < tableSize) {
                    val loopCounter = sequenceCounter + 113
                    sequenceCounterAlt = loopCounter % 128
                    val source = sourceTable[index]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(source.code)
                        val methodCache = ReflectionCache.methods
                        var method = methodCache[2012443835]
                        if (method == null) {
                            val classId = 29 - (ViewConfiguration.getTapTimeout() shr 16)
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ReflectionCache.loadClass(
                                classId,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 3001,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val nameStart = (decodeMask and 0x39).toByte()
                            val nameLength = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decodedChar
                    index++
                }
                table = decodedTable
            }
            val keyChar = decodeText
            // Uses the same cache key as the expansion loop above, so whichever runs first
            // resolves the single-int helper for both.
            val tableWidth = try {
                val args = arrayOf<Any?>(keyChar.code)
                val methodCache = ReflectionCache.methods
                var method = methodCache[2012443835]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        77 - AndroidCharacter.getMirror('0').code,
                        3000 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.MeasureSpec.getMode(0).toChar()
                    ) as Class<*>
                    val nameStart = (decodeMask and 0x39).toByte()
                    val nameLength = 0.toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    methodCache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(offset)
            val pairedLength: Int
            // An odd length leaves one char without a partner: with offset 7, pairedLength is 6,
            // result[6] is encoded[6] minus xorKey, and pairs start at 0, 2 and 4.
            if (offset % 2 != 0) {
                pairedLength = offset - 1
                result[pairedLength] = (encodedChars!![pairedLength].code - xorKey).toChar()
            } else {
                pairedLength = offset
            }
            // Pair processing needs at least one full pair, so a length of 0 or 1 skips straight
            // to the final XOR.
            if (pairedLength > 1) {
                var position = 0
                while (true) {
                    state.index = position
                    val current = state.index
                    if (current >= pairedLength) {
                        break
                    }
                    val firstChar = encodedChars!![current]
                    state.firstChar = firstChar
                    val secondChar = encodedChars[current + 1]
                    state.secondChar = secondChar
                    // Two equal chars give no grid pair to work with, so each one just has xorKey
                    // subtracted.
                    if (firstChar == secondChar) {
                        result[current] = (firstChar.code - xorKey).toChar()
                        result[current + 1] = (secondChar.code - xorKey).toChar()
                    } else {
                        val methodCache = ReflectionCache.methods
                        // The 13-argument helper receives the state and the width in a fixed
                        // pattern; its Int result is compared with state.firstColumn after the
                        // call, so the helper may fill in the row and column fields that the
                        // branches below read.
                        val columnMatch = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = tableWidth.code
                            args[10] = state
                            args[9] = state
                            args[8] = tableWidth.code
                            args[7] = state
                            args[6] = state
                            args[5] = tableWidth.code
                            args[4] = state
                            args[3] = state
                            args[2] = tableWidth.code
                            args[1] = state
                            args[0] = state
                            var method = methodCache[-1628500186]
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 29,
                                    3113 - TextUtils.indexOf("", "", 0),
                                    (TextUtils.indexOf("", "") + 26766).toChar()
                                ) as Class<*>
                                val nameStart = (decodeMask and 1).toByte()
                                val nameLength = (nameStart - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                val objectType = Any::class.java
                                method = owner.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType
                                )
                                methodCache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val firstColumn = state.firstColumn
                        // When the result matches firstColumn, a second reflective helper returns
                        // the grid index of the first output char, and the second output char
                        // comes from secondRow at the first char's column.
                        if (columnMatch == firstColumn) {
                            val counter = sequenceCounter + 43
                            sequenceCounterAlt = counter % 128
                            val firstIndex = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = tableWidth.code
                                args[8] = state
                                args[7] = tableWidth.code
                                args[6] = tableWidth.code
                                args[5] = state
                                args[4] = state
                                args[3] = tableWidth.code
                                args[2] = tableWidth.code
                                args[1] = state
                                args[0] = state
                                var method = methodCache[649808315]
                                if (method == null) {
                                    val classId = 26 - ExpandableListView.getPackedPositionChild(0L)
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    val owner = ReflectionCache.loadClass(
                                        classId,
                                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 2632,
                                        (Process.myTid() shr 22).toChar()
                                    ) as Class<*>
                                    val nameStart = (decodeMask and 6).toByte()
                                    val nameLength = 0.toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeKeyString(nameStart.toShort(), nameLength.toShort(), nameLength.toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    method = owner.getMethod(
                                        name[0] as String,
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    methodCache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * tableWidth.code + state.firstColumn
                            val target = state.index
                            result[target] = table!![firstIndex]
                            result[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Chars on different rows are each read back from their own row and
                            // column.
                            if (firstRow != secondRow) {
                                val secondIndex = secondRow * tableWidth.code + state.secondColumn
                                val target = state.index
                                result[target] = table!![firstRow * tableWidth.code + firstColumn]
                                result[target + 1] = table[secondIndex]
                            } else {
                                // Chars on the same row get new columns from IntMath.wrapAdd with
                                // the width, and the results are crossed: the first output uses
                                // the second char's new column, the second output uses the first
                                // char's.
                                val newSecondColumn = IntMath.wrapAdd(state.secondColumn, tableWidth.code, 1, tableWidth.code)
                                state.secondColumn = newSecondColumn
                                val newFirstColumn = IntMath.wrapAdd(firstColumn, tableWidth.code, 1, tableWidth.code)
                                state.firstColumn = newFirstColumn
                                val target = state.index
                                result[target] = table!![firstRow * tableWidth.code + newSecondColumn]
                                result[target + 1] = table[secondRow * tableWidth.code + newFirstColumn]
                            }
                        }
                    }
                    // Moves on from state.index rather than the local position, so any change the
                    // helpers made to state.index also sets the next pair.
                    position = state.index + 2
                }
            }
            // Every char, the odd trailing one included, is XORed with 0x359a; XORing the same
            // value twice returns the original code.
            for (i in 0 until offset) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        /**
         * Builds a string of totalLength * 3 + 1 chars whose first byte is offset + 65, each later
         * byte being the running value plus the next decodeTable entry read from index 4 -
         * hiddenLength * 3 onward. With offset 2 and totalLength 0 the result is one char with
         * code 67. Callers here always pass length 0, so they get a one-char name.
         */
        private fun decodeKeyString(offset: Short, totalLength: Short, hiddenLength: Short, out: Array<Any?>) {
            var position = 4 - hiddenLength * 3
            val source = decodeTable
            val size = totalLength * 3 + 1
            var value = offset + 65
            val decoded = ByteArray(size)
            var index: Int
            // Without a table, the first byte also includes the start position; with hiddenLength
            // 0 that adds 4, so offset 2 gives 71.
            if (source == null) {
                value = position + value
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                // toByte keeps only the low 8 bits of the running sum, and the mask below maps
                // each byte to a char code from 0 to 255.
                decoded[index] = value.toByte()
                // Returns as soon as size bytes are written, so with size 1 the table is never
                // read.
                if (next == size) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(size) { (decoded[it].toInt() and 0xff).toChar() })
                    return
                }
                value += source!![position]
                position++
                index = next
            }
        }

        /**
         * Called from the companion init block; also public and static, so calling it again resets
         * the table and mask.
         */
        @JvmStatic
        fun initTables() {
            decodeTable = byteArrayOf()
            decodeMask = 255
        }

        /**
         * Returns the fourth value unless `index + keyId` equals 1, in which case it returns the ninth.
         */
        @JvmStatic
        fun selectAccessor(args: Array<Any?>, index: Int, keyId: Int, dummy: Int): Any? {
            // The arithmetic reduces to index + keyId whatever the dummy value; fourth() passes
            // 176380534 and -176380534, summing to 0, and ninth() passes -1711203289 and
            // 1711203290, summing to 1.
            val invertedKey = keyId.inv()
            val combined = index or dummy
            return if ((invertedKey or combined) * 668 + ((index or (dummy or invertedKey).inv()) * 1336 +
                        ((combined.inv() or invertedKey) * -668 + (keyId * -667 + index * -1335))) != 1
            ) {
                getSelfieValueFromArray(args)
            } else {
                getIndexValueFromArray(args)
            }
        }

        /**
         * args[0] must be an EncodedRecord or the cast throws ClassCastException; the counters it
         * writes are the shared companion ones.
         */
        private fun getSelfieValueFromArray(args: Array<Any?>): Any? {
            val record = args[0] as EncodedRecord
            val counter = decodeIndexA + 65
            val next = counter % 128
            decodeIndexB = next
            val value = record.fourth
            val branch = next + 87
            decodeIndexA = branch % 128
            if (branch % 2 == 0) {
                return value
            }
            throw NullPointerException()
        }

        /**
         * Same contract as the fourth-value reader: args[0] must be an EncodedRecord, and it
         * updates the shared counters.
         */
        private fun getIndexValueFromArray(args: Array<Any?>): Any? {
            val record = args[0] as EncodedRecord
            val counter = decodeIndexA + 43
            decodeIndexB = counter % 128
            val value = record.ninth
            if (counter % 2 != 0) {
                return value
            }
            throw NullPointerException()
        }
    }

    /**
     * The identity hash only feeds the dummy argument, which does not affect which value is
     * chosen.
     */
    fun fourth(): String? =
        selectAccessor(arrayOf<Any?>(this), 176380534, -176380534, System.identityHashCode(this)) as String?

    fun ninth(): String? =
        selectAccessor(arrayOf<Any?>(this), -1711203289, 1711203290, System.identityHashCode(this)) as String?

    fun first(): String? {
        // Reads the shared counters and writes them back, so calls from any instance change the
        // parity that other accessors see.
        val counter = decodeIndexB + 25
        val next = counter % 128
        decodeIndexA = next
        val value = first
        decodeIndexB = (next + 75) % 128
        return value
    }

    fun tenth(): String? {
        // Both writes go to decodeIndexB, so only the second, base + 1 modulo 128, is kept.
        val base = decodeIndexA
        decodeIndexB = (base + 35) % 128
        val value = tenth
        decodeIndexB = (base + 1) % 128
        return value
    }

    fun fifth(): String? {
        // Returns the field only when the sum is odd; from decodeIndexA 0, 0 + 33 = 33 is odd.
        val counter = decodeIndexA + 33
        var next = counter % 128
        decodeIndexB = next
        if (counter % 2 != 0) {
            val value = fifth
            next += 67
            decodeIndexA = next % 128
            return value
        }
        throw NullPointerException()
    }

    fun second(): String? {
        // With decodeIndexA 0, 63 is odd and then 63 + 61 = 124 is even, so the field is returned.
        val counter = decodeIndexA + 63
        var next = counter % 128
        decodeIndexB = next
        val value: String?
        if (counter % 2 == 0) {
            value = second
            throw ArithmeticException("/ by zero")
        } else {
            value = second
        }
        next += 61
        decodeIndexA = next % 128
        if (next % 2 == 0) {
            return value
        }
        throw NullPointerException()
    }

    fun third(): String? {
        // decodeIndexA 0 gives 13, odd, so the field is returned.
        val counter = decodeIndexA + 13
        decodeIndexB = counter % 128
        if (counter % 2 != 0) {
            return third
        }
        throw NullPointerException()
    }

    fun eighth(): String? {
        // The field is read between two counter writes; the returned value does not depend on
        // them.
        val counter = decodeIndexA + 109
        val next = counter % 128
        decodeIndexB = next
        val value = eighth
        decodeIndexA = (next + 75) % 128
        return value
    }

    fun sixth(): String? {
        // As in tenth(), the second write to decodeIndexB replaces the first.
        val base = decodeIndexA
        decodeIndexB = (base + 71) % 128
        val value = sixth
        decodeIndexB = (base + 83) % 128
        return value
    }

    fun seventh(): String? {
        // Reads decodeIndexB and writes decodeIndexA, the reverse of most accessors.
        val counter = decodeIndexB + 99
        val next = counter % 128
        decodeIndexA = next
        val value = seventh
        decodeIndexB = (next + 85) % 128
        return value
    }

    /**
     * Same reference returns true at once; any other type returns false; otherwise the ten fields
     * are compared in order and the first mismatch returns false, so equality needs all ten to
     * match, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        val counter = decodeIndexA + 121
        var next = counter % 128
        decodeIndexB = next
        if (this === other) {
            return true
        }
        if (other is EncodedRecord) {
            if (first == other.first) {
                if (second != other.second) {
                    decodeIndexB = (decodeIndexA + 67) % 128
                    return false
                }
                if (third != other.third) {
                    decodeIndexB = (decodeIndexA + 7) % 128
                    return false
                }
                if (fourth != other.fourth) {
                    return false
                }
                if (fifth != other.fifth) {
                    return false
                }
                if (sixth != other.sixth) {
                    return false
                }
                if (seventh != other.seventh) {
                    return false
                }
                if (eighth != other.eighth) {
                    return false
                }
                if (ninth != other.ninth) {
                    val branch = (decodeIndexB + 125) % 128
                    decodeIndexA = branch
                    decodeIndexB = (branch + 23) % 128
                    return false
                }
                if (tenth != other.tenth) {
                    return false
                }
                return true
            }
            // Reached only when first differs; the result here depends on counter parity.
            val branch = decodeIndexB + 83
            decodeIndexA = branch % 128
            if (branch % 2 == 0) {
                return false
            }
            throw NullPointerException()
        }
        next += 53
        decodeIndexA = next % 128
        return false
    }

    /**
     * Each field's contribution is multiplied by 31 once for every field after it: first's hash is
     * multiplied by 31 nine times and tenth's is added last, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        decodeIndexB = (decodeIndexA + 21) % 128
        var result = (first?.hashCode() ?: 0) * 31
        result = (result + (second?.hashCode() ?: 0)) * 31
        result = (result + (third?.hashCode() ?: 0)) * 31
        result = (result + (fourth?.hashCode() ?: 0)) * 31
        val fifthHash: Int
        if (fifth == null) {
            decodeIndexA = (decodeIndexB + 15) % 128
            fifthHash = 0
        } else {
            fifthHash = fifth.hashCode()
        }
        result = (result + fifthHash) * 31
        val sixthHash: Int
        if (sixth == null) {
            val branch = decodeIndexA + 121
            decodeIndexB = branch % 128
            sixthHash = if (branch % 2 == 0) 1 else 0
        } else {
            sixthHash = sixth.hashCode()
        }
        result = (result + sixthHash) * 31
        val seventhHash: Int
        if (seventh == null) {
            val branch = (decodeIndexA + 93) % 128
            decodeIndexB = branch
            decodeIndexA = (branch + 61) % 128
            seventhHash = 0
        } else {
            seventhHash = seventh.hashCode()
        }
        result = (result + seventhHash) * 31
        val eighthHash: Int
        if (eighth != null) {
            eighthHash = eighth.hashCode()
        } else {
            decodeIndexB = (decodeIndexA + 45) % 128
            eighthHash = 0
        }
        result = (result + eighthHash) * 31
        val ninthHash: Int
        if (ninth == null) {
            decodeIndexB = (decodeIndexA + 15) % 128
            ninthHash = 0
        } else {
            ninthHash = ninth.hashCode()
        }
        result = (result + ninthHash) * 31
        var tenthHash = 0
        if (tenth == null) {
            decodeIndexB = (decodeIndexA + 61) % 128
        } else {
            tenthHash = tenth.hashCode()
        }
        return result + tenthHash
    }

    override fun toString(): String {
        // Each label is decoded, interned and appended, then its field is appended; StringBuilder
        // writes a null field as "null".
        val builder = StringBuilder()
        val firstLabel = arrayOfNulls<Any>(1)
        decryptChars("", intArrayOf(), true, firstLabel)
        val withFirst = builder.append((firstLabel[0] as String).intern()).append(first)

        val secondLabel = arrayOfNulls<Any>(1)
        // Color.alpha(0) is 0, so this label is 8 chars long; the other label lengths and keys
        // also come from platform calls.
        decryptString(
            "", Color.alpha(0) + 8,
            (82 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte(), secondLabel
        )
        val withSecond = withFirst.append((secondLabel[0] as String).intern()).append(second)

        val thirdLabel = arrayOfNulls<Any>(1)
        decryptChars("", intArrayOf(), false, thirdLabel)
        val withThird = withSecond.append((thirdLabel[0] as String).intern()).append(third)

        val fourthLabel = arrayOfNulls<Any>(1)
        decryptChars("", intArrayOf(), false, fourthLabel)
        val withFourth = withThird.append((fourthLabel[0] as String).intern()).append(fourth)

        val uptimeMillis = SystemClock.uptimeMillis()
        val fifthLabel = arrayOfNulls<Any>(1)
        decryptString(
            "", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 6,
            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 40).toByte(), fifthLabel
        )
        val withFifth = withFourth.append((fifthLabel[0] as String).intern()).append(fifth)

        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val sixthLabel = arrayOfNulls<Any>(1)
        decryptString(
            "", 5 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
            (Color.alpha(0) + 94).toByte(), sixthLabel
        )
        val withSixth = withFifth.append((sixthLabel[0] as String).intern()).append(sixth)

        val seventhLabel = arrayOfNulls<Any>(1)
        decryptString(
            "", TextUtils.indexOf("", '0', 0) + 15,
            (17 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(), seventhLabel
        )
        val withSeventh = withSixth.append((seventhLabel[0] as String).intern()).append(seventh)

        val eighthLabel = arrayOfNulls<Any>(1)
        decryptChars("", intArrayOf(), true, eighthLabel)
        val withEighth = withSeventh.append((eighthLabel[0] as String).intern()).append(eighth)

        val ninthLabel = arrayOfNulls<Any>(1)
        decryptString(
            "", 24 - (ViewConfiguration.getTouchSlop() shr 8),
            (KeyEvent.normalizeMetaState(0) + 3).toByte(), ninthLabel
        )
        val withNinth = withEighth.append((ninthLabel[0] as String).intern()).append(ninth)

        val tenthLabel = arrayOfNulls<Any>(1)
        decryptString(
            "", View.getDefaultSize(0, 0) + 16,
            (TextUtils.indexOf("", "", 0) + 46).toByte(), tenthLabel
        )
        // The last label and the tenth field go to TextJoiner.appendAndClose together with ')',
        // which produces the final text.
        val text = TextJoiner.appendAndClose(withNinth.append((tenthLabel[0] as String).intern()), tenth, ')')

        // The returned text does not depend on this counter write.
        val counter = decodeIndexB + 9
        decodeIndexA = counter % 128
        if (counter % 2 == 0) {
            return text
        }
        throw NullPointerException()
    }
}
