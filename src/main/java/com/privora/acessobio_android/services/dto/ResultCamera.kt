/*
 * Holds a pair of strings, an encoded Base64 value and an encrypted value, and offers them through
 * getters, destructuring components, copy, equals, hashCode and toString in the shape of a Kotlin
 * data class. Every member also moves two counters in the companion object, sequence and
 * sequenceNext, by fixed steps modulo 128. The parity of those sums decides whether several
 * members return or throw NullPointerException, so the result of one call depends on which members
 * ran before it. toString builds its label text with decryptToString, which derives round keys
 * through reflectively loaded static methods and runs sixteen Feistel rounds over each pair of
 * ints.
 */
package com.privora.acessobio_android.services.dto

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ReflectionCache
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * Both constructor values are stored as given with no checks, and equals and hashCode use exactly
 * these two strings.
 */
class ResultCamera(private val encodedBase64: String, private val encryptedValue: String) {

    val base64: String
        get() {
            // The sequence value is read once and used for both sums: with sequence at 0, i2 is
            // 101, which is odd, so the value is returned. An odd sequence makes i2 even, and the
            // getter throws instead.
            val current = sequence
            val i = current + 93
            sequenceNext = i % 128
            i % 2
            val value = encodedBase64
            val i2 = current + 101
            sequenceNext = i2 % 128
            if ((if (i2 % 2 == 0) 0 else 1) != 0) {
                return value
            }
            throw NullPointerException()
        }

    val encrypted: String
        get() {
            // Unlike base64, this getter has no branch and always returns encryptedValue; the sums
            // only update sequenceNext.
            val current = sequence
            val i = current + 51
            sequenceNext = i % 128
            i % 2
            val value = encryptedValue
            val i2 = current + 109
            sequenceNext = i2 % 128
            val i3 = i2 % 2
            return value
        }

    operator fun component1(): String {
        // There is no branch on parity, so this always returns encodedBase64; with sequence at 0,
        // sequenceNext becomes 87 and sequence becomes (87 + 83) % 128 = 42.
        val i = sequence + 87
        sequenceNext = i % 128
        i % 2
        val value = encodedBase64
        val i3 = sequenceNext + 83
        sequence = i3 % 128
        i3 % 2
        return value
    }

    operator fun component2(): String {
        // The value is returned only when sequenceNext + 21 is even, that is when sequenceNext is
        // odd; from the starting sequenceNext of 1, i is 22, sequence becomes 22 and sequenceNext
        // becomes 31.
        val i = sequenceNext + 21
        var i1 = i % 128
        sequence = i1
        if (i % 2 == 0) {
            val value = encryptedValue
            i1 += 9
            sequenceNext = i1 % 128
            i1 % 2
            return value
        }
        throw NullPointerException()
    }

    fun copy(
        encodedBase64: String = this.encodedBase64,
        encryptedValue: String = this.encryptedValue
    ): ResultCamera {
        // The defaults take the current values, so copy() with no arguments yields an equal but
        // distinct instance, and the counter update after construction never throws.
        val camera = ResultCamera(encodedBase64, encryptedValue)
        val i = sequence + 33
        sequenceNext = i % 128
        i % 2
        return camera
    }

