/*
 * Builds a sealed hierarchy whose two nested subclasses each compute two strings during class
 * initialization and pass them to the base constructor. Each subclass companion first sets its
 * seeds and tables in init, then creates its single INSTANCE, so the constructor arguments are
 * produced by private decoding routines that read that already-set state. Every output character
 * comes from static helper methods found by reflection: ReflectionCache.loadClass supplies the
 * class, a small byte-table routine builds the method name, and the resolved Method is stored in
 * ReflectionCache.methodCache under a fixed int key so that later calls skip the lookup. The
 * companion counters are shared mutable state that these routines update along the way.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The first argument is kept as a private property; the second is only a constructor parameter and
 * is not stored.
 */
sealed class CaptureText(private val decodedName: String, label: String) {

    /**
     * Reading any of these lateinit strings before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @Deprecated("")
        lateinit var legacyKeyStreamText: String

        @Deprecated("")
        lateinit var legacyCursorText: String

        @Deprecated("")
        lateinit var legacyTableText: String

        @Deprecated("")
        lateinit var legacyStateText: String

        @Deprecated("")
        lateinit var legacyVerticalText: String

        @Deprecated("")
        lateinit var legacyHorizontalText: String

        /**
         * Delegates to resolveFirstLabel on every call; nothing is cached here.
         */
        fun firstLabel(): String =
            resolveFirstLabel()

