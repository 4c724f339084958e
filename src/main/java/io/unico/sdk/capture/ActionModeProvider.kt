/*
 * Resolves the registered TextResultSource from ServiceLocator and serves as a lazy initializer
 * through Function0, so callers can pass INSTANCE straight to `lazy`. When nothing is registered
 * it throws SdkException, whose message is text from decrypt followed by the class's qualified
 * name. decrypt works on pairs of chars over 16 rounds. Each half of a pair is updated by a method
 * found through reflection and cached in ReflectionCache.methods under an integer key. A second
 * reflected method advances the shared CipherState cursor. decodeMethodName supplies the names
 * used for those lookups.
 */
package io.unico.sdk.capture

import app.log.StringUtils

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration

import java.lang.reflect.Method

import coroutines.SdkException

import kotlin.jvm.internal.Reflection

internal class ActionModeProvider : Function0<TextResultSource> {

    companion object {
        private val methodNameBytes = ByteArray(0)
        private val secondRoundKey = '\u3c87'
        private val secondMaskKey = '\uec18'
        private val firstMaskKey = '\u1219'
        private val firstRoundKey = '\u5f59'
        /**
         * Each mask key is XORed with this 64-bit value, and only the low 16 bits survive the
         * later `.toInt().toChar()`.
         */
        private val KEY_MASK = 0xfcc25b32ffb13905uL.toLong()

        @JvmField
        val INSTANCE = ActionModeProvider()

        // Decrypts the text two chars at a time over 16 rounds; the round and advance steps are looked up by reflection
        private fun decrypt(encrypted: String, length: Int): String {
            val chars = encrypted.toCharArray()
            // Only the reflected advance method moves cursor.index, so the loop below ends only if
            // that call moves the index forward.
            val cursor = CipherState()
            val result = CharArray(chars.size)
            cursor.index = 0
            val block = CharArray(2)
            // The input is read two chars per step, so its length must be even or chars[start + 1]
            // goes out of bounds.
            while (cursor.index < chars.size) {
                val start = cursor.index
                block[0] = chars[start]
                block[1] = chars[start + 1]
                // sum resets for every pair and drops by 40503 each round: 58224, then 17721, then
                // -22782, and so on.
                var sum = 58224
                try {
                    for (round in 0 until 16) {
                        val right = block[1]
                        // The left half is mixed with sum and with itself shifted left by 4, plus
                        // the low 16 bits of firstMaskKey XOR KEY_MASK.
                        val mixedLeft = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (firstMaskKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                        val shiftedLeft = block[0].code ushr 5
                        val cache = ReflectionCache.methods
                        // On a cache miss, the class is loaded with arguments computed from
                        // platform calls, and the method with four Int parameters is looked up and
                        // cached.
                        var roundMethod = cache[622510083]
                        if (roundMethod == null) {
                            val classId = 44 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val minVolume = AudioTrack.getMinVolume()
                            val roundClass = ReflectionCache.loadClass(
                                classId,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 517,
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            ) as Class<*>
                            roundMethod = roundClass.getMethod(
                                decodeMethodName(0, 0, 0),
                                Int::class.java,
                                Int::class.java,
                                Int::class.java,
                                Int::class.java
                            )
                            cache.put(622510083, roundMethod)
                        }
                        // The reflected method's result, cast to Char, replaces the right half.
                        block[1] = (roundMethod as Method).invoke(
                            null, right.code, mixedLeft, shiftedLeft, firstRoundKey.code
                        ) as Char

                        val left = block[0]
                        val mixedRight = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (secondMaskKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                        val shiftedRight = block[1].code ushr 5
                        // This reads the same key the first step has already filled, so the same
                        // reflected method updates both halves.
                        var secondMethod = cache[622510083]
                        if (secondMethod == null) {
                            val classId = 44 - Color.red(0)
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            val friction = ViewConfiguration.getScrollFriction()
                            val roundClass = ReflectionCache.loadClass(
                                classId,
                                (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 516,
                                (1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            secondMethod = roundClass.getMethod(
                                decodeMethodName(0, 0, 0),
                                Int::class.java,
                                Int::class.java,
                                Int::class.java,
                                Int::class.java
                            )
                            cache.put(622510083, secondMethod)
                        }
                        // The left half is replaced here, so each round updates the right half
                        // first and then the left half.
                        block[0] = (secondMethod as Method).invoke(
                            null, left.code, mixedRight, shiftedRight, secondRoundKey.code
                        ) as Char
                        sum -= 40503
                    }
                    val position = cursor.index
                    // The finished pair is written at the cursor's current position before the
                    // advance call moves it.
                    result[position] = block[0]
                    result[position + 1] = block[1]

                    val cache = ReflectionCache.methods
                    // The advance method takes two Object parameters and is cached under its own
                    // key; it receives the cursor for both.
                    var advanceMethod = cache[1070087820]
                    if (advanceMethod == null) {
                        val advanceClass = ReflectionCache.loadClass(
                            -16777188 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 2852,
                            (TextUtils.getTrimmedLength("") + 25905).toChar()
                        ) as Class<*>
                        advanceMethod = advanceClass.getMethod(
                            decodeMethodName(0, 1, 0),
                            Any::class.java,
                            Any::class.java
                        )
                        cache.put(1070087820, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    // This unwraps the InvocationTargetException from Method.invoke so the
                    // reflected method's own exception propagates; with no cause, the original is
                    // rethrown.
                    throw e.cause ?: e
                }
            }
            // result is sized to the input, so `length` must not exceed the input length; only
            // that prefix is returned.
            return String(result, 0, length)
        }

        // Builds the name of a reflected method from the seed values
        private fun decodeMethodName(offsetSeed: Int, base: Int, lengthSeed: Int): String {
            val source = methodNameBytes
            // For the calls in decrypt, lengthSeed is 0, so size is 1 and the loop returns at once
            // without reading methodNameBytes. The one char has code base + 99, so base 0 and base
            // 1 give different names.
            var value = base + 99
            var offset = 4 - offsetSeed * 4
            val size = 1 - lengthSeed * 3
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // each byte becomes the low half of a char
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                val step = source[offset]
                offset++
                value += step
            }
        }
    }

    fun resolve(): TextResultSource {
        // A non-null entry from ServiceLocator is returned as is, after a cast.
        val instance = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(TextResultSource::class.java))
        if (instance != null) {
            return instance as TextResultSource
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(TextResultSource::class.java).qualifiedName)
        val message = decrypt("", Gravity.getAbsoluteGravity(0, 0) + 28)
        // The decrypted text comes first and the qualified name of TextResultSource follows it.
        throw SdkException(StringUtils.concat(message, builder))
    }

    override fun invoke(): TextResultSource {
        // `lazy` calls this once, on first access, so later reads reuse the resolved source.
        return resolve()
    }
}
