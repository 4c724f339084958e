/*
 * Resolves a registered DestroyHolder through ServiceLocator and returns it wrapped in a
 * ResultWrapper, exposing that lookup as a zero-argument function through the shared INSTANCE.
 * When the lookup returns null, the error message is built from text produced by decryptText,
 * joined with the holder's class name. decryptText first maps every keySchedule entry through a
 * reflectively loaded int-to-int method. It then runs a 16-round keyed transform over pairs of
 * ints to produce characters. decodeName supplies the names used for those reflective lookups, and
 * the companion's counters change on each call as shared mutable state.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import names.ClassNameWriter
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

/**
 * Extends Lambda with arity 0, so callers can treat INSTANCE as a plain Function0 whose invoke
 * performs the lookup.
 */
internal class SecureServiceProvider() : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Both counters stay in 0..127 because of the modulo; for example, with invokeCounter 0
        // the step is 43 and invokeState becomes 43.
        val step = invokeCounter + 43
        invokeState = step % 128
        val result = resolveResult()
        // Continuing that example, 43 + 119 = 162, so invokeCounter becomes 34; the counters do
        // not affect the returned result.
        val next = invokeState + 119
        invokeCounter = next % 128
        return result;
    }

    /**
     * Returns the located DestroyHolder inside a ResultWrapper, or throws SdkException if
     * ServiceLocator has nothing registered for that KClass.
     */
    fun resolveResult(): DestroyResult {
            val provider = ServiceLocator.find(Reflection.getOrCreateKotlinClass(DestroyHolder::class.java)) ?: run {
                val classReference: StringBuilder = StringBuilder();
                // Writes the holder's class name into the builder so the exception message names
                // the missing type.
                ClassNameWriter.write(DestroyHolder::class.java, classReference);
                val blocks = intArrayOf()
                val length = 28 - TextUtils.indexOf("", "")
                val decoded = arrayOfNulls<Any>(1)
                // decryptText writes its result into decoded[0], which becomes the first part of
                // the exception message.
                decryptText(blocks, length, decoded)
                val codename = decoded[0] as String;
                throw SdkException(StringUtils.combine(codename, classReference));
            }
            // The cast throws ClassCastException if the registered object is not a DestroyHolder.
            return ResultWrapper(provider as DestroyHolder);
    }

    companion object {
        /**
         * Byte source that decodeName reads from when it needs more than one byte.
         */
        private var cipherBytes: ByteArray? = null
        private var cipherSeed: Int = 0
        /**
         * Key array that decryptText maps through a reflected method on every call; decryptText
         * never writes back to this field.
         */
        private var keySchedule: IntArray? = null
        /**
         * decryptCounter and decryptState are updated modulo 128 inside decryptText, but no
         * returned value depends on them.
         */
        private var decryptCounter: Int = 0
        private var decryptState: Int = 0
        private var invokeCounter: Int = 0
        private var invokeState: Int = 0

        @JvmField
        val INSTANCE: SecureServiceProvider

        /**
         * initCipherBytes runs before INSTANCE is created, so the cipher fields are set before any
         * invoke can reach decryptText.
         */
        init {
            initCipherBytes()
            decryptCounter = 0
            decryptState = 1
            invokeCounter = 0
            invokeState = 1
            initKeySchedule()
            INSTANCE = SecureServiceProvider()
            // invokeCounter is 0 here, so step is 119 and invokeState starts at 119; because 119
            // is odd, the branch body does not run.
            val step = invokeCounter + 119
            invokeState = step % 128
            if (step % 2 == 0) {
                @Suppress("UNUSED_VARIABLE", "DIVISION_BY_ZERO")
                val unused = 18 / 0
            }
        }

        @JvmStatic
        fun initKeySchedule() {
            // Calling this again replaces the key array, so the next decryptText call works from
            // the new one.
            keySchedule = intArrayOf()
        }

        @JvmStatic
        fun initCipherBytes() {
            // Resets both the byte source and cipherSeed together; cipherSeed is not read anywhere
            // else in this class.
            cipherBytes = byteArrayOf()
            cipherSeed = 224
        }

        // Decrypts packed int blocks with the key schedule into a string of the given length.
        private fun decryptText(blocks: IntArray, textLength: Int, out: Array<Any?>) {
            // Holds the block cursor (index) and the two 32-bit halves (left, right) that are
            // shared with the reflected calls below.
            val state = CipherState()
            val block = CharArray(4)
            // Each input int yields two 16-bit chars, so the buffer holds twice as many chars as
            // there are blocks.
            val chars = CharArray(blocks.size * 2)
            // The first pass builds a mapped copy of the key schedule, but only its size is used
            // later, as keyCount.
            var keys = keySchedule
            if (keys != null) {
                val first = decryptCounter + 113
                decryptState = first % 128
                val size = keys.size
                val resolved = IntArray(size)
                var index = 0
                while (index < size) {
                    val step = decryptCounter + 125
                    decryptState = step % 128
                    if (step % 2 == 0) {
                        val key = keys[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            // Both branches share cache slot 317792223, so the method is loaded
                            // and resolved once and then reused by every later call.
                            var method = cache[317792223]
                            if (method == null) {
                                val nanos = SystemClock.elapsedRealtimeNanos()
                                val type = ReflectionCache.loadClass(
                                    53 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1),
                                    2123 - (ViewConfiguration.getTapTimeout() shr 16),
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                // With count 0, decodeName produces a one-character name and
                                // returns before it reads cipherBytes.
                                decodeName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte(), name)
                                // Looks up a public method that takes a single primitive int; if
                                // none exists, NoSuchMethodException is rethrown by the catch
                                // below.
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps the callee's exception, so its cause is rethrown in
                            // place of the wrapper; errors with no cause are rethrown as they are.
                            throw e.cause ?: e
                        }
                        resolved[index] = value
                        index /= 1
                    } else {
                        val key = keys[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    51 - TextUtils.indexOf("", '0', 0),
                                    2123 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        resolved[index] = value
                        index++
                    }
                }
                keys = resolved
            }
            // If keySchedule is null, keys is still null here and the !! throws
            // NullPointerException.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            // The second pass repeats the same element-by-element mapping, and its result is what
            // actually supplies the round keys.
            var freshKeys = keySchedule
            if (freshKeys != null) {
                val count = freshKeys.size
                val resolved = IntArray(count)
                var index = 0
                while (index < count) {
                    val step = decryptCounter + 27
                    decryptState = step % 128
                    if (step % 2 != 0) {
                        val key = freshKeys[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val nanos = SystemClock.elapsedRealtimeNanos()
                                val type = ReflectionCache.loadClass(
                                    53 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1),
                                    2123 - Gravity.getAbsoluteGravity(0, 0),
                                    KeyEvent.normalizeMetaState(0).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        resolved[index] = value
                        index++
                    } else {
                        val key = freshKeys[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    51 - TextUtils.lastIndexOf("", '0', 0),
                                    android.os.Process.getGidForName("") + 2124,
                                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        resolved[index] = value
                        index %= 1
                    }
                }
                freshKeys = resolved
            }
            // Both arrays come from keySchedule and have the same length, so all keyCount mapped
            // keys are copied into roundKeys.
            System.arraycopy(freshKeys, 0, roundKeys, 0, keyCount)
            state.index = 0
            // The loop stops only when state.index is no longer below blocks.size; in this loop,
            // state is changed only through calls that receive it.
            while (true) {
                var position = state.index
                if (position < blocks.size) {
                    val step = decryptState + 13
                    decryptCounter = step % 128
                    // Each block reads blocks[position] and blocks[position + 1], so an odd number
                    // of ints would overrun the array on the final block.
                    block[0] = (blocks[position] shr 16).toChar()
                    block[1] = blocks[position].toChar()
                    block[2] = (blocks[position + 1] shr 16).toChar()
                    position++
                    block[3] = blocks[position].toChar()
                    // Rebuilds the 32-bit halves from the chars; for example, chars 0x0041 and
                    // 0x0042 give 0x00410042.
                    state.left = (block[0].code shl 16) + block[1].code
                    state.right = (block[2].code shl 16) + block[3].code
                    // reverseKeys is applied to roundKeys before the rounds and applied again
                    // after the block.
                    CipherState.reverseKeys(roundKeys)
                    // Each round XORs left with the next key and derives a mixed value from it;
                    // the reflected call then combines state and that value into the new right
                    // half, and the old right half becomes left.
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        val mixed = CipherState.roundFunction(state.left)
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            // Uses a separate cache slot from the key mapping, because this method
                            // has a different name and a four-parameter signature.
                            var method = cache[2090314269]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0) + 46,
                                    1939 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                    (Color.blue(0) + 61820).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                // Passes seed -minusOne, which is 1, so this name differs from the
                                // one decoded for the key mapping.
                                decodeName(zero.toShort(), minusOne.toInt(), (-minusOne).toByte(), name)
                                method = type.getMethod(
                                    name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java
                                )
                                cache[2090314269] = method
                            }
                            (method as Method).invoke(null, state, mixed, state, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = value
                    }
                    // Swaps the halves back after round 16, then XORs them with roundKeys[16] and
                    // [17]; roundKeys therefore needs at least 18 entries.
                    val left = state.left
                    val right = state.right
                    state.left = right
                    state.right = left
                    val newRight = left xor roundKeys[16]
                    state.right = newRight
                    val newLeft = roundKeys[17] xor right
                    state.left = newLeft
                    // Unsigned shifts split each half into its high and low 16-bit chars,
                    // reversing the packing done at the start of the block.
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    CipherState.reverseKeys(roundKeys)
                    val slot = state.index
                    // Four chars are written at offset slot * 2, which matches the
                    // two-chars-per-int layout of the chars buffer.
                    chars[slot * 2] = block[0]
                    chars[slot * 2 + 1] = block[1]
                    chars[slot * 2 + 2] = block[2]
                    chars[slot * 2 + 3] = block[3]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-354853043]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val first = 61 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            val second = 3288 - TextUtils.lastIndexOf("", '0', 0)
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ReflectionCache.loadClass(
                                first, second,
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43519).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-354853043] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    continue
                }
                // textLength must not exceed chars.size, or the String constructor throws; any
                // trailing chars beyond it are dropped.
                out[0] = String(chars, 0, textLength)
                return
            }
        }

        // Decodes a reflected method name from the cipher bytes.
        private fun decodeName(count: Short, offset: Int, seed: Byte, out: Array<Any?>) {
            // The output length is 1 - 2 * count, so count 0 gives a single byte and a negative
            // count gives a longer name.
            val size = 1 - count * 2
            // When cipherBytes is present, the first byte is seed * 3 + 115; otherwise it is size
            // minus position.
            var value = seed * 3 + 115
            val source = cipherBytes
            // The read position starts four past offset and advances once before each byte is
            // read.
            var position = offset + 4
            val bytes = ByteArray(size)
            var index: Int
            if (source == null) {
                value = size + -position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                position++
                if (next == size) {
                    // Each byte becomes the low half of a char, as with a zero high byte.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the running value minus the next source byte; for example, a
                // value of 10 and a byte of 3 give 7. The running value is kept as an Int and
                // truncated only when stored.
                value += -source!![position]
                index = next
            }
        }
    }
}