        fun secondLabel(): String =
            resolveSecondLabel()
    }

    /**
     * The private constructor means INSTANCE is the only object; its superclass arguments are
     * evaluated while the companion init runs, so firstText and secondText see whatever seeds init
     * has set by that point.
     */
    class KeyStreamText private constructor() : CaptureText(firstText(), secondText()) {

        companion object {
            /**
             * Supplies the deltas that decodeName subtracts between characters; it stays null
             * until initNameBytes runs.
             */
            private var nameBytes: ByteArray? = null
            /**
             * Only its low bit is read, in decodeText, where it selects the first decodeName
             * argument.
             */
            private var nameSeed = 0
            /**
             * Used twice: XORed with a constant to expand the input, and passed unchanged as the
             * third argument of the per-char helper.
             */
            private var keySeed = 0L
            /**
             * The counter and toggle pairs are rewritten modulo 128 at fixed steps, so they always
             * stay within 0..127.
             */
            private var loopCounter = 0
            private var loopToggle = 0
            private var stateCounter = 0
            private var stateToggle = 0

            @JvmField
            val INSTANCE: KeyStreamText

            /**
             * Order matters here: initNameBytes and initKeySeed must run before INSTANCE is built,
             * because building it calls decodeText, which reads keySeed and calls decodeName,
             * which reads nameBytes.
             */
            init {
                // initNameBytes immediately overwrites this with 47.
                nameSeed = 0
                initNameBytes()
                loopCounter = 0
                loopToggle = 1
                stateCounter = 0
                stateToggle = 1
                initKeySeed()
                INSTANCE = KeyStreamText()
                // With stateToggle set to 1 just above, next is 6, so stateCounter becomes 6.
                val next = stateToggle + 5
                stateCounter = next % 128
                val parity = next % 2
            }

            private fun firstText(): String {
                // combineMeasuredStates ORs its two arguments, so the seed here is 0.
                val measuredState = View.combineMeasuredStates(0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeText("", measuredState, out)
                return (out[0] as String).intern()
            }

            private fun secondText(): String {
                val seed = TextUtils.lastIndexOf("", '0') + 1
                val out = arrayOfNulls<Any>(1)
                decodeText("", seed, out)
                return (out[0] as String).intern()
            }

            // Decodes a text with a key stream; the per-char helpers are looked up reflectively and cached.
            private fun decodeText(encoded: String?, seed: Int, out: Array<Any?>) {
                // A null input gives a null array, which is passed on to CipherState.expand as it
                // is.
                val chars: CharArray? = if (encoded != null) encoded.toCharArray() else null
                val cursor = CipherState()
                // The expanded array holds a four-char prefix followed by the body; the prefix
                // acts as a repeating mask and is left out of the result.
                val decoded = CipherState.expand(keySeed xor 0xc6df1a4dd63d7407uL.toLong(), chars, seed)
                // Starting at 4 keeps indices 0..3 unwritten, so the mask characters read at index
                // % 4 never change during the loop.
                cursor.index = 4
                while (true) {
                    val index = cursor.index
                    if (index >= decoded.size) {
                        break
                    }
                    val step = loopToggle + 85
                    loopCounter = step % 128
                    val parity = step % 2
                    // offset is the position within the output, for example 2 when index is 6.
                    val offset = index - 4
                    cursor.offset = offset
                    // Each body char is XORed with one mask char chosen by index % 4; index 6, for
                    // example, pairs with decoded[2].
                    val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                    val offsetValue = offset.toLong()
                    val key = keySeed
                    val charValue: Char
                    try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = key
                        args[1] = offsetValue
                        args[0] = mixed
                        val cache = ReflectionCache.methodCache
                        // On a cache miss the class and method name are rebuilt and the Method is
                        // stored, so the reflective lookup runs at most once per key while the
                        // cache keeps the entry.
                        var method = cache[-1754741379]
                        if (method == null) {
                            val classIndex = TextUtils.indexOf("", '0') + 45
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            // The middle argument is 720 adjusted by the sign of the degrees
                            // value, so it is 719, 720 or 721.
                            val type = ReflectionCache.loadClass(
                                classIndex,
                                720 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                            ) as Class<*>
                            // nameSeed is 47 at this point, so flag is 1 and lower is 0; with a
                            // second argument of 0, decodeName builds a one-char name and returns
                            // before reading nameBytes.
                            val flag = (nameSeed and 1).toByte()
                            val lower = (flag - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(flag.toShort(), lower.toShort(), lower.toShort(), nameOut)
                            val longType = Long::class.javaPrimitiveType
                            // The helper is looked up as a public method taking three primitive
                            // longs, matching the mixed, offset and key arguments.
                            method = type.getMethod(nameOut[0] as String, longType, longType, longType)
                            cache[-1754741379] = method
                        }
                        // The null receiver means the helper is invoked as a static method.
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception in InvocationTargetException;
                        // rethrowing the cause surfaces the helper's own exception, and the
                        // Throwable itself is rethrown when it has no cause.
                        throw e.cause ?: e
                    }
                    // The char is written back in place, so the output builds up inside the same
                    // array that is being read.
                    decoded[index] = charValue
                    // Nothing else in this loop changes cursor.index, so the loop ends only if
                    // this helper advances it toward decoded.size.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[1104599672]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 28,
                                2276 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val zero = 0.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            // All-zero arguments give a name length of 1, so this name is produced
                            // without touching nameBytes.
                            decodeName(zero.toShort(), zero.toShort(), zero.toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[1104599672] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Skips the four mask chars; if expand returns fewer than four chars, the count is
                // negative and the String constructor throws.
                val result = String(decoded, 4, decoded.size - 4)
                val step = loopCounter + 99
                loopToggle = step % 128
                val parity = step % 2
                out[0] = result
            }

            // Builds a method name from the name table; each byte becomes one char.
            private fun decodeName(first: Short, second: Short, third: Short, out: Array<Any?>) {
                // Each unit of second adds four characters to the name, so 0 gives 1 and 1 gives
                // 5.
                val length = second * 4 + 1
                var value = 106 - first * 4
                val table = nameBytes
                var position = 4 - third * 2
                val bytes = ByteArray(length)
                val last = length - 1
                var index: Int
                // With no table, the start value and position are derived from the length instead.
                if (table == null) {
                    value = last + -position
                    position++
                    index = 0
                } else {
                    index = 0
                }
                // Each char is the previous one minus the next table byte, so the table holds
                // differences between successive characters rather than the characters themselves.
                while (true) {
                    bytes[index] = value.toByte()
                    val next = index + 1
                    if (index == last) {
                        // Masking with 0xFF turns negative bytes into chars 128..255 instead of
                        // sign-extending them.
                        out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    // A null table with a length above 1 reaches this line and throws
                    // NullPointerException.
                    val delta = table!![position]
                    position++
                    index = next
                    value += -delta
                }
            }

            @JvmStatic
            fun initKeySeed() {
                // Must run before INSTANCE is built, because decodeText reads keySeed.
                keySeed = -4163994307757737635L
            }

            @JvmStatic
            fun initNameBytes() {
                nameBytes = byteArrayOf()
                nameSeed = 47
            }
        }
    }

    /**
     * Built the same way as KeyStreamText, but its decoder maps input through a char table and
     * subtracts a shift instead of using a key stream.
     */
    class TableText private constructor() : CaptureText(firstText(), secondText()) {

        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0
            private var shiftSeed = 0
            /**
             * When set, bytes take priority over every other input kind in decodeTable.
             */
            private var useByteInput = false
            /**
             * Read only when useByteInput is false: false selects the int input and true selects
             * the char input.
             */
            private var useCharInput = false
            /**
             * Left unchanged by decodeTable, which converts a local copy on every call.
             */
            private var charTable: CharArray? = null
            private var loopCounter = 0
            private var loopToggle = 0
            private var stateCounter = 0
            private var stateToggle = 0

            @JvmField
            val INSTANCE: TableText

            /**
             * initNameBytes and initTable must both run before INSTANCE, because its constructor
             * arguments are decoded from charTable, shiftSeed, the two flags and nameBytes.
             */
            init {
                initNameBytes()
                loopCounter = 0
                loopToggle = 1
                stateCounter = 0
                stateToggle = 1
                initTable()
                INSTANCE = TableText()
                // With stateCounter at 0, next is 119, which is odd, so the branch is skipped.
                val next = stateCounter + 119
                stateToggle = next % 128
                if (next % 2 == 0) {
                    val quotient = 90 / 0
                }
            }

            private fun firstText(): String {
                val offset = 127 - TextUtils.indexOf("", "", 0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeTable(null, offset, null, "", out)
                return (out[0] as String).intern()
            }

            private fun secondText(): String {
                val threadTime = SystemClock.currentThreadTimeMillis()
                // The offset depends on the sign of the thread CPU time: 126 when it is 0, and 127
                // once the thread has used CPU time.
                val offset = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 126
                val out = arrayOfNulls<Any>(1)
                decodeTable(null, offset, null, "", out)
                return (out[0] as String).intern()
            }

            // Decodes a text through the char table from bytes, ints or chars, depending on the flags.
            private fun decodeTable(
                encodedChars: String?,
                offset: Int,
                encodedInts: IntArray?,
                encodedBytes: String?,
                out: Array<Any?>
            ) {
                var source: Any? = encodedBytes
                // The string is turned into bytes with String.getBytes and the given charset name;
                // this runs only when encodedBytes is non-null.
                if (encodedBytes != null) {
                    val step = loopCounter + 29
                    loopToggle = step % 128
                    val parity = step % 2
                    source = (encodedBytes as java.lang.String).getBytes("")
                }
                val bytes = source as ByteArray?
                val chars = encodedChars?.toCharArray()
                val cursor = CipherState()
                var table = charTable
                // Each table char is replaced by the helper's result for its code; only the local
                // table is replaced, so the same conversion runs again on the next call.
                if (table != null) {
                    val length = table.size
                    val converted = CharArray(length)
                    var position = 0
                    while (position < length) {
                        val step = loopToggle + 117
                        loopCounter = step % 128
                        // Both branches resolve the same cache key, 1989253885, so whichever
                        // branch runs first stores the Method for the other.
                        if (step % 2 != 0) {
                            val current = table[position]
                            val charValue: Char
                            try {
                                val args = arrayOf<Any?>(current.code)
                                val cache = ReflectionCache.methodCache
                                var method = cache[1989253885]
                                if (method == null) {
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val type = ReflectionCache.loadClass(
                                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 27,
                                        2440 - View.getDefaultSize(0, 0),
                                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                    ) as Class<*>
                                    val zero = 0.toByte()
                                    val nameOut = arrayOfNulls<Any>(1)
                                    // A third argument of 2 gives a different start value from the
                                    // zero-argument calls, so this name can differ from them even
                                    // though its length is also 1.
                                    decodeName(zero.toInt(), zero.toShort(), (zero + 2).toShort(), nameOut)
                                    method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                    cache[1989253885] = method
                                }
                                charValue = (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            converted[position] = charValue
                            position = position shl 1
                        } else {
                            val current = table[position]
                            val charValue: Char
                            try {
                                val args = arrayOf<Any?>(current.code)
                                val cache = ReflectionCache.methodCache
                                var method = cache[1989253885]
                                if (method == null) {
                                    val classIndex = Color.argb(0, 0, 0, 0) + 27
                                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                    val type = ReflectionCache.loadClass(
                                        classIndex,
                                        2440 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                        KeyEvent.getDeadChar(0, 0).toChar()
                                    ) as Class<*>
                                    val zero = 0.toByte()
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(zero.toInt(), zero.toShort(), (zero + 2).toShort(), nameOut)
                                    method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                    cache[1989253885] = method
                                }
                                charValue = (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            converted[position] = charValue
                            position++
                        }
                    }
                    val step = loopCounter + 17
                    loopToggle = step % 128
                    val parity = step % 2
                    table = converted
                }
                // The helper's result for shiftSeed is subtracted from every output char in all
                // three input paths.
                val seedValue = shiftSeed
                val shift: Int
                try {
                    val args = arrayOf<Any?>(seedValue)
                    val cache = ReflectionCache.methodCache
                    var method = cache[2121126195]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            59 - Color.argb(0, 0, 0, 0),
                            1722 - ExpandableListView.getPackedPositionType(0L),
                            (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                        ) as Class<*>
                        val zero = 0.toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero.toShort(), (zero + 1).toShort(), nameOut)
                        method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache[2121126195] = method
                    }
                    shift = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Byte input is checked first, so with both flags true, as initTable sets them,
                // the byte path is taken and the others are never reached.
                if (useByteInput) {
                    cursor.length = bytes!!.size
                    val result = CharArray(cursor.length)
                    cursor.index = 0
                    val step = loopToggle + 37
                    loopCounter = step % 128
                    val parity = step % 2
                    while (true) {
                        val index = cursor.index
                        var end = cursor.length
                        if (index >= end) {
                            out[0] = String(result)
                            return
                        }
                        val innerStep = loopCounter + 35
                        loopToggle = innerStep % 128
                        val innerParity = innerStep % 2
                        end--
                        result[index] = (table!![bytes[end - index] + offset].code - shift).toChar()
                        // This path does not increment cursor.index itself, so it ends only if
                        // this helper advances it.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    34 - (android.os.Process.myTid() shr 22),
                                    Color.green(0) + 2818,
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                                ) as Class<*>
                                val zero = 0.toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(zero.toInt(), zero.toShort(), zero.toShort(), nameOut)
                                method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Unlike the other two paths, this int path advances the cursor itself with
                // position++ and makes no helper call, and it subtracts offset instead of adding
                // it.
                if (!useCharInput) {
                    cursor.length = encodedInts!!.size
                    val result = CharArray(cursor.length)
                    var position = 0
                    while (true) {
                        cursor.index = position
                        position = cursor.index
                        var end = cursor.length
                        if (position >= end) {
                            break
                        }
                        val step = loopToggle + 97
                        loopCounter = step % 128
                        val parity = step % 2
                        end--
                        result[position] = (table!![encodedInts[end - position] - offset].code - shift).toChar()
                        position++
                    }
                    out[0] = String(result)
                    return
                }
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                val step = loopToggle + 13
                loopCounter = step % 128
                val parity = step % 2
                while (true) {
                    val index = cursor.index
                    var end = cursor.length
                    if (index >= end) {
                        out[0] = String(result)
                        return
                    }
                    end--
                    result[index] = (table!![chars[end - index].code - offset].code - shift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                KeyEvent.normalizeMetaState(0) + 34,
                                2818 - Drawable.resolveOpacity(0, 0),
                                TextUtils.indexOf("", "", 0).toChar()
                            ) as Class<*>
                            val zero = 0.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero.toShort(), zero.toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Builds a method name from the name table; each byte becomes one char.
            private fun decodeName(first: Int, second: Short, third: Short, out: Array<Any?>) {
                // A larger third argument lowers the first character; first shifts the start
                // position in the table by three per unit.
                var value = 111 - third
                var position = 3 - first * 3
                val length = second * 4 + 1
                val table = nameBytes
                val bytes = ByteArray(length)
                var index: Int
                if (table == null) {
                    index = 0
                    // With no table, the start value is lowered by the name length.
                    value = -length + value
                } else {
                    index = 0
                }
                while (true) {
                    // position is incremented before use, so the first delta read is at the start
                    // position plus one.
                    position++
                    bytes[index] = value.toByte()
                    index++
                    if (index == length) {
                        out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    // Each following char is the previous value minus the table byte; a null table
                    // throws here when the length is above 1.
                    value = -table!![position] + value
                }
            }

            @JvmStatic
            fun initTable() {
                // Sets both input flags, so decodeTable takes the byte path, and stores the table
                // and shift seed that every decode reads.
                useCharInput = true
                useByteInput = true
                charTable = charArrayOf()
                shiftSeed = 224900896
            }

            @JvmStatic
            fun initNameBytes() {
                // Stores an empty delta table, so any name longer than one char would index past
                // its end.
                nameBytes = byteArrayOf()
                nameSeed = 99
            }
        }
    }
}
