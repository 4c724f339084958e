/*
 * Defines a sealed startup-task base that keeps a task name, and a singleton subclass Gamma whose
 * two constructor strings are computed by a private string decoder while the class initializes.
 * decode turns the source into characters and rebuilds the character table and grid width. It does
 * this through a static method it finds by reflection and caches in ReflectionCache.methods. It
 * then rewrites the input two characters at a time using row and column positions held in a
 * CipherState, and XORs every character with 0x359a. decodeName builds the short method names
 * those reflective lookups need. The companion init must run initNames and initTable before
 * constructing INSTANCE, because the constructor arguments call decode, which reads encodedTable,
 * encodedWidth and nameBytes.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * Only taskName is kept as a property; description is a plain constructor parameter and is not
 * stored.
 */
sealed class StartupTask(private val taskName: String, description: String) {

    companion object {

        /**
         * These eight deprecated strings are lateinit, so reading any of them before something
         * assigns it throws UninitializedPropertyAccessException; nothing in this class assigns
         * them.
         */
        @Deprecated("不建议使用")
        lateinit var legacyAlpha: String

        @Deprecated("不建议使用")
        lateinit var legacyBeta: String

        @Deprecated("不建议使用")
        lateinit var legacyGamma: String

        @Deprecated("不建议使用")
        lateinit var legacyDelta: String

        @Deprecated("不建议使用")
        lateinit var legacyEpsilon: String

        @Deprecated("不建议使用")
        lateinit var legacyZeta: String

        @Deprecated("不建议使用")
        lateinit var legacyEta: String

        @Deprecated("不建议使用")
        lateinit var legacyTheta: String

        /**
         * Returns whatever loadPrimaryName returns, unchanged; secondaryName below forwards to
         * loadSecondaryName the same way.
         */
        fun primaryName(): String = StartupTask.loadPrimaryName()

        fun secondaryName(): String = StartupTask.loadSecondaryName()
    }

