/*
 * Supplies a ProviderResult on demand. Invoking the instance asks ServiceLocator for a registered
 * ProviderResult and returns it; when none is registered it throws SdkException, whose message is
 * the class's qualified name followed by a string built by decodeString. The companion holds
 * shared mutable state: key bytes and three XOR key values set once in its init blocks, plus two
 * pairs of counters that are stepped modulo 128 on each call and whose parity picks a branch.
 * decodeString mixes a key and a table once per input character through methods that
 * ReflectionCache loads, caching each Method under a fixed integer key; decodeName builds those
 * methods' names.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Implements () -> Any so the instance can be passed wherever a no-argument factory is expected.
 */
internal class SettingsProvider : () -> Any {
    override fun invoke(): Any {
        // The branch depends on counter parity: with counterB at 1, step is 114, so counterA
        // becomes 114 and the even branch returns provide(); an odd step calls provide() and then
        // throws NullPointerException.
        val step = counterB + 113
        counterA = step % 128
        if (step % 2 == 0) {
            return provide()
        }
        provide()
        throw NullPointerException()
    }

    /**
     * Continuing the trace, counterA 114 gives step 127, so counterB becomes 127 and the odd path
     * resolves normally.
     */
    fun provide(): ProviderResult {
        val step = counterA + 13
        counterB = step % 128
        if (step % 2 == 0) {
            ServiceLocator.resolve(ProviderResult::class)
            throw ArithmeticException("/ by zero")
        }
        // A registered instance is cast and returned. A null result falls through to building the
        // SdkException message.
        val resolved = ServiceLocator.resolve(ProviderResult::class)
        if (resolved != null) {
            val result = resolved as ProviderResult
            // A successful lookup advances counterB once more, by counterA + 37 modulo 128.
            val next = counterA + 37
            counterB = next % 128
            return result
        }
        val builder = StringBuilder().append(ProviderResult::class.qualifiedName)
        // Shifting right by 16 bits leaves zero for any tap timeout below 65536.
        val seed = ViewConfiguration.getTapTimeout() shr 16
        val xorSeed = (19994 - KeyEvent.getDeadChar(0, 0)).toChar()
        val args = arrayOfNulls<Any>(1)
        // The decoded text arrives in args[0] and is appended after the qualified class name.
        decodeString(seed, "", "", "", xorSeed, args)
        throw SdkException(builder.append(args[0] as String).toString())
    }

