/*
 * Supplies a ContextProvider that wraps the RightContract resolved from ServiceLocator, and serves
 * as a no-argument function that ServiceLocator can hold. When no RightContract is found, create
 * throws SdkException. Its message is a string built by decryptString, followed by RightContract's
 * qualified name. decryptString walks a CipherState one character at a time. It fetches helper
 * methods by reflection through ReflectionCache and caches each Method under a fixed int key. Each
 * output char is then XORed with the key fields that the companion's init sets up. The companion's
 * counters are static state that every invoke and decryptString call reads and rewrites.
 */
package io.unico.sdk.capture

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class ContextProviderFactory : Lambda<ContextProvider>(0), () -> ContextProvider {

    companion object {
        // 0xb3507951f789f159 as a signed long
        private const val MASK = -0x4caf86ae08760ea7L

        /**
         * Byte source that decodeBytes adds to when it builds reflected method names; initKeyBytes
         * sets it.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Its low bits (keyLength and 1, keyLength and 2) become decodeBytes arguments in
         * decryptString; initKeyBytes sets it to 63.
         */
        private var keyLength = 0
        /**
         * intKey, longKey and charKey are each XORed with MASK and folded into every output char
         * of decryptString; initKeys sets all three.
         */
        private var intKey = 0
        private var longKey = 0L
        private var charKey = '\u0000'
        /**
         * cursorA and cursorB are stepped modulo 128 along the decryptString path; no output char
         * depends on them.
         */
        private var cursorA = 0
        private var cursorB = 0
        /**
         * stateGuardA and stateGuardB carry state between invoke calls, and their parity picks
         * invoke's branch.
         */
        private var stateGuardA = 0
        private var stateGuardB = 0

        @JvmField
        val instance: ContextProviderFactory

        /**
         * The keys and key bytes are set before instance is built, so decryptString already has
         * its inputs by the time create can run.
         */
        init {
            keyLength = 0
            initKeyBytes()
            cursorA = 0
            cursorB = 1
            stateGuardA = 0
            stateGuardB = 1
            initKeys()
            instance = ContextProviderFactory()
            // With stateGuardB at 1, this stores 94; invoke reads stateGuardB first, so this value
            // does not affect its first branch.
            stateGuardA = (stateGuardB + 93) % 128
        }

        @JvmStatic
        fun initKeys() {
            charKey = '\u38b6'
            intKey = -141954727
            longKey = -5525783349831274151L
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyLength = 63
        }

        /**
         * Returns 1 - 2*count bytes as ISO-8859-1. The first byte is start + 112, and each later
         * byte adds the next keyBytes entry, read from index offset*3 + 4. With count 0 the result
         * is one byte and keyBytes is never read; for example, start 0 gives the single byte 112.
         */
        private fun decodeBytes(start: Short, offset: Byte, count: Int): String {
            var position = offset * 3 + 4
            val length = 1 - count * 2
            var value = start + 112
            val bytes = keyBytes
            val decoded = ByteArray(length)
            var i = -1
            val last = length - 1
            // When keyBytes is null, the first byte becomes position + last instead; later bytes
            // still read keyBytes.
            if (bytes == null) {
                value = position + last
                position++
                i = -1
            }
            // i starts at -1, so the first pass writes decoded[0], and the loop returns as soon as
            // decoded[last] is written.
            while (true) {
                i++
                decoded[i] = value.toByte()
                if (i == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                value += bytes!![position]
                position++
            }
        }

        /** Decodes an obfuscated string literal. */
        private fun decryptString(shift: Int, tableText: String?, encrypted: String?, keyText: String?, seed: Char): String {
            // keyText and tableText are copied, so the caller's strings are never changed. Both
            // must be non-null, keyText needs at least one char and tableText at least three,
            // because of the edits to keyChars[0] and table[2].
            val keySource = keyText?.toCharArray()
            val encryptedChars: CharArray?
            if (encrypted == null) {
                encryptedChars = null
            } else {
                cursorB = (cursorA + 103) % 128
                encryptedChars = encrypted.toCharArray()
            }
            val tableSource: CharArray?
            if (tableText == null) {
                tableSource = null
            } else {
                cursorA = (cursorB + 19) % 128
                tableSource = tableText.toCharArray()
            }
            val state = CipherState()
            val keySize = keySource!!.size
            val keyChars = CharArray(keySize)
            val tableSize = tableSource!!.size
            val table = CharArray(tableSize)
            System.arraycopy(keySource, 0, keyChars, 0, keySize)
            System.arraycopy(tableSource, 0, table, 0, tableSize)
            // The seed and shift only perturb the working copies; the output length always equals
            // the length of encrypted.
            keyChars[0] = (keyChars[0].code xor seed.code).toChar()
            table[2] = (table[2].code + shift).toChar()
            val output = CharArray(encryptedChars!!.size)
            state.position = 0
            while (state.position < encryptedChars.size) {
                cursorA = (cursorB + 49) % 128
                // Each reflected Method is looked up once and stored under a fixed int key, so
                // later characters and later calls reuse it instead of loading the class again.
                val methodCache = ReflectionCache.methodCache
                var index = 0
                var swapIndex = 0
                try {
                    var indexMethod = methodCache[1701627852]
                    if (indexMethod == null) {
                        // The class coordinates are computed at runtime from framework calls with
                        // constant inputs, and the method name comes from decodeBytes.
                        val cls = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getTapTimeout() shr 16),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 2012,
                            (33769 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        indexMethod = cls.getMethod(decodeBytes(first.toShort(), first, first.toInt()), Any::class.java)
                        methodCache[1701627852] = indexMethod
                    }
                    // index and swapIndex are both derived from the current CipherState; index
                    // selects a table char and swapIndex selects the key slot that gets rewritten.
                    index = (indexMethod as Method).invoke(null, state) as Int
                    var swapMethod = methodCache[1686150497]
                    if (swapMethod == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.getOffsetAfter("", 0) + 55,
                            1092 - ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val first = keyBytes!!.size.toByte()
                        val second = (first - 4).toByte()
                        swapMethod = cls.getMethod(decodeBytes(first.toShort(), second, second.toInt()), Any::class.java)
                        methodCache[1686150497] = swapMethod
                    }
                    swapIndex = (swapMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing its cause surfaces the helper's own exception, or the original
                    // one if there is no cause.
                    throw e.cause ?: e
                }
                // The key is read cyclically by position % 4, so with four or more input chars
                // keyText must have at least four chars; position 5, for example, reads
                // keyChars[1].
                val mixKey = keyChars[state.position % 4].code * 32718
                val tableChar = table[index]
                try {
                    var mixMethod = methodCache[1798546916]
                    if (mixMethod == null) {
                        val classArg = (ViewConfiguration.getEdgeSlop() shr 16) + 28
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            classArg,
                            2522 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (KeyEvent.getModifierMetaStateMask().toByte() + 5644).toChar()
                        ) as Class<*>
                        val first = (keyLength and 1).toByte()
                        val second = (first - 1).toByte()
                        mixMethod = cls.getMethod(
                            decodeBytes(first.toShort(), second, second.toInt()),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[1798546916] = mixMethod
                    }
                    (mixMethod as Method).invoke(null, state, mixKey, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val swapKey = keyChars[swapIndex].code * 32718
                val swapChar = table[index]
                val swapped: Char = try {
                    var swapCharMethod = methodCache[44862285]
                    if (swapCharMethod == null) {
                        val classArg = View.resolveSizeAndState(0, 0, 0) + 27
                        val complex = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            classArg,
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 2440,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val first = (keyLength and 2).toByte()
                        val second = (first - 2).toByte()
                        swapCharMethod = cls.getMethod(
                            decodeBytes(first.toShort(), second, second.toInt()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[44862285] = swapCharMethod
                    }
                    (swapCharMethod as Method).invoke(null, swapKey, swapChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The table and key slots at swapIndex are overwritten, so every later position
                // sees this position's changes; the order of positions therefore matters.
                table[swapIndex] = swapped
                keyChars[swapIndex] = state.result
                val position = state.position
                val encryptedChar = encryptedChars[position]
                // The key char is XORed with the input char and then with the three keys, each
                // unmasked by MASK. The int and char keys are narrowed first, and the final toChar
                // keeps only the low 16 bits of the combined long.
                output[position] = ((keyChars[swapIndex].code xor encryptedChar.code).toLong() xor
                        (longKey xor MASK) xor
                        (intKey.toLong() xor MASK).toInt().toLong() xor
                        (charKey.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
                // state.position advances only here, after output[position] is written, so the
                // loop visits each input index exactly once.
                state.position = position + 1
            }
            return String(output)
        }
    }

    /**
     * Returns a ContextProvider wrapping the resolved RightContract. If resolve yields null, it
     * throws SdkException with a decoded prefix followed by RightContract's qualified name.
     */
    fun create(): ContextProvider {
        val context = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(RightContract::class.java))
        if (context != null) {
            return ContextProvider(context as RightContract)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(RightContract::class.java).qualifiedName)
        val shift = TextUtils.indexOf("", "", 0)
        val seed = (38181 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
        throw SdkException(
            StringUtils.concat(
                decryptString(shift, "\u0000\u0000\u0000\u0000", "", "", seed),
                builder
            )
        )
    }

    /**
     * Both branches call create first, so a missing RightContract surfaces as SdkException. From
     * the initial stateGuardB of 1, step is 34 (even) and next is 53 (odd). stateGuardB stays odd,
     * which keeps step even and next odd on every call.
     */
    override fun invoke(): ContextProvider {
        val step = stateGuardB + 33
        stateGuardA = step % 128
        val result: ContextProvider
        if (step % 2 == 0) {
            result = create()
        } else {
            result = create()
            // throws ArithmeticException
            val trap = 25 / 0
        }
        val next = stateGuardA + 19
        stateGuardB = next % 128
        if (next % 2 != 0) {
            return result
        }
        val trap = 26 / 0
        return result
    }
}
