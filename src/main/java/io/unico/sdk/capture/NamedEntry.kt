/*
 * Builds the two names of an entry when the class loads. EncodedEntry's constructor computes each
 * name by running decodeInts on an int array and interning the result, then passes both names to
 * the private NamedEntry constructor. The companion init of EncodedEntry fills the key tables
 * before it creates INSTANCE, because decodeInts reads keyInts and decodeBytes reads encodedBytes.
 * decodeInts runs a 16-round block loop over pairs of ints. Its key conversion and round steps
 * call methods found by reflection, which are stored in ReflectionCache.methodCache after the
 * first lookup.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The constructor is private, so only classes nested here can subclass NamedEntry. name is kept as
 * a private property, while secondName is only a constructor parameter and is not stored.
 */
abstract class NamedEntry private constructor(private val name: String, secondName: String) {

    companion object {
        /**
         * These lateinit fields have no value until something assigns them, and reading one before
         * that throws UninitializedPropertyAccessException.
         */
        @java.lang.Deprecated
        lateinit var labelValue: String

        @java.lang.Deprecated
        lateinit var titleValue: String

        @java.lang.Deprecated
        lateinit var codeValue: String

        @java.lang.Deprecated
        lateinit var keyValue: String

        @java.lang.Deprecated
        lateinit var tagValue: String

        /**
         * Returns the result of loadPrimaryName on every call and caches nothing here.
         */
        fun primaryName(): String {
            return loadPrimaryName()
        }

        fun secondaryName(): String {
            return loadSecondaryName()
        }
    }