    /**
     * The constructor is private, so the only instance is INSTANCE built in the companion init.
     * Both run blocks are evaluated before the superclass constructor, each producing a decoded
     * and interned string.
     */
    class Gamma private constructor() : StartupTask(
        run {
            val length = MotionEvent.axisFromString("") + 12
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            /**
             * The shift is the sign of degrees (-1, 0 or 1) plus 113, as a byte. Converting 0
             * quarter-seconds gives 0.0 degrees, so the shift is 113.
             */
            val shift = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 113).toByte()
            val out = arrayOfNulls<Any>(1)
            decode("", length, shift, out)
            (out[0] as String).intern()
        },
        run {
            val length = 46 - TextUtils.indexOf("", "")
            // For any key-repeat delay below 65536 ms, shifting right by 16 gives 0, so the shift
            // is 88.
            val shift = (88 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
            val out = arrayOfNulls<Any>(1)
            decode("", length, shift, out)
            (out[0] as String).intern()
        }
    ) {

        companion object {
            /**
             * Supplies the deltas decodeName adds after the first byte of a name.
             */
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0
            /**
             * Holds the encoded grid width; decode passes its code through the reflective
             * character method to get the width it multiplies rows by.
             */
            private var encodedWidth = 0.toChar()
            /**
             * Holds the encoded substitution table; decode rebuilds a decoded copy in a local each
             * call and never writes this field back.
             */
            private var encodedTable: CharArray? = null
            /**
             * These four counters are rewritten modulo 128 and only steer which branch runs; they
             * do not feed any decoded character.
             */
            private var branchOut = 0
            private var branchIn = 0
            private var initBranchIn = 0
            private var initBranchOut = 0

            @JvmField
            val INSTANCE: Gamma

            /**
             * Order matters: initNames and initTable fill nameBytes, encodedTable and
             * encodedWidth, and the counters are set before Gamma() is constructed, because its
             * constructor arguments call decode.
             */
            init {
                initNames()
                branchOut = 0
                branchIn = 1
                initBranchIn = 0
                initBranchOut = 1
                initTable()
                INSTANCE = Gamma()
                val step = initBranchIn + 69
                initBranchOut = step % 128
                // With initBranchIn at 0, step is 69, which is odd, so the inner expression yields
                // 0 and the block is skipped.
                if ((if (step % 2 != 0) 0 else 1) != 0) {
                    val unused = 53 / 0
                }
            }

            /**
             * Decodes an encoded string two characters at a time through a character table
             * and stores the result in out[0].
             */
            private fun decode(source: String?, length: Int, shift: Byte, out: Array<Any?>) {
                var position = 0
                val chars: CharArray?
                if ((if (source != null) 1 else 0) != 1) {
                    chars = null
                } else {
                    val step = branchIn + 89
                    branchOut = step % 128
                    val parity = step % 2
                    chars = source!!.toCharArray()
                }
                val state = CipherState()
                var table = encodedTable
                // With a null table, the local table stays null, and the pair path's table!!
                // lookups throw NullPointerException.
                if (table != null) {
                    val step = branchIn + 39
                    branchOut = step % 128
                    val parity = step % 2
                    val tableLength = table.size
                    val decodedTable = CharArray(tableLength)
                    // Each table character is decoded separately by the same reflective call, so
                    // the decoded table has the same length as the encoded one. An empty table
                    // skips the loop.
                    while (position < tableLength) {
                        val loopStep = branchIn + 75
                        branchOut = loopStep % 128
                        val loopParity = loopStep % 2
                        val encoded = table[position]
                        val decoded = try {
                            val args = arrayOf<Any?>(encoded.code)
                            val methods = ReflectionCache.methods
                            // The Method is cached under a fixed integer key, so the class load
                            // and name build happen only on a cache miss. decodeName(0, 0, 0)
                            // yields a one-character name and never reads nameBytes.
                            var method = methods.get(2012443835)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    28 - Process.getGidForName(""),
                                    3000 - ((Process.getThreadPriority(0) + 20) shr 6),
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                                ) as Class<*>
                                val zero = 0.toByte()
                                val zeroCopy = zero
                                val name = arrayOfNulls<Any>(1)
                                decodeName(zero, zeroCopy, zeroCopy, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                methods.put(2012443835, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Unwraps the exception so callers see the real failure thrown inside
                            // the invoked method; if there is no cause, the original exception is
                            // rethrown.
                            throw e.cause ?: e
                        }
                        decodedTable[position] = decoded
                        position++
                    }
                    table = decodedTable
                }
                // The width is decoded by the same cached method as the table characters. Its code
                // is the number of columns per grid row.
                val width = try {
                    val args = arrayOf<Any?>(encodedWidth.code)
                    val methods = ReflectionCache.methods
                    var method = methods.get(2012443835)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            29 - View.getDefaultSize(0, 0),
                            3000 - TextUtils.getTrimmedLength(""),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        val zero = 0.toByte()
                        val zeroCopy = zero
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero, zeroCopy, zeroCopy, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        methods.put(2012443835, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val result = CharArray(length)
                val limit: Int
                // An even length is handled entirely in pairs. An odd length handles its last
                // character alone and pairs the rest.
                if ((if (length % 2 != 0) 0 else 1) != 0) {
                    limit = length
                } else {
                    // With branchIn fixed at 1 by init, step is 44, which is even, so the length -
                    // 1 path runs. For example, length 5 gives limit 4, result[4] = chars[4] -
                    // shift, and pairs cover indices 0 to 3.
                    val step = branchIn + 43
                    branchOut = step % 128
                    if (step % 2 != 0) {
                        limit = length + 67
                        result[limit] = (chars!![limit].code * shift).toChar()
                    } else {
                        limit = length - 1
                        result[limit] = (chars!![limit].code - shift).toChar()
                    }
                }
                // A limit of 0 or 1 skips pairing entirely; only the XOR pass below runs.
                if (limit > 1) {
                    var next = 0
                    while (true) {
                        // state.index marks the start of the current pair and advances by 2 each
                        // round (see next below).
                        state.index = next
                        var current = state.index
                        if (current >= limit) {
                            break
                        }
                        val first = chars!![current]
                        state.firstChar = first
                        val second = chars[current + 1]
                        state.secondChar = second
                        // When both characters of a pair are equal, 27 differs from 72, so each
                        // character is shifted down by shift instead of going through the table.
                        if ((if (first == second) 27 else 72) != 72) {
                            result[current] = (first.code - shift).toChar()
                            current++
                            result[current] = (second.code - shift).toChar()
                        } else {
                            val methods = ReflectionCache.methods
                            // The row and column fields of state are read right after this call
                            // and are not set anywhere earlier in decode. This branch depends on
                            // the call being made first.
                            val column = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, state, state, width.code, state,
                                    state, width.code, state, state, width.code, state
                                )
                                var method = methods.get(-1628500186)
                                if (method == null) {
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val friction = ViewConfiguration.getScrollFriction()
                                    val owner = ReflectionCache.loadClass(
                                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 29,
                                        3114 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
                                        (View.getDefaultSize(0, 0) + 26766).toChar()
                                    ) as Class<*>
                                    val zero = 0.toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(56.toByte(), zero, zero, name)
                                    val methodName = name[0] as String
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    method = owner.getMethod(
                                        methodName,
                                        objectType, objectType, intType, objectType, objectType, intType, objectType,
                                        objectType, intType, objectType, objectType, intType, objectType
                                    )
                                    methods.put(-1628500186, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondColumn = state.secondColumn
                            // When both characters share a column, a second reflective call gives
                            // the table index for the first character. The second character's
                            // index is computed directly.
                            if (column == secondColumn) {
                                val shiftedIndex = try {
                                    val args = arrayOf<Any?>(
                                        state, state, width.code, width.code, state, state,
                                        width.code, width.code, state, width.code, state
                                    )
                                    var method = methods.get(649808315)
                                    if (method == null) {
                                        val classIndex = 27 - View.MeasureSpec.makeMeasureSpec(0, 0)
                                        val classOffset = 2633 - Gravity.getAbsoluteGravity(0, 0)
                                        val volume = AudioTrack.getMaxVolume()
                                        val owner = ReflectionCache.loadClass(
                                            classIndex, classOffset,
                                            ((if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1) - 1).toChar()
                                        ) as Class<*>
                                        val zero = 0.toByte()
                                        val name = arrayOfNulls<Any>(1)
                                        decodeName(51.toByte(), zero, zero, name)
                                        val methodName = name[0] as String
                                        val intType = Int::class.javaPrimitiveType
                                        val objectType = Any::class.java
                                        method = owner.getMethod(
                                            methodName,
                                            objectType, objectType, intType, intType, objectType, objectType,
                                            intType, intType, objectType, intType, objectType
                                        )
                                        methods.put(649808315, method)
                                    }
                                    (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // For example, width 10, secondRow 2 and secondColumn 3 give index
                                // 23.
                                val secondIndex = state.secondRow * width.code + state.secondColumn
                                val index = state.index
                                result[index] = table!![shiftedIndex]
                                result[index + 1] = table[secondIndex]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                // On a shared row, both columns go through IntMath.wrapIndex with
                                // the width, and each index is row * width + wrapped column.
                                if (firstRow == secondRow) {
                                    state.firstColumn = IntMath.wrapIndex(state.firstColumn, width.code, 1, width.code)
                                    val firstColumn = state.firstColumn
                                    state.secondColumn = IntMath.wrapIndex(secondColumn, width.code, 1, width.code)
                                    val newSecondColumn = state.secondColumn
                                    val index = state.index
                                    result[index] = table!![firstRow * width.code + firstColumn]
                                    result[index + 1] = table[secondRow * width.code + newSecondColumn]
                                } else {
                                    // Different rows and columns swap columns. The first character
                                    // takes secondColumn in firstRow, and the second takes
                                    // firstColumn in secondRow. With width 5, first (1, 2) and
                                    // second (3, 4), the indices are 1*5+4 = 9 and 3*5+2 = 17.
                                    val secondIndex = secondRow * width.code + state.firstColumn
                                    val index = state.index
                                    result[index] = table!![firstRow * width.code + secondColumn]
                                    result[index + 1] = table[secondIndex]
                                }
                            }
                        }
                        // Reads state.index again, since the reflective calls receive state and
                        // this keeps the next pair aligned with whatever index state holds.
                        next = state.index + 2
                    }
                }
                // Every character, including the odd trailing one, is XORed with 0x359a as the
                // last step, after the table and shift steps.
                for (k in 0 until length) {
                    result[k] = (result[k].code xor 0x359a).toChar()
                }
                // Callers read out[0], cast it to String and intern it.
                out[0] = String(result)
            }

            /** Builds a method name from the name bytes and stores it in out[0]. */
            private fun decodeName(offset: Byte, half: Byte, start: Byte, out: Array<Any?>) {
                // The name has half * 2 + 1 bytes. The first byte is 122 - offset, and reading of
                // deltas starts at position 4 - start * 2.
                val size = half * 2 + 1
                val bytes = nameBytes
                var value = 122 - offset
                var position = 4 - start * 2
                val output = ByteArray(size)
                val last = size - 1
                var index: Int
                // A null nameBytes adds the start position to the first value, but any name longer
                // than one byte then fails on bytes!!. The calls shown all pass half 0, so they
                // stop after the first byte.
                if (bytes == null) {
                    value += position
                    position++
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    output[index] = value.toByte()
                    val following = index + 1
                    if (index == last) {
                        // This String(byte[], int) constructor takes each byte's low 8 bits as a
                        // character, with 0 as the high byte.
                        out[0] = java.lang.String(output, 0).toString()
                        return
                    }
                    // Each byte is the previous one plus the next delta. For example, 120 with
                    // deltas 1 and 2 gives 120, 121, 123.
                    value += bytes!![position]
                    position++
                    index = following
                }
            }

            fun initTable() {
                // An empty table makes decode's table loop do nothing, so every table index in the
                // pair path is out of range.
                encodedTable = charArrayOf()
                encodedWidth = '\ue9a7'
            }

            fun initNames() {
                // An empty but non-null nameBytes means decodeName only completes for half 0; any
                // longer name would index past the end.
                nameBytes = byteArrayOf()
                nameSeed = 239
            }
        }
    }
}
