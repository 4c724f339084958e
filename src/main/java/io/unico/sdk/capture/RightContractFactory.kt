/*
 * Supplies a RightImpl that pairs the FilterSource resolved from ServiceLocator with a fresh
 * ExtraData. Without a FilterSource, create throws SdkException whose message joins
 * decryptString's output with FilterSource's qualified name. decryptString treats its input as
 * two-char blocks and runs sixteen rounds on each block. Each round updates both halves through a
 * reflected helper that takes shifted values, a running delta and per-half keys. As in the sibling
 * factories, the Methods are cached in ReflectionCache and the companion's counters are shared
 * static state.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class RightContractFactory : Lambda<RightContract>(0), () -> RightContract {

    companion object {
        // 0xfcc25b32ffb13905 as a signed long
        private const val MASK = -0x33da4cd004ec6fbL

        private var keyBytes: ByteArray? = null
        private var keyLength = 0
        /**
         * secondMaskKey/firstMaskKey feed the shl 4 term of the rounds, and
         * firstRoundKey/secondRoundKey go to the helper as its fourth argument; initKeys sets all
         * four.
         */
        private var secondMaskKey = '\u0000'
        private var secondRoundKey = '\u0000'
        private var firstMaskKey = '\u0000'
        private var firstRoundKey = '\u0000'
        /**
         * cursorA changes along decryptString, but cursorB is written only in init, so it stays 1.
         */
        private var cursorA = 0
        private var cursorB = 0
        private var stateGuardA = 0
        private var stateGuardB = 0

        @JvmField
        val instance: RightContractFactory

        /**
         * Keys are set before instance is created; stateGuardA ends at 80, which invoke reads.
         */
        init {
            keyLength = 0
            initKeyBytes()
            cursorA = 0
            cursorB = 1
            stateGuardA = 0
            stateGuardB = 1
            initKeys()
            instance = RightContractFactory()
            stateGuardA = (stateGuardB + 79) % 128
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyLength = 249
        }

        @JvmStatic
        fun initKeys() {
            secondRoundKey = '\u89e8'
            secondMaskKey = '\u6e16'
            firstMaskKey = '\u3136'
            firstRoundKey = '\u88c8'
        }

        /**
         * Returns 1 - 4*count bytes as ISO-8859-1. The first byte is start + 99, and each later
         * byte adds the next keyBytes entry, starting at index offset*2 + 4. With count 0 it
         * returns just the byte start + 99.
         */
        private fun decodeBytes(start: Byte, count: Short, offset: Short): String {
            var value = start + 99
            val bytes = keyBytes
            val length = 1 - count * 4
            var position = offset * 2 + 4
            val decoded = ByteArray(length)
            var i = 0
            // When keyBytes is null, the first byte is shifted by length and the read position
            // moves one further.
            if (bytes == null) {
                position++
                value += length
                i = 0
            }
            while (true) {
                val next = i + 1
                decoded[i] = value.toByte()
                if (next == length) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val b = bytes!![position]
                position++
                value += b
                i = next
            }
        }

        /** Decodes an obfuscated string literal. */
        private fun decryptString(encrypted: String?, length: Int): String {
            // Since cursorB stays 1, step is always 110, which is even, so the block branch below
            // is the one taken.
            val step = cursorB + 109
            cursorA = step % 128
            if (step % 2 == 0) {
                val chars: CharArray?
                if (encrypted != null) {
                    chars = encrypted.toCharArray()
                    cursorA = (cursorB + 49) % 128
                } else {
                    chars = null
                }
                val state = CipherState()
                val output = CharArray(chars!!.size)
                state.position = 0
                val block = CharArray(2)
                // Each iteration reads chars at state.position and the index after it, so both
                // must be in range; state.position moves only through the advance helper.
                while (state.position < chars.size) {
                    cursorA = (cursorB + 83) % 128
                    var position = state.position
                    block[0] = chars[position]
                    position++
                    block[1] = chars[position]
                    // delta starts at 58224 and drops by 40503 each round as a plain Int: round 1
                    // uses 17721, round 2 uses -22782, and it ends at -589824 after sixteen
                    // rounds.
                    var delta = 58224
                    var round = 0
                    while (round < 16) {
                        val right = block[1]
                        // The left half is mixed as (left + delta) XOR (left shl 4 + unmasked
                        // key), and left ushr 5 goes to the helper separately; the helper's char
                        // becomes the new right half.
                        val mixedLeft = (block[0].code + delta) xor
                                ((block[0].code shl 4) + (firstMaskKey.code.toLong() xor MASK).toInt().toChar().code)
                        val shiftedLeft = block[0].code ushr 5
                        val roundKey = firstRoundKey
                        val newRight: Char = try {
                            val methodCache = ReflectionCache.methodCache
                            var roundMethod = methodCache[622510083]
                            if (roundMethod == null) {
                                val classArg = 44 - Color.argb(0, 0, 0, 0)
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val cls = ReflectionCache.loadClass(
                                    classArg,
                                    518 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                                    (TextUtils.indexOf("", '0') + 1).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val intType = Int::class.javaPrimitiveType
                                roundMethod = cls.getMethod(
                                    decodeBytes(first, first.toShort(), first.toShort()),
                                    intType, intType, intType, intType
                                )
                                methodCache[622510083] = roundMethod
                            }
                            (roundMethod as Method).invoke(null, right.code, mixedLeft, shiftedLeft, roundKey.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        block[1] = newRight
                        val left = block[0]
                        // This second half-round uses the right half just updated, so the two
                        // halves in a round must stay in this order.
                        val mixedRight = (block[1].code + delta) xor
                                ((block[1].code shl 4) + (secondMaskKey.code.toLong() xor MASK).toInt().toChar().code)
                        val shiftedRight = block[1].code ushr 5
                        val secondKey = secondRoundKey
                        val newLeft: Char = try {
                            val methodCache = ReflectionCache.methodCache
                            var roundMethod = methodCache[622510083]
                            if (roundMethod == null) {
                                val classArg = (ViewConfiguration.getEdgeSlop() shr 16) + 44
                                val maxVolume = AudioTrack.getMaxVolume()
                                val cls = ReflectionCache.loadClass(
                                    classArg,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 516,
                                    Drawable.resolveOpacity(0, 0).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val intType = Int::class.javaPrimitiveType
                                roundMethod = cls.getMethod(
                                    decodeBytes(first, first.toShort(), first.toShort()),
                                    intType, intType, intType, intType
                                )
                                methodCache[622510083] = roundMethod
                            }
                            (roundMethod as Method).invoke(null, left.code, mixedRight, shiftedRight, secondKey.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        block[0] = newLeft
                        delta -= 40503
                        round++
                    }
                    val blockPosition = state.position
                    output[blockPosition] = block[0]
                    output[blockPosition + 1] = block[1]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        var advanceMethod = methodCache[1070087820]
                        if (advanceMethod == null) {
                            val cls = ReflectionCache.loadClass(
                                28 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                TextUtils.getCapsMode("", 0, 0) + 2852,
                                (25904 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val first = (keyLength and 7).toByte()
                            val second = (first - 1).toByte()
                            advanceMethod = cls.getMethod(
                                decodeBytes(first, second.toShort(), second.toShort()),
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache[1070087820] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length chars are returned, so length must not exceed the input
                // size; output holds every decoded block.
                return String(output, 0, length)
            }
            throw NullPointerException()
        }
    }

    /**
     * A new ExtraData is created on every call, so no two RightContracts built here share one.
     */
    fun create(): RightContract {
        val mode = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(FilterSource::class.java))
        if (mode != null) {
            val source = mode as FilterSource
            val data = ExtraData()
            return RightImpl(source, data)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(FilterSource::class.java).qualifiedName)
        val length = 28 - (ViewConfiguration.getLongPressTimeout() shr 16)
        throw SdkException(StringUtils.concat(decryptString("", length), builder))
    }

    /**
     * invoke never writes stateGuardA, so with the 80 left by init, step is always 121, which is
     * odd, and result comes from the first create call.
     */
    override fun invoke(): RightContract {
        val step = stateGuardA + 41
        stateGuardB = step % 128
        val result: RightContract
        if (step % 2 != 0) {
            result = create()
        } else {
            result = create()
            // throws ArithmeticException
            val trap = 80 / 0
        }
        return result
    }
}