    /**
     * Each superclass argument is computed in its own run block before the object exists, so both
     * blocks can only use companion state that is already initialised.
     */
    class EncodedEntry private constructor() : NamedEntry(
        run {
            val input = intArrayOf()
            val minVolume = AudioTrack.getMinVolume()
            /**
             * The sign of minVolume is mapped to -1, 0 or 1 before 27 is added, so a minVolume of
             * 0.0 gives a textLength of 27.
             */
            val textLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 27
            val out = arrayOfNulls<Any>(1)
            /**
             * The decoded text is returned through the one-slot out array and then cast to String,
             * so out[0] must hold a String after the call.
             */
            decodeInts(input, textLength, out)
            (out[0] as String).intern()
        },
        run {
            val input = intArrayOf()
            // The offset returned by the empty-string search, plus 737, becomes the requested
            // character count of the second name.
            val textLength = TextUtils.lastIndexOf("", '0', 0, 0) + 737
            val out = arrayOfNulls<Any>(1)
            decodeInts(input, textLength, out)
            (out[0] as String).intern()
        }
    ) {

        companion object {
            private var encodedBytes: ByteArray? = null
            private var encodedKeyLength: Int = 0
            private var keyInts: IntArray? = null

            /**
             * Sets the table that both conversion passes in decodeInts read, so it must run before
             * any EncodedEntry is constructed.
             */
            @JvmStatic
            fun loadKeyInts() {
                keyInts = intArrayOf()
            }

            /**
             * Sets the byte source and length that decodeBytes uses when it builds method names.
             */
            @JvmStatic
            fun initKeys() {
                encodedBytes = byteArrayOf()
                encodedKeyLength = 9
            }

            private var sequenceA: Int = 0
            private var sequenceB: Int = 0
            private var stateIndex: Int = 0
            private var stateFlag: Int = 0

            @JvmField
            val INSTANCE: EncodedEntry

            /**
             * The order is required: the key tables must be set before EncodedEntry() runs,
             * because decodeInts dereferences keyInts with !! and would otherwise throw
             * NullPointerException.
             */
            init {
                initKeys()
                sequenceA = 0
                sequenceB = 1
                stateIndex = 0
                stateFlag = 1
                loadKeyInts()
                INSTANCE = EncodedEntry()
                // With stateIndex at 0, next is 91, so stateFlag becomes 91 % 128 = 91.
                val next = stateIndex + 91
                stateFlag = next % 128
                val parity = next % 2
            }

            // Decodes the packed int pairs of input into a string of textLength chars, using the key table.
            private fun decodeInts(input: IntArray, textLength: Int, out: Array<Any?>) {
                val state = CipherState()
                val chars4 = CharArray(4)
                // Every input int yields two chars, so the buffer holds exactly twice as many
                // chars as input has ints.
                val outChars = CharArray(input.size * 2)

                // The first pass maps each key through the reflected int-to-int method. After this
                // pass, only the size of the converted table is used, to size decoded.
                var keys1 = keyInts
                if (keys1 != null) {
                    val newSeq = sequenceB + 29
                    sequenceA = newSeq % 128
                    val parity = newSeq % 2
                    val keyCount = keys1.size
                    val converted = IntArray(keyCount)
                    for (i in 0 until keyCount) {
                        val key = keys1[i]
                        val value: Int
                        try {
                            // The Method is looked up only when the cache has no entry for this
                            // key. After that first lookup, every call reuses the cached Method.
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    52 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    2123 - View.resolveSize(0, 0),
                                    ExpandableListView.getPackedPositionType(0L).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                // The method name is built by decodeBytes, and the method is then
                                // resolved as a public method that takes one primitive int.
                                decodeBytes(0, 0, 0, names)
                                method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            value = (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps exceptions thrown by the target, so the cause is
                            // rethrown when present and callers see the original exception.
                            throw e.cause ?: e
                        }
                        converted[i] = value
                    }
                    keys1 = converted
                }
                val length = keys1!!.size
                val decoded = IntArray(length)

                // The second pass converts the same keyInts again. Its result is the table that
                // the rounds actually use.
                var keys2 = keyInts
                if (keys2 != null) {
                    val keyCount = keys2.size
                    val converted = IntArray(keyCount)
                    for (i in 0 until keyCount) {
                        val newSeq1 = sequenceB + 1
                        sequenceA = newSeq1 % 128
                        val parity1 = newSeq1 % 2
                        val key = keys2[i]
                        val value: Int
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    Color.argb(0, 0, 0, 0) + 52,
                                    2123 - TextUtils.indexOf("", ""),
                                    KeyEvent.getDeadChar(0, 0).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeBytes(0, 0, 0, names)
                                method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            value = (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        converted[i] = value
                    }
                    val newSeq2 = sequenceA + 47
                    sequenceB = newSeq2 % 128
                    val parity2 = newSeq2 % 2
                    keys2 = converted
                }
                // Both passes start from keyInts, so length matches keys2's size and the copy
                // fills decoded completely.
                System.arraycopy(keys2, 0, decoded, 0, length)

                state.index = 0
                // Each pass turns two input ints into four output chars.
                while (state.index < input.size) {
                    val newSeq3 = sequenceA + 29
                    sequenceB = newSeq3 % 128
                    val parity3 = newSeq3 % 2
                    var position = state.index
                    // Each int is split into its high and low 16-bit halves. For example,
                    // 0x00410042 becomes 0x0041 and 0x0042.
                    chars4[0] = (input[position] shr 16).toChar()
                    chars4[1] = input[position].toChar()
                    chars4[2] = (input[position + 1] shr 16).toChar()
                    position++
                    chars4[3] = input[position].toChar()
                    // Recombining the halves restores the original ints, so left equals
                    // input[position] and right equals input[position + 1].
                    state.left = (chars4[0].code shl 16) + chars4[1].code
                    state.right = (chars4[2].code shl 16) + chars4[3].code
                    CipherState.expandKey(decoded)
                    // Each round XORs left with decoded[round], and the whitening below reads
                    // decoded[16] and decoded[17], so decoded needs at least 18 entries.
                    for (round in 0 until 16) {
                        val newSeq4 = sequenceB + 119
                        sequenceA = newSeq4 % 128
                        val parity4 = newSeq4 % 2
                        state.left = state.left xor decoded[round]
                        val subIndex = CipherState.substitute(state.left)
                        val decrypted: Int
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[2090314269]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    46 - TextUtils.getOffsetAfter("", 0),
                                    1939 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    (AndroidCharacter.getMirror('0').code + 61772).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeBytes(0, 0, 1, names)
                                method = type.getMethod(
                                    names[0] as String,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java
                                )
                                cache[2090314269] = method
                            }
                            // The round value comes from the reflected method, which receives
                            // state and the substituted index. The halves are then swapped, with
                            // the old right becoming the new left.
                            decrypted = (method as Method).invoke(null, state, subIndex, state, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = decrypted
                    }
                    // The swap left over from the last round is undone here, and then both halves
                    // are XORed with the two final key words.
                    val finalLeft = state.left
                    state.left = state.right
                    val swappedLeft = state.left
                    state.right = finalLeft
                    val tmpLeft = finalLeft xor decoded[16]
                    state.right = tmpLeft
                    val tmpFinal = swappedLeft xor decoded[17]
                    state.left = tmpFinal
                    // ushr is used so that the high half is read without sign extension before it
                    // is narrowed to a char.
                    chars4[0] = (tmpFinal ushr 16).toChar()
                    chars4[1] = tmpFinal.toChar()
                    chars4[2] = (tmpLeft ushr 16).toChar()
                    chars4[3] = tmpLeft.toChar()
                    CipherState.expandKey(decoded)
                    val newIndex = state.index
                    // The block at index i fills chars 2i through 2i+3 of outChars.
                    outChars[newIndex * 2] = chars4[0]
                    outChars[newIndex * 2 + 1] = chars4[1]
                    outChars[newIndex * 2 + 2] = chars4[2]
                    outChars[newIndex * 2 + 3] = chars4[3]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-354853043]
                        if (method == null) {
                            // The lookup arguments are computed only on a cache miss. The
                            // reflected method receives state twice, and its return value is
                            // discarded.
                            val classSeed = 61 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            val idSeed = KeyEvent.keyCodeFromString("") + 3289
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ReflectionCache.loadClass(
                                classSeed,
                                idSeed,
                                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 43519).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-354853043] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Chars beyond textLength are dropped. A textLength larger than outChars.size
                // makes the String constructor throw.
                out[0] = String(outChars, 0, textLength)
            }

            // Builds a byte string from a running sum over encodedBytes.
            private fun decodeBytes(offsetSeed: Int, lengthSeed: Short, valueSeed: Int, out: Array<Any?>) {
                val source = encodedBytes
                // An offsetSeed of 0 starts reading at byte 4, and an offsetSeed of 1 starts at
                // byte 0.
                var position = 4 - offsetSeed * 4
                // The output length is lengthSeed * 3 + 1. A lengthSeed of 0 gives one byte, and a
                // lengthSeed of 2 gives seven bytes.
                val size = lengthSeed * 3 + 1
                var current = valueSeed * 3 + 115
                val result = ByteArray(size)
                val last = size - 1
                var index: Int
                // When source is null, the starting value is replaced by position + last, and
                // position moves forward by one.
                if (source == null) {
                    index = 0
                    current = position++ + last
                } else {
                    index = 0
                }
                while (true) {
                    // toByte keeps only the low 8 bits, so the running sum wraps freely across
                    // bytes.
                    result[index] = current.toByte()
                    // With size 1, the loop writes the starting value and returns before it ever
                    // reads encodedBytes.
                    if (index == last) {
                        // ISO_8859_1 maps each byte to exactly one char, so the string length
                        // equals size.
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    index++
                    val delta = source!![position]
                    position++
                    current += delta
                }
            }
        }
    }
}
