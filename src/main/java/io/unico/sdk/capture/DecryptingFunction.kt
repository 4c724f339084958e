/*
 * Resolves a Target through ServiceLocator and wraps it in Found, or throws SdkException with a
 * message made from a decoded prefix plus Target's class name. The companion holds one shared
 * instance and counters that each step rewrites modulo 128, with their parity choosing branches.
 * decryptString takes a slice of the decodedChars table and maps each char through methods found
 * by reflection and cached in ReflectionCache.methodCache. It can then mix each char with the
 * previous one, reverse the slice and subtract a shift. decodeChunk builds the method names those
 * reflective lookups use.
 */
package io.unico.sdk.capture

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Lambda
import names.ClassNameWriter
import util.ArrayCopier
import app.log.StringUtils
import java.lang.reflect.Method

internal class DecryptingFunction : Lambda<Any>(0), Function0<Any> {

    /**
     * Returns lookup()'s result; the counter arithmetic around the call only writes counterB, and
     * with counterA at 0, second is 41, which is odd, so the method returns instead of throwing.
     */
    override fun invoke(): Any {
        val first = counterA + 21
        counterB = first % 128
        val result = lookup()
        val second = counterA + 41
        counterB = second % 128
        if (second % 2 == 0) {
            // Obfuscation guard; not taken while counterA stays 0
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    /**
     * Gives Found around the located instance; only when ServiceLocator.find yields null does it
     * build the error message and throw, so callers never get a null provider.
     */
    fun lookup(): TargetProvider {
        val found = ServiceLocator.find(Target::class)
        if (found != null) {
            return Found(found)
        }
        val builder = StringBuilder()
        // The class name goes after the decoded prefix, because StringUtils.concat receives the
        // decoded text first and the builder second.
        ClassNameWriter.append(Target::class.java, builder)
        val decoded = arrayOfNulls<Any>(1)
        decryptString("", intArrayOf(), false, decoded)
        throw SdkException(StringUtils.concat(decoded[0] as String, builder))
    }

    companion object {
        /**
         * Single shared instance, so callers can reuse it instead of allocating a new function
         * each time.
         */
        val instance: DecryptingFunction = DecryptingFunction()

        /**
         * Every write stores a value modulo 128, so with the non-negative sums used here these
         * stay within 0..127.
         */
        private var indexA: Int = 0
        private var indexB: Int = 1

        private var counterA: Int = 0
        private var counterB: Int = 1

        /**
         * Offsets that decodeChunk adds one after another to its running byte value.
         */
        private var keyBytes: ByteArray? = byteArrayOf()
        /**
         * Source table that decryptString slices and maps char by char before any other step.
         */
        private var decodedChars: CharArray? = charArrayOf()

        private var keyMask: Int = 205

        /**
         * Same parity check as invoke: with counterA at 0, seed is 115, which is odd, so class
         * setup finishes without throwing.
         */
        init {
            val seed = counterA + 115
            counterB = seed % 128
            if (seed % 2 == 0) {
                throw NullPointerException()
            }
        }

        /** Decodes the name of a reflectively resolved method into result[0]. */
        private fun decodeChunk(p1: Int, p2: Byte, p3: Int, result: Array<Any?>) {
            val source = keyBytes
            // Output length is 1 - p3 * 3, so every call here passes p3 = 0 and gets a single
            // byte, which means the loop stores the starting value p1 + 65 and returns before
            // reading keyBytes.
            var srcOffset: Int = p2 * 3 + 4
            var iterOffset: Int = p1 + 65
            val size: Int = 1 - p3 * 3
            val temp = ByteArray(size)
            val last = size - 1
            var j: Int = 0
            if (source == null) {
                srcOffset += 1
                iterOffset += last
            }
            while (true) {
                // Each byte is the running sum truncated to 8 bits; ISO_8859_1 then turns each
                // byte into exactly one char.
                temp[j] = iterOffset.toByte()
                if (j == last) {
                    result[0] = String(temp, Charsets.ISO_8859_1)
                    return
                }
                iterOffset += source!![srcOffset]
                srcOffset += 1
                j += 1
            }
        }

        /** Decodes an obfuscated string into result[0]. */
        private fun decryptString(p1: String?, keys: IntArray, flag: Boolean, result: Array<Any?>) {
            val seed = indexB + 107
            indexA = seed % 128
            // When p1 is null, data stays null and the whole per-char mixing step below is
            // skipped.
            val data: ByteArray? = p1?.toByteArray(Charsets.ISO_8859_1)
            val state = DecodeState()
            // keys holds the slice start, the slice length, the shift and the rotation, so it
            // needs at least four entries, and start + length must fit inside the table.
            val start = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var table = decodedChars
            // Maps every table char through a one-int method; it is looked up once, stored under a
            // fixed key, and reused for the remaining chars and for later calls.
            if (table != null) {
                val converted = CharArray(table.size)
                var j = 0
                while (j < table.size) {
                    val ch: Char
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(192865687)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 28,
                                2762 - View.MeasureSpec.getSize(0),
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeChunk(55, 0, 0, names)
                            method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            cache.put(192865687, method)
                        }
                        ch = (method as Method).invoke(null, table[j].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the target's exception, so unwrapping the cause lets
                        // callers see the original error.
                        throw e.cause ?: e
                    }
                    converted[j] = ch
                    j += 1
                }
                table = converted
            }
            var chars = CharArray(length)
            // Copies table[start until start + length]; arraycopy throws if that range runs past
            // the table.
            System.arraycopy(table, start, chars, 0, length)
            if (data != null) {
                val mixed = CharArray(length)
                state.index = 0
                var prev: Char = '\u0000'
                while (true) {
                    val pos = state.index
                    // state.index is not assigned anywhere else in this loop; the call that passes
                    // state is the only thing that can move it toward length and end the loop.
                    if (pos >= length) {
                        chars = mixed
                        break
                    }
                    val step = indexA + 5
                    indexB = step % 128
                    // The parity of step decides which data byte value, 0 or 1, sends a position
                    // to the first method; any other byte value sends it to the second.
                    val selected = if (step % 2 == 0) data[pos].toInt() == 0 else data[pos].toInt() == 1
                    if (selected) {
                        val ch: Char
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(-906496827)
                            if (method == null) {
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ReflectionCache.loadClass(
                                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 53,
                                    KeyEvent.getDeadChar(0, 0) + 2387,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 38561).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeChunk(56, 0, 0, names)
                                method = type.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(-906496827, method)
                            }
                            ch = (method as Method).invoke(null, chars[pos].code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[pos] = ch
                    } else {
                        val ch: Char
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(1875659467)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    29 - View.MeasureSpec.getMode(0),
                                    KeyEvent.getModifierMetaStateMask().toByte() + 3114,
                                    (26766 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeChunk(54, 0, 0, names)
                                method = type.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(1875659467, method)
                            }
                            ch = (method as Method).invoke(null, chars[pos].code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[pos] = ch
                    }
                    // Carries this position's output forward as the second argument for the next
                    // position.
                    prev = mixed[state.index]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(266633811)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val type = ReflectionCache.loadClass(
                                29 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 2095,
                                (android.os.Process.getGidForName("") + 1).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeChunk(0, 0, 0, names)
                            method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache.put(266633811, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val step = indexB + 99
                indexA = step % 128
                val rotated = CharArray(length)
                ArrayCopier.copy(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                    chars, rotation, rotated, rotation, chars, 0
                )
            }
            if (flag) {
                val step = indexB + 97
                indexA = step % 128
                val reversed = CharArray(length)
                var pos = 0
                while (true) {
                    state.index = pos
                    if (pos >= length) {
                        break
                    }
                    val turn = indexB + 11
                    indexA = turn % 128
                    if (turn % 2 != 0) {
                        reversed[pos] = chars[(length ushr pos) / 1]
                    } else {
                        // Mirrors positions, so with length 3 the output takes chars at 2, 1 and
                        // 0.
                        reversed[pos] = chars[length - pos - 1]
                    }
                    pos++
                }
                chars = reversed
            }
            // Only a positive shift is applied: each char code drops by keys[2], so code 100 with
            // shift 3 becomes 97.
            if (shift > 0) {
                var pos = 0
                while (true) {
                    state.index = pos
                    if (pos >= length) {
                        break
                    }
                    val turn = indexB + 9
                    indexA = turn % 128
                    chars[pos] = (chars[pos].code - keys[2]).toChar()
                    pos++
                }
            }
            // The final chars become the string the caller reads from result[0].
            result[0] = String(chars)
        }
    }
}