    override fun toString(): String {
        // The text is assembled as a decrypted prefix, encodedBase64, a decrypted separator and
        // encryptedValue, and whatever TextJoiner.join returns for that builder, encryptedValue
        // and ')' is the result.
        val sb = StringBuilder()
        val prefixData = intArrayOf()
        // The length is a platform value shifted right by 16 plus 20, which is 20 whenever that
        // value is below 65536.
        val prefixLength = (KeyEvent.getMaxKeyCode() shr 16) + 20
        val prefix = arrayOfNulls<Any>(1)
        decryptToString(prefixData, prefixLength, prefix)
        // intern() makes each decoded piece the pooled canonical instance of its text.
        val withBase64 = sb.append((prefix[0] as String).intern()).append(encodedBase64)
        val separatorData = intArrayOf()
        val separatorLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 12
        val separator = arrayOfNulls<Any>(1)
        decryptToString(separatorData, separatorLength, separator)
        val result = TextJoiner.join(
            withBase64.append((separator[0] as String).intern()),
            encryptedValue,
            ')'
        )
        // The result is returned only when sequenceNext + 91 is even, that is when sequenceNext is
        // odd.
        val i2 = sequenceNext + 91
        sequence = i2 % 128
        if (i2 % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        // Comparison runs only when sequence + 121 is odd, that is when sequence is even; an odd
        // sequence throws before any field is compared.
        val i = sequence + 121
        sequenceNext = i % 128
        if ((if (i % 2 == 0) '4' else 'N') != '4') {
            // The identity check returns true before any field is read.
            if ((if (this === other) '@' else 'J') != 'J') {
                return true
            }
            if (other !is ResultCamera) {
                val i2 = sequenceNext + 83
                sequence = i2 % 128
                val i3 = i2 % 2
                return false
            } else if (encodedBase64 != other.encodedBase64) {
                return false
            } else {
                // The 0/1 mapping returns false exactly when the encrypted values differ, so
                // reaching the final true means both fields match.
                if ((if (encryptedValue != other.encryptedValue) 0 else 1) != 1) {
                    val i4 = sequenceNext + 101
                    sequence = i4 % 128
                    val i5 = i4 % 2
                    return false
                }
            }
            return true
        } else {
            throw NullPointerException()
        }
    }

    override fun hashCode(): Int {
        val i = sequenceNext + 23
        sequence = i % 128
        i % 2
        // The two hashes are combined with the usual multiplier of 31, for example hashes 2 and 5
        // give 2 * 31 + 5 = 67, and overflow simply wraps as Int arithmetic does.
        val i2 = (encodedBase64.hashCode() * 31) + encryptedValue.hashCode()
        val i3 = sequenceNext + 35
        sequence = i3 % 128
        if (i3 % 2 == 0) {
            return i2
        }
        throw NullPointerException()
    }

    /**
     * This state is shared by every instance, and nothing here guards it against concurrent calls.
     */
    companion object {
        /**
         * This holds the bytes that decodeMethodName subtracts from; initKeys sets it before any
         * other use.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0

        // Counters that drive the opaque branch predicates.
        private var counterA = 0
        private var counterB = 1
        /**
         * Instance members advance these counters and branch on the parity of their sums.
         */
        private var sequence = 0
        private var sequenceNext = 1

        /**
         * These are the encoded key ints that decryptToString passes through a reflective method
         * to get round keys; the init block replaces this with an empty array.
         */
        private var keys: IntArray? = IntArray(0)
        /**
         * This runs once, when the companion is first used, so initKeys has filled keyBytes and
         * the counters hold 0 and 1 before any instance member runs.
         */
        init {
            initKeys()
            counterA = 0
            counterB = 1
            sequence = 0
            sequenceNext = 1
            keys = intArrayOf()
        }

        // Decodes packed block data with the round keys into a string of the given length, stored in out[0].
        private fun decryptToString(data: IntArray, length: Int, out: Array<Any?>) {
            // The state object carries the left and right halves and the block index between this
            // method and the reflectively called helpers.
            val state = CipherState()
            val block = CharArray(4)
            // Each int of data yields two chars, its high and low 16 bits, and out[0] takes the
            // first length chars, so length must not exceed data.size * 2.
            val chars = CharArray(data.size * 2)
            var keyArray = keys
            // In the first pass each key goes through a static int-to-int method that is found by
            // reflection and cached under 317792223. Both parity branches do the same work and
            // differ only in how the class-lookup arguments are computed.
            if (keyArray != null) {
                val keyCount = keyArray.size
                val decodedKeys = IntArray(keyCount)
                for (index in 0 until keyCount) {
                    val i2 = counterA + 53
                    counterB = i2 % 128
                    if (i2 % 2 == 0) {
                        val key = keyArray[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methods = ReflectionCache.methods
                            var cached = methods[317792223]
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    Process.getGidForName("") + 53,
                                    2123 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                cached = owner.getMethod(
                                    decodeMethodName(0, 0.toByte(), 0.toByte()),
                                    Int::class.javaPrimitiveType
                                )
                                methods.put(317792223, cached)
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps thrown exceptions, so the cause is rethrown to
                            // let callers see the method's own exception.
                            throw e.cause ?: e
                        }
                        decodedKeys[index] = value
                    } else {
                        val key = keyArray[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methods = ReflectionCache.methods
                            var cached = methods[317792223]
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    52 - ExpandableListView.getPackedPositionGroup(0L),
                                    2122 - TextUtils.lastIndexOf("", '0'),
                                    TextUtils.indexOf("", "", 0, 0).toChar()
                                ) as Class<*>
                                cached = owner.getMethod(
                                    decodeMethodName(0, 0.toByte(), 0.toByte()),
                                    Int::class.javaPrimitiveType
                                )
                                methods.put(317792223, cached)
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[index] = value
                    }
                }
                // The decoded array replaces keyArray only to set keyCount; the round keys come
                // from the second pass below.
                keyArray = decodedKeys
            }
            val keyCount = keyArray!!.size
            val roundKeys = IntArray(keyCount)
            var sourceKeys = keys
            if (sourceKeys != null) {
                val sourceCount = sourceKeys.size
                val decodedKeys = IntArray(sourceCount)
                var index = 0
                while (index < sourceCount) {
                    val i2 = counterA + 31
                    counterB = i2 % 128
                    if (i2 % 2 == 0) {
                        val key = sourceKeys[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methods = ReflectionCache.methods
                            var cached = methods[317792223]
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    52 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    Gravity.getAbsoluteGravity(0, 0) + 2123,
                                    Color.argb(0, 0, 0, 0).toChar()
                                ) as Class<*>
                                cached = owner.getMethod(
                                    decodeMethodName(0, 0.toByte(), 0.toByte()),
                                    Int::class.javaPrimitiveType
                                )
                                methods.put(317792223, cached)
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[index] = value
                        index = index shl 1
                    } else {
                        val key = sourceKeys[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methods = ReflectionCache.methods
                            var cached = methods[317792223]
                            if (cached == null) {
                                val first = 52 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                val second = (ViewConfiguration.getTapTimeout() shr 16) + 2123
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val owner = ReflectionCache.loadClass(
                                    first,
                                    second,
                                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                                ) as Class<*>
                                cached = owner.getMethod(
                                    decodeMethodName(0, 0.toByte(), 0.toByte()),
                                    Int::class.javaPrimitiveType
                                )
                                methods.put(317792223, cached)
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[index] = value
                        index++
                    }
                }
                sourceKeys = decodedKeys
            }
            // The rounds below read indices 0 through 17 of roundKeys, so at least 18 keys are
            // needed.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            state.index = 0
            // Each block takes two ints of data, so data must have even length. Nothing in this
            // loop moves state.index except the reflective call at the end of the block, which
            // receives state.
            while (state.index < data.size) {
                val position = state.index
                val i1 = counterB + 121
                counterA = i1 % 128
                i1 % 2
                // The two ints are split into four 16-bit chars and rebuilt into the 32-bit left
                // and right halves.
                block[0] = (data[position] shr 16).toChar()
                block[1] = data[position].toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                block[3] = data[position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Round keys are permuted before and after each block, so their order carries over
                // from one block to the next.
                CipherState.permuteKeys(roundKeys)
                val i3 = counterA + 115
                counterB = i3 % 128
                i3 % 2
                // In each round the left half is mixed with the round key and passed through
                // roundFunction, then the helper cached under 2090314269 turns state and the mixed
                // value into the new right half while the old right becomes the left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val result = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val methods = ReflectionCache.methods
                        var cached = methods[2090314269]
                        if (cached == null) {
                            val owner = ReflectionCache.loadClass(
                                46 - Color.blue(0),
                                AndroidCharacter.getMirror('0').code + 1891,
                                (TextUtils.getCapsMode("", 0, 0) + 61820).toChar()
                            ) as Class<*>
                            cached = owner.getMethod(
                                decodeMethodName(1, 0.toByte(), 0.toByte()),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methods.put(2090314269, cached)
                        }
                        (cached as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // This undoes the swap from the last round and mixes the halves with round keys 16
                // and 17 to finish the block.
                val previousLeft = state.left
                state.left = state.right
                val swappedLeft = state.left
                state.right = previousLeft
                val right = previousLeft xor roundKeys[16]
                state.right = right
                val left = swappedLeft xor roundKeys[17]
                state.left = left
                // ushr takes the high 16 bits without sign extension before each half is split
                // back into two chars.
                block[0] = (left ushr 16).toChar()
                block[1] = left.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                CipherState.permuteKeys(roundKeys)
                // Writing at offset * 2 means the index counts ints, so each block of two ints
                // fills four chars.
                val offset = state.index
                chars[offset * 2] = block[0]
                chars[offset * 2 + 1] = block[1]
                chars[offset * 2 + 2] = block[2]
                chars[offset * 2 + 3] = block[3]
                try {
                    // The helper cached under -354853043 gets state twice, and it is the only step
                    // in the loop that can move state.index to the next block.
                    val args = arrayOf<Any?>(state, state)
                    val methods = ReflectionCache.methods
                    var cached = methods[-354853043]
                    if (cached == null) {
                        cached = (ReflectionCache.loadClass(
                            61 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            Process.getGidForName("") + 3290,
                            (TextUtils.getCapsMode("", 0, 0) + 43519).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods.put(-354853043, cached)
                    }
                    (cached as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the string; any further decoded chars are
            // dropped.
            out[0] = String(chars, 0, length)
        }

        private fun decodeMethodName(seed: Int, lengthByte: Byte, offsetByte: Byte): String {
            val source = keyBytes
            // The first byte is seed * 3 + 115, and each later byte subtracts the next byte of
            // keyBytes, starting at offsetByte * 3 + 4.
            var value = seed * 3 + 115
            // The size is 1 - lengthByte * 3, so lengthByte 0 gives a one-byte result that depends
            // only on seed, and keyBytes is never indexed.
            val size = 1 - lengthByte * 3
            var position = offsetByte * 3 + 4
            val result = ByteArray(size)
            var index: Int
            // When keyBytes is null the first byte is instead size minus the start position, and
            // reading starts one byte later.
            if (source == null) {
                val next = position + 1
                value = size + -position
                position = next
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == size) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string has size chars.
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = source!![position]
                position++
                index = next
                value += -delta
            }
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 212
        }
    }
}
