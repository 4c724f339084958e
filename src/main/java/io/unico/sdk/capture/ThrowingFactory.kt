/*
 * Supplies CaptureProbeL instances: invoke calls create, which wraps a CaptureDelegate taken from
 * ServiceLocator in DelegatingCaptureProbeL. If no delegate is available, create throws
 * SdkException with a decoded prefix followed by the delegate's class name. The companion object
 * holds the decoding state: a byte table and a key, both filled during static init before INSTANCE
 * is built, plus paired counters that invoke and decrypt advance modulo 128. decrypt runs a
 * 16-round block transform over pairs of ints, calling helper methods found by reflection and
 * cached in ReflectionCache.methods under fixed ids, and decodeBytes builds some of those method
 * names.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import coroutines.SdkException

import java.lang.reflect.Method


import names.ClassNameWriter

import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

import app.log.StringUtils

/**
 * Extends Lambda with arity 0 and implements Function0, so a single instance can serve as a
 * no-argument factory whose invoke returns the created probe.
 */
internal class ThrowingFactory : Lambda<Any>(0), Function0<Any> {
    /**
     * The value from getSupplier is cast straight to CaptureDelegate. A null result takes the
     * throwing path, and a value of another type fails the cast with ClassCastException.
     */
    fun create(): CaptureProbeL {
        val supplied = ServiceLocator.getSupplier(Reflection.getOrCreateKotlinClass(CaptureDelegate::class.java))
        if (supplied != null) {
            val delegate = supplied as CaptureDelegate
            return DelegatingCaptureProbeL(delegate)
        }
        // This failure path never returns: the message is decrypt's output followed by the class
        // name that ClassNameWriter appends to builder, and SdkException is always thrown.
        val type = CaptureDelegate::class.java
        val builder = StringBuilder()
        ClassNameWriter.appendName(type, builder)
        val encoded = intArrayOf()
        val length = 28 - Gravity.getAbsoluteGravity(0, 0)
        val out = arrayOfNulls<Any>(1)
        decrypt(encoded, length, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * Each call sets initState to (initSeed + 57) mod 128, and the parity of that sum picks the
     * branch. Both branches start with create, so a missing delegate surfaces as SdkException
     * before anything else in the branch runs.
     */
    override fun invoke(): Any {
        val i = initSeed + 57
        initState = i % 128
        val result: CaptureProbeL
        if ((if (i % 2 == 0) 62 else 18) != 62) {
            result = create()
        } else {
            result = create()
            val trap = 13 / 0
        }
        return result
    }

    companion object {
        /**
         * Set by initByteTable; decodeBytes reads it to produce the reflective method names used
         * in decrypt.
         */
        private var byteTable: ByteArray? = null
        private var byteTableSeed = 0
        /**
         * Set by initKey. decrypt reads it twice and maps each entry through the reflective
         * int-to-int method cached under 317792223. The first mapping fixes keyLength, and the
         * second supplies the round keys.
         */
        private var cipherKey: IntArray? = null
        /**
         * These counters are advanced as value plus a constant, mod 128, inside decrypt and
         * invoke, and their parity chooses between branches. They live in the companion, so every
         * call and every instance shares them.
         */
        private var branchSeed = 0
        private var branchState = 0
        private var initSeed = 0
        private var initState = 0

        @JvmField
        val INSTANCE: ThrowingFactory

        /**
         * initByteTable and initKey run before INSTANCE is created, so the table and key exist
         * before any factory call can reach decrypt.
         */
        init {
            initByteTable()
            branchSeed = 0
            branchState = 1
            initSeed = 0
            initState = 1
            initKey()
            INSTANCE = ThrowingFactory()
            // Worked value: initState was just set to 1, so i is 106 and initSeed becomes 106.
            // Because 106 is even, the check yields 56, not 28, and static init finishes without
            // throwing.
            val i = initState + 105
            initSeed = i % 128
            if ((if (i % 2 != 0) 28 else 56) == 28) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initKey() {
            cipherKey = intArrayOf()
        }

        @JvmStatic
        fun initByteTable() {
            byteTable = byteArrayOf()
            // byteTableSeed is only written here; decodeBytes does not read it.
            byteTableSeed = 46
        }

        // Decodes an obfuscated string into out[0] using a block cipher keyed by cipherKey.
        private fun decrypt(input: IntArray, length: Int, out: Array<Any?>) {
            // state carries left, right and position across the rounds, and the reflective helpers
            // receive state itself as arguments, so they can read and change it.
            val state = CipherState()
            val block = CharArray(4)
            // The output holds two chars per input int, one for the high 16 bits and one for the
            // low 16 bits.
            val chars = CharArray(input.size * 2)
            var key = cipherKey
            if (key != null) {
                val size = key.size
                val mapped = IntArray(size)
                for (index in 0 until size) {
                    val value = key[index]
                    val intValue = try {
                        val args = arrayOf<Any?>(value)
                        val cache = ReflectionCache.methods
                        var method = cache.get(317792223)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                51 - TextUtils.indexOf("", '0'),
                                (KeyEvent.getMaxKeyCode() shr 16) + 2123,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(b.toInt(), b1, (b1 + 1).toByte().toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = intValue
                }
                key = mapped
            }
            // Both passes produce arrays the size of cipherKey, so keyLength equals that size. The
            // rounds index roundKeys up to 17, so the key needs at least 18 entries.
            val keyLength = key!!.size
            val roundKeys = IntArray(keyLength)
            // The second pass repeats the reflective mapping into a fresh array, and that array
            // becomes roundKeys. Inside the loop, branchState is read and branchSeed is written.
            var freshKey = cipherKey
            if ((if (freshKey != null) 36 else 60) != 60) {
                val source = freshKey!!
                val sourceLength = source.size
                val mapped = IntArray(sourceLength)
                var index = 0
                while ((if (index < sourceLength) 1 else 0) == 1) {
                    val branch = branchState + 73
                    branchSeed = branch % 128
                    if (branch % 2 != 0) {
                        val value = source[index]
                        val intValue = try {
                            val args = arrayOf<Any?>(value)
                            val cache = ReflectionCache.methods
                            var method = cache.get(317792223)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    52 - View.getDefaultSize(0, 0),
                                    2123 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    ExpandableListView.getPackedPositionType(0L).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b.toInt(), b1, (b1 + 1).toByte().toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(317792223, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = intValue
                        index *= 1
                    } else {
                        val value = source[index]
                        val intValue = try {
                            val args = arrayOf<Any?>(value)
                            val cache = ReflectionCache.methods
                            var method = cache.get(317792223)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    52 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                    2123 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    Color.argb(0, 0, 0, 0).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b.toInt(), b1, (b1 + 1).toByte().toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(317792223, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = intValue
                        index++
                    }
                    val after = branchState + 35
                    branchSeed = after % 128
                    val afterParity = after % 2
                }
                freshKey = mapped
            }
            System.arraycopy(freshKey!!, 0, roundKeys, 0, keyLength)
            state.position = 0
            val start = branchSeed + 65
            branchState = start % 128
            val startParity = start % 2
            // Each iteration takes the ints at position and position + 1 as one block. For
            // example, input[position] = 0x00010002 gives block[0] = char 1 and block[1] = char 2,
            // and left is then 0x00010002.
            while (true) {
                var position = state.position
                if ((if (position < input.size) 0 else 1) == 1) {
                    break
                }
                block[0] = (input[position] shr 16).toChar()
                block[1] = input[position].toChar()
                block[2] = (input[position + 1] shr 16).toChar()
                position++
                block[3] = input[position].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // roundKeys is rotated once before the rounds and once after the output is
                // written, so the key order changes from block to block.
                CipherState.rotateKey(roundKeys)
                val rounds = branchState + 99
                branchSeed = rounds % 128
                val roundsParity = rounds % 2
                // In each of the 16 rounds, left is XORed with roundKeys[round] and passed through
                // mix. The helper cached under 2090314269 combines that result with state into a
                // new value, then the halves shift: left takes the old right, and right takes the
                // new value.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mix(state.left)
                    val intValue = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val cache = ReflectionCache.methods
                        var method = cache.get(2090314269)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 46,
                                1939 - (Process.myTid() shr 22),
                                (TextUtils.indexOf("", "", 0, 0) + 61820).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(b.toInt(), b1, b1.toShort(), name)
                            method = type.getMethod(
                                name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            cache.put(2090314269, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = intValue
                }
                // After the rounds the halves are swapped back, right is XORed with roundKeys[16]
                // and left with roundKeys[17], and each half is split into two chars.
                val left = state.left
                state.left = state.right
                val swapped = state.left
                state.right = left
                val right = left xor roundKeys[16]
                state.right = right
                val newLeft = roundKeys[17] xor swapped
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                CipherState.rotateKey(roundKeys)
                // Chars are written from offset * 2, so state.position counts ints. A block
                // starting at int 4, for example, fills chars 8 through 11.
                val offset = state.position
                chars[offset * 2] = block[0]
                chars[offset * 2 + 1] = block[1]
                chars[offset * 2 + 2] = block[2]
                chars[offset * 2 + 3] = block[3]
                // Only this helper, cached under -354853043, receives state in a way that can
                // change state.position. The loop's progress toward input.size therefore depends
                // on this call.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methods
                    var method = cache.get(-354853043)
                    if (method == null) {
                        val classId = (Process.myTid() shr 22) + 61
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            classId,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 3289,
                            (43519 - TextUtils.indexOf("", "")).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-354853043, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the result, whatever the size of chars.
            out[0] = String(chars, 0, length)
        }

        // Builds a string from the byte table; used for reflective method names.
        private fun decodeBytes(offset: Int, count: Byte, seed: Short, out: Array<Any?>) {
            // The first byte is 118 - 3 * seed, and each later byte subtracts the next table entry
            // from the previous one. The string has 2 * count + 1 bytes, so count 2 gives five
            // bytes built from four table reads starting at index offset * 3 + 4.
            var value = 118 - seed * 3
            val size = count * 2 + 1
            var index = offset * 3 + 4
            val table = byteTable
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            // If the table is null, index and value are shifted before the loop. When last is 0
            // the loop returns after the first byte without reading the table.
            if (table == null) {
                index++
                position = -1
                value = -last + value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Uses the String(bytes, hibyte) constructor with hibyte 0, so each byte
                    // becomes one char whose upper 8 bits are zero.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val next = table!![index]
                index++
                value = -next + value
            }
        }
    }
}
