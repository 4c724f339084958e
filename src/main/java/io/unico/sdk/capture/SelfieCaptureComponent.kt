/*
 * Installs a context module into ServiceLocator when the component is built, then lazily resolves
 * a SelfieCaptureProvider from it and returns that provider's SelfieCapture. Resolution runs
 * through resolveProvider in the companion object, which throws SdkException when the locator has
 * no provider. decodeString builds strings at run time by passing chars through methods found by
 * reflection, and decodeBytes produces the names those reflective lookups need. Every one of these
 * routines rewrites the companion's counter fields, which are shared mutable state.
 */
package io.unico.sdk.capture

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import coroutines.SdkException

public class SelfieCaptureComponent(context: Context) {

    init {
        // The module must be in the locator before selfieCaptureProvider is first read, because
        // its initializer resolves from the locator; doing this in init keeps that order for every
        // instance.
        ServiceLocator.install(listOf(ContextModule(context)))
    }

    /**
     * lazy computes this on first access and caches it; if the initializer throws, nothing is
     * cached and the next access runs it again.
     */
    private val selfieCaptureProvider by lazy<SelfieCaptureProvider> {
        // Worked example: with the companion's initial counterC of 0, counter is 25 and counterD
        // becomes 25, so the odd branch returns the resolved provider.
        val counter = counterC + 25
        counterD = counter % 128
        if (counter % 2 != 0) {
            return@lazy resolveProvider()
        }
        resolveProvider()
        throw NullPointerException()
    }

    /**
     * Each call asks the cached provider for a new capture object; the first call also triggers
     * resolution, so a missing provider surfaces here as SdkException.
     */
    public fun iAcessoBioSelfie(): SelfieCapture {
        return provider().selfieCapture()
    }

    private fun provider(): SelfieCaptureProvider {
        return selfieCaptureProvider
    }

