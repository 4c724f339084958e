/*
 * TextMetricsParams holds one set of capture settings: a list of options, a label, a matrix, a
 * hint, integer flags and a node, and it implements CaptureParameters. equals and hashCode both
 * cover all six fields in the same order, so instances behave as value objects in sets and maps.
 * toString joins the field values with separator strings that the companion builds at runtime
 * through decryptChars and decryptLongs. Those two routines reach helper methods by reflection,
 * keep them in ReflectionCache.methodCache under fixed integer keys, and read key fields that the
 * companion's init block sets up before any decode runs.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The items list is private and is exposed only through names, equals, hashCode and toString, so
 * callers cannot reach the CaptureOption objects directly.
 */
class TextMetricsParams(
    private val items: List<CaptureOption>,
    val label: String,
    val matrix: CaptureMatrix,
    val hint: CaptureHint,
    val flags: Int,
    val node: CaptureNode,
) : CaptureParameters {

    /**
     * Fields are compared one at a time and the check stops at the first mismatch. items uses List
     * equality, which depends on order, so the same options in a different order make two
     * instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when {
            other !is TextMetricsParams -> false
            items != other.items -> false
            label != other.label -> false
            matrix != other.matrix -> false
            hint != other.hint -> false
            flags != other.flags -> false
            node != other.node -> false
            else -> true
        }
    }

    /**
     * The fields are folded in the same order that equals checks them, so equal instances always
     * get equal hashes. After the second step the result is 31 * items.hashCode() +
     * label.hashCode(). Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + matrix.hashCode()
        result = 31 * result + hint.hashCode()
        result = 31 * result + flags
        result = 31 * result + node.hashCode()
        return result
    }

    /**
     * Each separator is decoded into a one-element array, cast to String and interned. The field
     * values are placed between these separators in declaration order.
     */
    override fun toString(): String {
        val head = arrayOfNulls<Any>(1)
        decryptChars(
            ((Process.getThreadPriority(0) + 20) shr 6) + 2054792980,
            "", "", "",
            (TextUtils.indexOf("", '0') + 1).toChar(),
            head
        )
        // The cast needs the decode routine to have filled out[0] with a String. A null value
        // there would make this line throw instead of producing text.
        val headText = (head[0] as String).intern()
        val itemsText = items.toString()
        val beforeLabel = arrayOfNulls<Any>(1)
        decryptLongs("", 47903 - ExpandableListView.getPackedPositionType(0L), beforeLabel)
        val beforeLabelText = (beforeLabel[0] as String).intern()
        val beforeMatrix = arrayOfNulls<Any>(1)
        decryptLongs("", 39133 - View.getDefaultSize(0, 0), beforeMatrix)
        val beforeMatrixText = (beforeMatrix[0] as String).intern()
        val matrixText = matrix.toString()
        val beforeHint = arrayOfNulls<Any>(1)
        decryptChars(
            -2021223631 - Color.argb(0, 0, 0, 0),
            "", "", "",
            View.MeasureSpec.getMode(0).toChar(),
            beforeHint
        )
        val beforeHintText = (beforeHint[0] as String).intern()
        val hintText = hint.toString()
        val beforeFlags = arrayOfNulls<Any>(1)
        decryptLongs("", 46747 - (ViewConfiguration.getTapTimeout() shr 16), beforeFlags)
        val beforeFlagsText = (beforeFlags[0] as String).intern()
        val beforeNode = arrayOfNulls<Any>(1)
        decryptLongs("", 51766 - ImageFormat.getBitsPerPixel(0), beforeNode)
        // flags is appended as a decimal Int, and node is turned into text through its own
        // toString during concatenation.
        return headText + itemsText + beforeLabelText + label + beforeMatrixText + matrixText +
            beforeHintText + hintText + beforeFlagsText + flags +
            (beforeNode[0] as String).intern() + node + ""
    }

    /**
     * Every access builds a new ArrayList sized to items.size, keeping the order of items. An
     * empty items list gives an empty list, and changes to the returned list never touch items.
     */
    val names: List<String>
        get() = ArrayList<String>(items.size).apply {
            items.forEach { add(it.name()) }
        }

    /**
     * The key fields are mutable and belong to the companion, so every instance and both decode
     * routines share them.
     */
    companion object {
        private var keyLongB: Long = 1534722987396154760L
        private var keyInt: Int = -141954727
        private var keyMask: Int = 0
        private var keyChar: Char = '\uf159'
        private var keyLongA: Long = 6487096882047820699L
        private var cipherBytes: ByteArray = byteArrayOf()

        /**
         * The init block runs the first time the companion is used, so cipherBytes and keyMask are
         * set before toString reaches any decode call.
         */
        init {
            initCipher()
        }

        /**
         * keyMask feeds the expression (keyMask and 0xbc), which decryptLongs passes to
         * decodeBytes when it names its state-advancing helper.
         */
        private fun initCipher() {
            cipherBytes = byteArrayOf()
            keyMask = 112
        }

        // Decodes a string through reflectively loaded helpers; the result is stored in out[0].
        private fun decryptChars(shift: Int, tableText: String, cipherText: String, seedText: String, mask: Char, out: Array<Any?>) {
            // Each output position takes four reflective calls. The first two read tableIndex and
            // seedIndex from state, the third updates state from a seed product and a table char,
            // and the fourth returns a char that is written back into table. After that,
            // seed[seedIndex] takes state.current, and the output char is an XOR of that seed
            // char, the cipher char and three key-derived terms.
            val seedChars = seedText.toCharArray()
            val cipherChars = cipherText.toCharArray()
            val tableChars = tableText.toCharArray()
            val state = CipherState()
            val seed = CharArray(seedChars.size)
            val table = CharArray(tableChars.size)
            System.arraycopy(seedChars, 0, seed, 0, seedChars.size)
            System.arraycopy(tableChars, 0, table, 0, tableChars.size)
            seed[0] = (seed[0].code xor mask.code).toChar()
            table[2] = (table[2].code + shift).toChar()
            val result = CharArray(cipherChars.size)
            state.position = 0
            while (state.position < cipherChars.size) {
                // Each helper Method is looked up on first use, through ReflectionCache.loadClass
                // and a name from decodeBytes, and is stored under its integer key. Later
                // iterations and later calls reuse it.
                val cache = ReflectionCache.methodCache
                val tableIndex = try {
                    var method = cache[1701627852]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0') + 28,
                            2012 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (View.MeasureSpec.getSize(0) + 33769).toChar()
                        ) as Class<*>
                        val length = cipherBytes.size.toByte()
                        val offset = (length - 5).toByte()
                        method = type.getMethod(decodeBytes(length, offset, (offset + 1).toByte()), Any::class.java)
                        cache[1701627852] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the reflection wrapper, so the caller sees the
                    // exception the helper itself raised.
                    throw e.cause ?: e
                }
                val seedIndex = try {
                    var method = cache[1686150497]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 55,
                            1091 - TextUtils.indexOf("", '0', 0, 0),
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes(0, -1, 0), Any::class.java)
                        cache[1686150497] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // position % 4 cycles through only the first four seed entries, whatever the
                // length of seed.
                val product = seed[state.position % 4].code * 32718
                val tableChar = table[tableIndex]
                try {
                    var method = cache[1798546916]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.resolveSize(0, 0) + 28,
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 2522,
                            (TextUtils.getCapsMode("", 0, 0) + 5643).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes(3, -1, 0), Any::class.java, Integer.TYPE, Integer.TYPE)
                        cache[1798546916] = method
                    }
                    (method as Method).invoke(null, state, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This product uses seedIndex from the second helper, not the loop position.
                // table[tableIndex] is read again after the third helper has run.
                val seedProduct = seed[seedIndex].code * 32718
                val nextTableChar = table[tableIndex]
                val replacement = try {
                    var method = cache[44862285]
                    if (method == null) {
                        val packedGroupPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getTapTimeout() shr 16) + 27,
                            2440 - KeyEvent.normalizeMetaState(0),
                            (if (packedGroupPosition < 0L) -1 else if (packedGroupPosition == 0L) 0 else 1).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes(2, -1, 0), Integer.TYPE, Integer.TYPE)
                        cache[44862285] = method
                    }
                    (method as Method).invoke(null, seedProduct, nextTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                table[seedIndex] = replacement
                seed[seedIndex] = state.current
                val position = state.position
                val cipherChar = cipherChars[position]
                // Each key field is XORed with the same 64-bit constant before it is used. The
                // keyInt and keyChar terms are cut to their low 32 bits, and the final
                // toInt().toChar() keeps only the low 16 bits as the output char.
                result[position] = (seed[seedIndex].code.toLong() xor
                    cipherChar.code.toLong() xor
                    (keyLongA xor 0xb3507951f789f159uL.toLong()) xor
                    (keyInt.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong() xor
                    (keyChar.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                // The loop moves forward only through this write to state.position, so the next
                // pass reads the following cipher char.
                state.position = position + 1
            }
            out[0] = String(result)
        }

        // Decodes a string through reflectively loaded helpers; the result is stored in out[0].
        private fun decryptLongs(cipherText: String, key: Int, out: Array<Any?>) {
            // Two passes run over the input. The first turns each char into a Long through a
            // reflective helper and masks it with a value derived from keyLongB. The second cuts
            // each Long to its low 16 bits as a char.
            val chars = cipherText.toCharArray()
            val state = CipherState()
            state.key = key
            val values = LongArray(chars.size)
            state.index = 0
            // Nothing in this loop changes state.index itself. The loop ends only because the
            // helper cached under -731638236 advances state.
            while (state.index < chars.size) {
                val index = state.index
                val cache = ReflectionCache.methodCache
                val encoded = try {
                    var method = cache[-1189392097]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            KeyEvent.keyCodeFromString("") + 27,
                            2633 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (AndroidCharacter.getMirror('0').code - 48).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes(49, -1, 0), Integer.TYPE, Any::class.java, Any::class.java)
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, chars[index].code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask is keyLongB XORed with a fixed constant, and it is applied the same way
                // at every index.
                values[index] = encoded xor (keyLongB xor 0xb1197bfa120771aauL.toLong())
                try {
                    var method = cache[-731638236]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (KeyEvent.getMaxKeyCode() shr 16) + 46,
                            2716 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (Gravity.getAbsoluteGravity(0, 0) + 45117).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes((keyMask and 0xbc).toByte(), -1, 0), Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(chars.size)
            // state.index is reset so the second pass starts again at the first value. It still
            // depends on the same helper to advance.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                result[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    // This pass uses the same cache key as the first pass, so whichever pass loads
                    // the method first, the other reuses it.
                    var method = cache[-731638236]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val packedChildPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 45,
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 2716,
                            (45116 - (if (packedChildPosition < 0L) -1 else if (packedChildPosition == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeBytes((keyMask and 0xbc).toByte(), -1, 0), Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from cipherBytes.
        private fun decodeBytes(start: Byte, offset: Byte, lengthSeed: Byte): String {
            // The output length is 1 - 3 * lengthSeed, so a lengthSeed of 0 gives 1 byte and -1
            // gives 4 bytes. The first byte is 116 - start, and each later byte subtracts the next
            // cipherBytes entry, starting at index offset + 5.
            var value = 116 - start
            val size = 1 - lengthSeed * 3
            var position = offset + 4
            val bytes = cipherBytes
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many
                    // characters as the array has bytes.
                    return String(result, charset("ISO-8859-1"))
                }
                position++
                value += -bytes[position]
            }
        }
    }
}
