/*
 * Wraps a TextLoader as a TextSource: loadText suspends on the loader and stores its result in
 * cachedText, which the text getter later returns. The companion holds shared counters and
 * decryptString, a character-mixing routine that copies its key and input strings, adjusts one
 * character of each, then walks the data string one character per step. Each step calls four
 * methods resolved by reflection through ReflectionCache, and each getter memoizes its Method
 * under a fixed integer key. All counters live in the companion, so every instance shares them.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Holds one cached string per instance; the loader is consulted only by loadText, never by the
 * text getter.
 */
class EncryptedText(private val loader: TextLoader) : TextSource {

    /**
     * Overwrites cachedText on every call, null included, so the getter reflects the most recent
     * load.
     */
    override suspend fun loadText(): String? {
        cachedText = loader.loadText()
        return cachedText
    }

    override val text: String?
        get() {
            // stateIndex is shared and only read here. At its initial 0 the counter is 27, which
            // is odd, so the throw is skipped and the getter returns cachedText.
            val counter = stateIndex + 27
            stateIndexNext = counter % 128
            val current = cachedText
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            stateIndexNext = (stateIndex + 1) % 128
            return current
        }

    /**
     * Stays null until loadText completes.
     */
    private var cachedText: String? = null

    companion object {

        /**
         * Read by decryptString. Only the Next fields are written, and the modulo keeps each
         * written value in 0..127.
         */
        private var rotatingIndex = 0
        private var rotatingIndexNext = 1

        private var stateIndex = 0
        private var stateIndexNext = 1

        /**
         * Each of these three constants is XORed with XOR_MASK inside the per-character expression
         * in decryptString.
         */
        private const val xorInt = -141954727
        private const val xorLong = 2582664487559716647L
        private const val xorChar = '\uF159'

        // Same bit pattern as 0xb3507951f789f159
        private const val XOR_MASK = -0x4CAF86AE08760EA7L

        /**
         * Decodes [key] into `output[0]`, mixing it with the prepared [xorString] and [input]
         * through reflectively resolved helpers.
         */
        @JvmStatic
        private fun decryptString(xorInt2: Int, input: String, key: String, xorString: String,
                                  charMask: Char, output: Array<Any?>) {

            // With rotatingIndex at its initial 0 the counter is 67, which is odd, so the decoding
            // branch runs.
            val counter = rotatingIndex + 67
            rotatingIndexNext = counter % 128
            val composite = if (counter % 2 != 0) {
                val keyChars = xorString.toCharArray()
                val innerCounter = rotatingIndex + 111
                rotatingIndexNext = innerCounter % 128
                val dataChars = key.toCharArray()
                val inputChars = input.toCharArray()

                // state is passed to every reflective helper and supplies the index and nextKey
                // values that the loop reads.
                val state = DecodeState()
                val keyLength = keyChars.size
                val preparedKey = CharArray(keyLength)
                val preparedInput = CharArray(inputChars.size)

                // Only these prepared copies are mutated below.
                System.arraycopy(keyChars, 0, preparedKey, 0, keyLength)
                System.arraycopy(inputChars, 0, preparedInput, 0, inputChars.size)

                // Requires at least one character in xorString and three in input, or the indexing
                // throws.
                preparedKey[0] = (preparedKey[0].code xor charMask.code).toChar()
                preparedInput[2] = (preparedInput[2].code + xorInt2.toChar().code).toChar()

                val length = dataChars.size
                val result = CharArray(length)

                state.index = 0
                // One output character per character of key, so the decoded string has key's
                // length.
                while (state.index < length) {
                    val loopCounter = rotatingIndex + 103
                    rotatingIndexNext = loopCounter % 128
                    // Reflective calls wrap failures in InvocationTargetException; rethrowing the
                    // cause surfaces the helper's own exception.
                    val keyPos = try {
                        getKeyPositionMethod().invoke(null, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val keyIndex = try {
                        getKeyIndexMethod().invoke(null, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Indexing by state.index % 4 requires preparedKey to hold at least four
                    // characters.
                    val tempKey = preparedKey[state.index % 4].code * xorBitmap
                    val inputChar = preparedInput[keyPos]
                    try {
                        getXorDecryptMethod().invoke(null, state, tempKey, inputChar.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val mixedKey = preparedKey[keyIndex].code * xorBitmap
                    val mixedChar = preparedInput[keyPos]
                    val nextChar = try {
                        getNextCharMethod().invoke(null, mixedKey, mixedChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Writing nextChar and nextKey back makes each step depend on all earlier
                    // ones, so the order of the calls above matters.
                    preparedInput[keyIndex] = nextChar
                    preparedKey[keyIndex] = state.nextKey

                    val position = state.index
                    val decodedChar = dataChars[position]
                    // The result is the low 16 bits of the XOR of the updated key char, the data
                    // char and three mask-derived terms. The toInt and toChar conversions truncate
                    // the second and third mask terms to 32 and 16 bits before widening them back.
                    result[position] = (
                            preparedKey[keyIndex].code.toLong() xor
                                    decodedChar.code.toLong() xor
                                    (xorLong xor XOR_MASK) xor
                                    (xorInt.toLong() xor XOR_MASK).toInt().toLong() xor
                                    (xorChar.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()
                            ).toInt().toChar()

                    state.index = position + 1
                }

                result
            } else {
                throw NullPointerException()
            }

            // The function returns nothing, so the caller reads the string from output, which
            // needs at least one slot.
            output[0] = String(composite)

        }

        /**
         * Resolves the method once and memoizes it in methodCache, so later calls skip the class
         * lookup; the method takes one Object parameter.
         */
        private fun getKeyPositionMethod(): Method {
            @Suppress("UNCHECKED_CAST")
            val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
            var method = cache[1701627852]
            if (method == null) {
                // The cast throws ClassCastException if classLoad returns anything other than a
                // Class.
                val cls = ReflectionCache.classLoad(
                    27 - TextUtils.getOffsetAfter("", 0),
                    2011 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (33769 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                ) as Class<*>
                method = cls.getMethod(buildKeyString(0, 0, -1), Any::class.java)
                cache[1701627852] = method
            }
            return method as Method
        }

        private fun getKeyIndexMethod(): Method {
            @Suppress("UNCHECKED_CAST")
            val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
            var method = cache[1686150497]
            if (method == null) {
                // Reduces the returned double to -1, 0 or 1, as a sign.
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                val cls = ReflectionCache.classLoad(
                    View.MeasureSpec.getSize(0) + 55,
                    degreesSign + 1092,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                ) as Class<*>
                // The size of keyBytes, truncated to a byte, supplies both start and offset for
                // the name.
                val keyLength = keyBytes.size.toByte()
                method = cls.getMethod(
                    buildKeyString(0, keyLength.toShort(), (keyLength - 5).toByte().toShort()),
                    Any::class.java
                )
                cache[1686150497] = method
            }
            return method as Method
        }

        /**
         * The lookup is (Object, int, int), matching the invoke that passes state, tempKey and the
         * input char code.
         */
        private fun getXorDecryptMethod(): Method {
            @Suppress("UNCHECKED_CAST")
            val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
            var method = cache[1798546916]
            if (method == null) {
                val minVolume = AudioTrack.getMinVolume()
                val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                val cls = ReflectionCache.classLoad(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 28,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 2523,
                    (volumeSign + 5643).toChar()
                ) as Class<*>
                method = cls.getMethod(
                    buildKeyString(0, 1, -1),
                    Any::class.java,
                    Int::class.java,
                    Int::class.java
                )
                cache[1798546916] = method
            }
            return method as Method
        }

        /**
         * The lookup is (int, int); its result is cast to Char at the call site.
         */
        private fun getNextCharMethod(): Method {
            @Suppress("UNCHECKED_CAST")
            val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
            var method = cache[44862285]
            if (method == null) {
                val cls = ReflectionCache.classLoad(
                    27 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2440,
                    (-1 - MotionEvent.axisFromString("")).toChar()
                ) as Class<*>
                method = cls.getMethod(
                    buildKeyString(0, 2, -1),
                    Int::class.java,
                    Int::class.java
                )
                cache[44862285] = method
            }
            return method as Method
        }

        /** Builds a name of `2 * halfLength + 1` characters from the running sums over [keyBytes]. */
        private fun buildKeyString(halfLength: Byte, start: Short, offset: Short): String {
            // Writes start + 112 first, then for each further character steps position and
            // subtracts keyBytes[position]. It reads keyBytes at offset + 5 through offset + 4 + 2
            // * halfLength. With halfLength 0 the length is 1, so keyBytes is never read.
            var position = offset + 4
            val length = halfLength * 2 + 1
            val source = keyBytes
            var value = start + 112
            val result = ByteArray(length)
            val lastIndex = length - 1
            var i = 0
            while (true) {
                result[i] = value.toByte()
                if (i == lastIndex) {
                    // Masking with 0xff maps negative bytes to chars 128..255 instead of
                    // sign-extending them.
                    return String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                }
                position++
                i++
                value += -source[position]
            }
        }

        /**
         * Read by buildKeyString and sized in getKeyIndexMethod.
         */
        private val keyBytes: ByteArray = ByteArray(0)

        @Suppress("unused")
        private var keySeed = 228

        /**
         * Multiplier applied to key char codes before they are passed to the reflective helpers in
         * decryptString.
         */
        private val xorBitmap: Int = 32718

    }
}