    companion object {
        private var scrambledBytes: ByteArray? = null
        private var scrambleKey = 0
        private var charTable: CharArray? = null

        private var counterA = 0
        private var counterB = 0
        private var counterC = 0
        private var counterD = 0

        init {
            scrambledBytes = byteArrayOf()
            scrambleKey = 94
            counterA = 0
            counterB = 1
            counterC = 0
            counterD = 1
            charTable = charArrayOf()
            counterD = (counterC + 33) % 128
        }

        /**
         * Worked example: with counterD at 25 from the lazy initializer, next is 64, which is
         * even, so the found instance is returned and counterC ends at (25 + 123) % 128 = 20.
         */
        private fun resolveProvider(): SelfieCaptureProvider {
            val instance = ServiceLocator.resolve(SelfieCaptureProvider::class)
            if (instance != null) {
                var counter = counterD
                val next = counter + 39
                counterC = next % 128
                if (next % 2 == 0) {
                    val provider = instance
                    counterC = (counter + 111) % 128
                    counter += 123
                    counterC = counter % 128
                    return provider
                }
                throw NullPointerException()
            }
            // When nothing is registered, the exception text is message[0] followed by the
            // provider's fully qualified class name.
            val message = arrayOfNulls<Any>(1)
            decodeString("", intArrayOf(), false, message)
            throw SdkException(message[0] as String + SelfieCaptureProvider::class.java.name)
        }

        /**
         * Method.invoke wraps anything the target throws in InvocationTargetException, so
         * rethrowing the cause brings back the original exception; a throwable without a cause is
         * rethrown as is. Returning Nothing lets the catch blocks stand as values of try
         * expressions.
         */
        private fun failure(th: Throwable): Nothing {
            throw th.cause ?: th
        }

        /** Decodes an obfuscated string and stores it in out[0]. */
        private fun decodeString(s: String?, key: IntArray, reverse: Boolean, out: Array<Any?>) {
            // key holds offset, length, shift and rotation in slots 0 to 3. The steps are: map
            // every table char, copy length chars from offset, transform them in order as a chain,
            // rotate right, optionally reverse, subtract shift, then store the string in out[0].
            counterB = (counterA + 87) % 128
            val bytes = s?.toByteArray(charset(""))
            val state = DecodeState()
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = charTable
            if (table != null) {
                counterB = (counterA + 3) % 128
                val mapped = CharArray(table.size)
                for (i in mapped.indices) {
                    counterA = (counterB + 29) % 128
                    val ch = table[i]
                    mapped[i] = try {
                        // The Method is cached in ReflectionCache.methodCache under a fixed key,
                        // so the class load and the name lookup through decodeBytes happen only on
                        // the first miss.
                        var method = ReflectionCache.methodCache[192865687]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                28 - View.getDefaultSize(0, 0),
                                2762 - TextUtils.indexOf("", ""),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 1, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[192865687] = method
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        failure(e)
                    }
                }
                table = mapped
            }
            var result = CharArray(length)
            // offset + length must fit inside the table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, result, 0, length)
            // For each position, s's bytes choose which two-argument method transforms the char: a
            // byte equal to 1 picks one method and any other value picks the other. The bytes must
            // hold at least length entries.
            if (bytes != null) {
                counterB = (counterA + 27) % 128
                val decoded = CharArray(length)
                var previous = '\u0000'
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        result = decoded
                        break
                    }
                    val current = result[index]
                    if (bytes[index].toInt() == 1) {
                        decoded[index] = try {
                            var method = ReflectionCache.methodCache[-906496827]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    53 - TextUtils.getOffsetAfter("", 0),
                                    TextUtils.indexOf("", "", 0) + 2387,
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 38561).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(0, 0, 0, name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache[-906496827] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            failure(e)
                        }
                    } else {
                        decoded[index] = try {
                            var method = ReflectionCache.methodCache[1875659467]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    29 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 3113,
                                    (TextUtils.getOffsetAfter("", 0) + 26766).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(0, 0, 2, name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache[1875659467] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            failure(e)
                        }
                    }
                    // previous is passed into the next char's transform, so each output char
                    // depends on all earlier ones and the order of positions must be kept.
                    previous = decoded[state.index]
                    // Only this reflective call moves state.index forward, and the loop's exit
                    // check depends on it.
                    try {
                        var method = ReflectionCache.methodCache[266633811]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 28,
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2095,
                                TextUtils.getTrimmedLength("").toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0x38, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[266633811] = method
                        }
                        // advances state.index
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        failure(e)
                    }
                }
            }
            // Rotates right by rotation: for example, length 5 and rotation 2 turn "abcde" into
            // "deabc"; rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, rotation, length - rotation)
                System.arraycopy(copy, length - rotation, result, 0, rotation)
            }
            // Writes chars in reverse order into a new array, so "abc" becomes "cba".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                counterA = (counterB + 11) % 128
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        result = reversed
                        break
                    }
                    reversed[index] = result[length - index - 1]
                    state.index = index + 1
                    counterB = (counterA + 1) % 128
                }
            }
            if (shift > 0) {
                var index = 0
                while (true) {
                    state.index = index
                    index = state.index
                    if (index >= length) {
                        break
                    }
                    counterA = (counterB + 61) % 128
                    // Subtracts key[2], the same value as shift, from each char code; a shift of 3
                    // turns 'd' into 'a'.
                    result[index] = result[index] - key[2]
                    index++
                }
            }
            out[0] = String(result)
        }

        /** Decodes an obfuscated member name and stores it in out[0]. */
        private fun decodeBytes(s: Short, b: Byte, b1: Byte, out: Array<Any?>) {
            // Builds an ISO-8859-1 string of 1 - 4 * s bytes. The first byte is 121 - b1, and each
            // later byte is the running value minus the next byte from scrambledBytes, read from
            // index b * 4 + 4. Every caller here passes s = 0, so size is 1, the loop stores one
            // byte and returns without reading source.
            val source = scrambledBytes
            val size = 1 - s * 4
            var value = 121 - b1
            var position = b * 4 + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (source == null) {
                position++
                value = last + -value
            }
            while (true) {
                bytes[index] = value.toByte()
                // The byte is written before this check, so even when last is 0 the output holds
                // one char.
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = source!![position]
                position++
                value += -next
            }
        }
    }
}