    companion object {

        /**
         * Read by decodeName, which steps through these bytes, and by decodeString, which takes a
         * method-name length from their count.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0

        /**
         * decodeString XORs each of these with the same 64-bit constant, then folds them into
         * every output character.
         */
        private var xorKeyInt = 0
        private var xorKeyLong = 0L
        private var xorKeyChar = '\u0000'

        /**
         * slotA and slotB are stepped only by decodeString; counterA and counterB are shared by
         * invoke, provide and the second init block.
         */
        private var slotA = 0
        private var slotB = 1
        private var counterA = 0
        private var counterB = 1

        /**
         * Companion init blocks run in textual order, so the keys are set before INSTANCE is built
         * and before the counters are stepped below.
         */
        init {
            initKeyBytes()
            initXorKeys()
        }

        @JvmField
        val INSTANCE = SettingsProvider()

        init {
            // With counterA at 0, step is 1, counterB becomes 1 and the odd step skips the throw.
            val step = counterA + 1
            counterB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 129
        }

        @JvmStatic
        fun initXorKeys() {
            xorKeyChar = '\uf159'
            xorKeyInt = -141954727
            xorKeyLong = -4105375444890105619L
        }

        // Builds a method name from the key bytes and stores it in args[0].
        private fun decodeName(seedX: Short, seedY: Byte, length: Short, args: Array<Any?>) {
            // The name has length * 4 + 1 characters. The first character is 116 - seedX; each
            // later one adds the next key byte, starting after index 3 - seedY * 4. With length 0
            // the loop stores a single character and returns before reading keyData.
            val iterations = length * 4 + 1
            var keyIndex = 3 - seedY * 4
            val keyData = keyBytes
            var nameChar = 116 - seedX
            val output = ByteArray(iterations)
            var i = 0
            // With no key array, the starting value is shifted by the character count.
            if (keyData == null) {
                nameChar += iterations
            }
            while (true) {
                val next = i + 1
                output[i] = nameChar.toByte()
                if (next == iterations) {
                    // Masking with 0xff maps each byte to 0–255 instead of a sign-extended
                    // negative char.
                    args[0] = String(CharArray(iterations) { (output[it].toInt() and 0xff).toChar() })
                    return
                }
                keyIndex++
                nameChar += keyData!![keyIndex]
                i = next
            }
        }

        // Decodes an obfuscated string and stores it in args[0].
        private fun decodeString(seed: Int, tableSource: String?, encoded: String?, keySource: String?, xorSeed: Char, args: Array<Any?>) {
            val keyChars = keySource?.toCharArray()
            val encodedChars: CharArray?
            if (encoded != null) {
                val step = slotA + 113
                slotB = step % 128
                // The parity of slotA + 113 decides whether the conversion completes or throws.
                if (step % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                encodedChars = encoded.toCharArray()
            } else {
                encodedChars = null
            }
            val tableChars: CharArray?
            if (tableSource != null) {
                val step = slotB + 95
                slotA = step % 128
                if (step % 2 != 0) {
                    tableSource.toCharArray()
                    throw NullPointerException()
                }
                tableChars = tableSource.toCharArray()
            } else {
                tableChars = null
            }
            // DecodeState carries the loop index and a hint value, which the reflectively called
            // methods read and write.
            val state = DecodeState()
            val keyLength = keyChars!!.size
            val key = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val table = CharArray(tableLength)
            System.arraycopy(keyChars, 0, key, 0, keyLength)
            System.arraycopy(tableChars, 0, table, 0, tableLength)
            // Only the first key character is XORed with xorSeed, and only table[2] is shifted by
            // seed. The inputs are private copies, so these changes never reach the caller.
            key[0] = (key[0].code xor xorSeed.code).toChar()
            table[2] = (table[2].code + seed).toChar()
            val outputLength = encodedChars!!.size
            val output = CharArray(outputLength)
            state.index = 0
            while (state.index < outputLength) {
                slotA = (slotB + 83) % 128
                val cache = ReflectionCache.methodCache
                val firstIndex: Int
                val secondIndex: Int
                try {
                    // Each Method is looked up once and reused on later characters and later
                    // calls.
                    var first = cache[1701627852]
                    if (first == null) {
                        val type = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 27,
                            2012 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (33769 - KeyEvent.normalizeMetaState(0)).toChar()
                        ) as Class<*>
                        // The name length comes from keyBytes' count, so a lookup on this path
                        // needs keyBytes to be non-null.
                        val lengthByte = keyBytes!!.size.toByte()
                        val offsetByte = (lengthByte - 4).toByte()
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(lengthByte.toShort(), offsetByte, offsetByte.toShort(), nameArgs)
                        first = type.getMethod(nameArgs[0] as String, Any::class.java)
                        cache[1701627852] = first
                    }
                    // Returns an index into table for this step, computed from the state.
                    firstIndex = (first as Method).invoke(null, state) as Int
                    var second = cache[1686150497]
                    if (second == null) {
                        val type = ReflectionCache.loadClass(
                            Color.alpha(0) + 55,
                            (KeyEvent.getMaxKeyCode() shr 16) + 1092,
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>
                        val lengthByte = 0.toByte()
                        val offsetByte = lengthByte
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(lengthByte.toShort(), offsetByte, offsetByte.toShort(), nameArgs)
                        second = type.getMethod(nameArgs[0] as String, Any::class.java)
                        cache[1686150497] = second
                    }
                    secondIndex = (second as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions; rethrowing the cause lets callers see
                    // the original exception.
                    throw e.cause ?: e
                }
                // state.index % 4 cycles through the first four key characters only.
                val mixedFirst = key[state.index % 4].code * 32718
                val tableCharFirst = table[firstIndex]
                try {
                    var update = cache[1798546916]
                    if (update == null) {
                        val type = ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 28,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2522,
                            (KeyEvent.getDeadChar(0, 0) + 5643).toChar()
                        ) as Class<*>
                        val lengthByte = 3.toByte()
                        val offsetByte = (lengthByte - 3).toByte()
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(lengthByte.toShort(), offsetByte, offsetByte.toShort(), nameArgs)
                        update = type.getMethod(
                            nameArgs[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[1798546916] = update
                    }
                    (update as Method).invoke(null, state, mixedFirst, tableCharFirst.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // secondIndex selects a key slot, while table is read again at firstIndex.
                val mixedSecond = key[secondIndex].code * 32718
                val tableCharSecond = table[firstIndex]
                val mixedChar: Char
                try {
                    var mix = cache[44862285]
                    if (mix == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val cpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            27 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 2439,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val lengthByte = 2.toByte()
                        val offsetByte = (lengthByte - 2).toByte()
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(lengthByte.toShort(), offsetByte, offsetByte.toShort(), nameArgs)
                        mix = type.getMethod(
                            nameArgs[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[44862285] = mix
                    }
                    mixedChar = (mix as Method).invoke(null, mixedSecond, tableCharSecond.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back into table and key makes each later character depend on every
                // earlier one, so characters must be processed in order.
                table[secondIndex] = mixedChar
                key[secondIndex] = state.hint
                val position = state.index
                val encodedChar = encodedChars[position]
                // The output character is the updated key character XOR the encoded character XOR
                // the three stored keys. Each key is unmasked with the same constant, and the int
                // and char keys are narrowed before folding in.
                output[position] = ((key[secondIndex].code xor encodedChar.code).toLong()
                        xor (xorKeyLong xor 0xb3507951f789f159uL.toLong())
                        xor (xorKeyInt.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong()
                        xor (xorKeyChar.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong()
                        ).toInt().toChar()
                state.index = position + 1
            }
            val result = String(output)
            // After the loop, slotA is set to slotB + 49 modulo 128.
            slotA = (slotB + 49) % 128
            args[0] = result
        }
    }
}
