/*
 * Produces strings at class-initialization time by running encoded character data through a
 * pairwise table substitution and then a fixed XOR mask. The Zeta companion's init block fills the
 * key bytes and the substitution alphabet, then builds the single INSTANCE, whose two constructor
 * arguments each come from decode. decode finds its helper methods by reflection, caches each
 * Method in ReflectionCache.methodCache under an integer key, and builds their names with
 * buildName from keyBytes. flowCounter and flowState are shared mutable state: decode only runs
 * when flowCounter yields an odd gate value, so the order of calls matters.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * The only state shown here is the private value string; Zeta is the one subclass shown, and it
 * passes two decoded strings to this class's constructor.
 */
public abstract class EncodedPair {

    private val value: String

    /**
     * The private constructor means Zeta is only created inside its companion's init block, which
     * stores the result in INSTANCE.
     */
    public class Zeta private constructor() : EncodedPair(
        run {
            /**
             * Each argument is computed by a run block that calls decode, which writes its string
             * into out[0]. intern() then returns the pooled instance of that string.
             */
            val length = 27 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val shift = (140 - AndroidCharacter.getMirror('0').code).toByte()
            val out = arrayOfNulls<Any>(1)
            decode("", length, shift, out)
            (out[0] as String).intern()
        },
        run {
            val length = -16776469 - Color.rgb(0, 0, 0)
            val shift = (57 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()
            val out = arrayOfNulls<Any>(1)
            decode("", length, shift, out)
            (out[0] as String).intern()
        }
    ) {

        public companion object {
            /**
             * Source of the running differences that buildName subtracts; only initKeys assigns
             * it.
             */
            private var keyBytes: ByteArray? = null
            private var keySeed: Int = 0
            /**
             * Substitution table that decode reads as rows of width characters, indexed as row *
             * width + column. decode remaps a copy of it before use and never changes it.
             */
            private var alphabet: CharArray? = null
            /**
             * decode passes this through the same reflective char helper to get the row width used
             * in every table index.
             */
            private var encodedWidth: Char = '\u0000'
            /**
             * decode reads flowCounter on entry to decide whether to run and rewrites both
             * counters as it goes, so the values one call leaves behind steer the next call.
             */
            private var flowCounter: Int = 0
            private var flowState: Int = 0
            private var initState: Int = 0
            private var initCounter: Int = 0

            @JvmField
            public val INSTANCE: Zeta

            /**
             * initKeys and initAlphabet must run before Zeta() because constructing Zeta calls
             * decode. decode reads alphabet and encodedWidth and can reach buildName, which reads
             * keyBytes. Setting flowCounter to 0 makes decode's first gate value 79, which is odd,
             * so decoding proceeds.
             */
            init {
                initKeys()
                flowCounter = 0
                flowState = 1
                initState = 0
                initCounter = 1
                initAlphabet()
                INSTANCE = Zeta()
                // Trace: initCounter is 1, so step is 48 and initState becomes 48. Because 48 is
                // even, the selector is 57 rather than 20 and no exception is thrown.
                val step = initCounter + 47
                initState = step % 128
                if ((if (step % 2 != 0) 20 else 57) == 20) {
                    throw NullPointerException()
                }
            }

            // Reverses the pairwise substitution over the remapped table, then removes the XOR mask.
            private fun decode(input: String?, length: Int, shift: Byte, out: Array<Any?>) {
                // Gate: only an odd counter lets decoding run, and an even one drops through to
                // the NullPointerException at the end. With flowCounter at 0, counter is 79.
                val counter = flowCounter + 79
                flowState = counter % 128
                if (counter % 2 != 0) {
                    // A null input leaves chars null, and the first chars!! access then throws.
                    // The input must hold at least length characters, or indexing chars fails.
                    val chars: CharArray? = input?.toCharArray()
                    val state = CipherState()
                    var table: CharArray? = alphabet
                    var position = 0
                    // Remapping fills a fresh array, so the shared alphabet stays as it was. If
                    // alphabet is null, table stays null and any branch that indexes table throws.
                    if ((if (table != null) 1 else 0) == 1) {
                        val size = table!!.size
                        val remapped = CharArray(size)
                        while (position < size) {
                            val current = table!![position]
                            val mapped: Char = try {
                                val args = arrayOf<Any?>(current.code)
                                val cache = ReflectionCache.methodCache
                                // A cache hit skips class resolution and name building. On a miss,
                                // the Method is looked up once and stored under the same key for
                                // later calls.
                                var method = cache[2012443835]
                                if (method == null) {
                                    val classIndex = 28 - KeyEvent.getModifierMetaStateMask().toByte()
                                    val classOffset = android.os.Process.getGidForName("") + 3001
                                    val threadTime = SystemClock.currentThreadTimeMillis()
                                    // The char argument maps the thread time's sign to -1, 0 or 1
                                    // and then subtracts 1, so a positive time gives 0.
                                    val loaded = ReflectionCache.resolveClass(classIndex, classOffset,
                                            ((if (threadTime < -1L) -1
                                            else if (threadTime == -1L) 0 else 1) - 1).toChar()) as Class<*>
                                    val zero: Byte = 0
                                    val zeroCopy: Byte = zero
                                    val name = arrayOfNulls<Any>(1)
                                    buildName(zero.toInt(), zeroCopy.toInt(), zeroCopy.toInt(), name)
                                    method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    cache[2012443835] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                // Reflection wraps an exception thrown by the target in
                                // InvocationTargetException, and rethrowing its cause brings up
                                // the original exception. Lookup failures have no cause and are
                                // rethrown as they are.
                                throw e.cause ?: e
                            }
                            remapped[position] = mapped
                            position++
                            val step = flowState + 83
                            flowCounter = step % 128
                            val parity = step % 2
                        }
                        table = remapped
                    }
                    val encodedKey = encodedWidth
                    val width: Char = try {
                        val args = arrayOf<Any?>(encodedKey.code)
                        val cache = ReflectionCache.methodCache
                        // This is the same cache key as the remap loop, so when that loop ran,
                        // this step reuses its Method and skips resolveClass.
                        var method = cache[2012443835]
                        if (method == null) {
                            val loaded = ReflectionCache.resolveClass(Gravity.getAbsoluteGravity(0, 0) + 29,
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 3001,
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()) as Class<*>
                            val zero: Byte = 0
                            val zeroCopy: Byte = zero
                            val name = arrayOfNulls<Any>(1)
                            buildName(zero.toInt(), zeroCopy.toInt(), zeroCopy.toInt(), name)
                            method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // An odd length leaves the last character without a partner, so only its shift
                    // is undone. Example: length 7 gives evenLength 6, result[6] becomes chars[6]
                    // - shift, and pairs start at 0, 2 and 4.
                    val result = CharArray(length)
                    val evenLength: Int
                    if (length % 2 != 0) {
                        evenLength = length - 1
                        result[evenLength] = (chars!![evenLength].code - shift).toChar()
                    } else {
                        evenLength = length
                    }
                    if (evenLength > 1) {
                        val step = flowState + 21
                        flowCounter = step % 128
                        val parity = step % 2
                        var cursor = 0
                        while (true) {
                            // state.index carries the pair position through the reflective calls,
                            // which receive state itself.
                            state.index = cursor
                            var at = state.index
                            if (at >= evenLength) {
                                break
                            }
                            val first = chars!![at]
                            state.first = first
                            val second = chars[at + 1]
                            state.second = second
                            // For an equal pair, only the shift is removed. Example: two chars of
                            // code 100 with shift 3 both become 97, and the final XOR turns 97
                            // into 13819 (0x35FB).
                            if (first == second) {
                                val step2 = flowState + 19
                                flowCounter = step2 % 128
                                val parity2 = step2 % 2
                                result[at] = (first.code - shift).toChar()
                                at++
                                result[at] = (second.code - shift).toChar()
                            } else {
                                val cache = ReflectionCache.methodCache
                                // The helper receives state and width, and its Int result is
                                // compared with state.secondColumn. The branches below read the
                                // row and column fields from state after this call returns.
                                val combined: Int = try {
                                    val args = arrayOfNulls<Any>(13)
                                    args[12] = state
                                    args[11] = width.code
                                    args[10] = state
                                    args[9] = state
                                    args[8] = width.code
                                    args[7] = state
                                    args[6] = state
                                    args[5] = width.code
                                    args[4] = state
                                    args[3] = state
                                    args[2] = width.code
                                    args[1] = state
                                    args[0] = state
                                    var method = cache[-1628500186]
                                    if (method == null) {
                                        val loaded = ReflectionCache.resolveClass(Color.rgb(0, 0, 0) + 16777245,
                                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3113,
                                                (26766 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()) as Class<*>
                                        val zero: Byte = 0
                                        val name = arrayOfNulls<Any>(1)
                                        buildName(zero.toInt(), (zero.toInt() or 0x38).toByte().toInt(), zero.toInt(), name)
                                        val methodName = name[0] as String
                                        val types = arrayOfNulls<Class<*>>(13)
                                        types[0] = Any::class.java
                                        types[1] = Any::class.java
                                        val intType = Int::class.javaPrimitiveType
                                        types[2] = intType
                                        types[3] = Any::class.java
                                        types[4] = Any::class.java
                                        types[5] = intType
                                        types[6] = Any::class.java
                                        types[7] = Any::class.java
                                        types[8] = intType
                                        types[9] = Any::class.java
                                        types[10] = Any::class.java
                                        types[11] = intType
                                        types[12] = Any::class.java
                                        method = loaded.getMethod(methodName, *types)
                                        cache[-1628500186] = method
                                    }
                                    (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val secondColumn = state.secondColumn
                                // When the result matches, a second reflective helper supplies the
                                // table index for the first output char. The second output char is
                                // table[secondRow * width + secondColumn].
                                if (combined == secondColumn) {
                                    val step2 = flowState + 49
                                    flowCounter = step2 % 128
                                    val parity2 = step2 % 2
                                    val picked: Int = try {
                                        val args = arrayOfNulls<Any>(11)
                                        args[10] = state
                                        args[9] = width.code
                                        args[8] = state
                                        args[7] = width.code
                                        args[6] = width.code
                                        args[5] = state
                                        args[4] = state
                                        args[3] = width.code
                                        args[2] = width.code
                                        args[1] = state
                                        args[0] = state
                                        var method = cache[649808315]
                                        if (method == null) {
                                            val loaded = ReflectionCache.resolveClass(27 - Color.blue(0),
                                                    2633 - ExpandableListView.getPackedPositionGroup(0L),
                                                    Color.red(0).toChar()) as Class<*>
                                            val zero: Byte = 0
                                            val name = arrayOfNulls<Any>(1)
                                            buildName(zero.toInt(), (zero.toInt() or 0x33).toByte().toInt(), zero.toInt(), name)
                                            val methodName = name[0] as String
                                            val types = arrayOfNulls<Class<*>>(11)
                                            types[0] = Any::class.java
                                            types[1] = Any::class.java
                                            val intType = Int::class.javaPrimitiveType
                                            types[2] = intType
                                            types[3] = intType
                                            types[4] = Any::class.java
                                            types[5] = Any::class.java
                                            types[6] = intType
                                            types[7] = intType
                                            types[8] = Any::class.java
                                            types[9] = intType
                                            types[10] = Any::class.java
                                            method = loaded.getMethod(methodName, *types)
                                            cache[649808315] = method
                                        }
                                        (method as Method).invoke(null, *args) as Int
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    val secondIndex = state.secondRow * width.code + state.secondColumn
                                    val target = state.index
                                    result[target] = table!![picked]
                                    result[target + 1] = table!![secondIndex]
                                } else {
                                    val firstRow = state.firstRow
                                    val secondRow = state.secondRow
                                    // When the rows differ, each char takes the other's column
                                    // within its own row. Example: with width 5, a first char at
                                    // row 1 column 2 and a second at row 3 column 4 produce
                                    // table[9] and table[17].
                                    if ((if (firstRow == secondRow) 98 else 71) != 98) {
                                        val secondIndex = secondRow * width.code + state.firstColumn
                                        val target = state.index
                                        result[target] = table!![firstRow * width.code + secondColumn]
                                        result[target + 1] = table!![secondIndex]
                                    } else {
                                        // On the same row, both columns pass through
                                        // IntMath.offsetMod with width and 1. The new columns are
                                        // written back into state before they are used to index
                                        // table.
                                        val firstColumn = IntMath.offsetMod(state.firstColumn, width.code, 1, width.code)
                                        state.firstColumn = firstColumn
                                        val shiftedSecond = IntMath.offsetMod(secondColumn, width.code, 1, width.code)
                                        state.secondColumn = shiftedSecond
                                        val target = state.index
                                        result[target] = table!![firstRow * width.code + firstColumn]
                                        result[target + 1] = table!![secondRow * width.code + shiftedSecond]
                                    }
                                }
                            }
                            // The loop advances from state.index rather than at, because the
                            // equal-pair branch incremented at; this keeps each step at exactly
                            // two.
                            cursor = state.index + 2
                        }
                    }
                    var k = 0
                    // The mask covers every char, including the odd tail and equal pairs, and is
                    // applied only after all substitution is done.
                    while ((if (k < length) 3 else 62) != 62) {
                        result[k] = (result[k].code xor 0x359a).toChar()
                        k++
                    }
                    out[0] = String(result)
                    return
                }
                // This is reached only when the entry gate value is even.
                throw NullPointerException()
            }

            // Builds a reflective method name from the key bytes.
            private fun buildName(index: Int, offset: Int, count: Int, out: Array<Any?>) {
                // Reading starts at keyBytes[index * 4 + 4], and the name is count * 3 + 1 chars
                // long. The first char's code is 122 - offset, and each later char is the previous
                // one minus the next key byte. With count 0, as in every call shown, size is 1, so
                // the loop returns after the first write and never reads keyBytes.
                var source = index * 4 + 4
                val size = count * 3 + 1
                val bytes = keyBytes
                var current = 122 - offset
                val built = ByteArray(size)
                var written: Int
                // With null keyBytes, current is reset to size - source and source moves on. Any
                // name longer than one char then throws at bytes!!.
                if (bytes == null) {
                    var next = source
                    next++
                    written = 0
                    current = -source + size
                    source = next
                } else {
                    written = 0
                }
                while (true) {
                    val following = written + 1
                    built[written] = current.toByte()
                    if (following == size) {
                        // This deprecated String(byte[], hibyte) constructor builds each char as
                        // (hibyte << 8) | (byte & 0xff). With hibyte 0, every char code falls in 0
                        // to 255.
                        out[0] = java.lang.String(built, 0).toString()
                        return
                    }
                    val b = bytes!![source]
                    source++
                    written = following
                    current = -b + current
                }
            }

            @JvmStatic
            public fun initAlphabet() {
                // With an empty alphabet, decode's remap loop does nothing and table is an empty
                // array.
                alphabet = charArrayOf()
                encodedWidth = '\ue9ab'
            }

            @JvmStatic
            public fun initKeys() {
                // keyBytes must be set before buildName needs more than one character.
                keyBytes = byteArrayOf()
                keySeed = 46
            }
        }
    }

    public companion object {
        /**
         * These are lateinit fields, so reading one before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        @field:java.lang.Deprecated
        public lateinit var alphaValue: String

        @field:java.lang.Deprecated
        public lateinit var betaValue: String

        @field:java.lang.Deprecated
        public lateinit var gammaValue: String

        @field:java.lang.Deprecated
        public lateinit var deltaValue: String

        @field:java.lang.Deprecated
        public lateinit var epsilonValue: String

        @field:java.lang.Deprecated
        public lateinit var zetaValue: String

        @field:java.lang.Deprecated
        public lateinit var etaValue: String

        @JvmStatic
        public fun primary(): String {
            return EncodedPair.decodePrimary()
        }

        @JvmStatic
        public fun secondary(): String {
            return EncodedPair.decodeSecondary()
        }
    }
}
