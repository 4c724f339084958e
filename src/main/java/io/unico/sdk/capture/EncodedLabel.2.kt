/*
 * EncodedLabel holds one string, read and written by Gson under the key "capture", and renders it
 * in toString by joining a decoded prefix with the label and ')'. The companion builds that prefix
 * in decodeString: it copies a slice of charTable, maps each char through static methods found by
 * reflection, then may chain, reverse and shift the chars. Those methods are cached in
 * ReflectionCache.cache under fixed integer keys, and their names come from buildKeyString, which
 * reads keyBytes. Because of that, initKeys must run before any decode. The counters decodeState
 * and callState change on every call, and their parity decides whether decodeString, equals and
 * hashCode go on or throw.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import util.ArrayCopier
import com.google.gson.annotations.SerializedName
import strings.TextJoiner

import java.lang.reflect.Method

class EncodedLabel(@field:SerializedName("capture") private val label: String) {
    companion object {
        /**
         * Source bytes for buildKeyString. Only initKeys sets this field.
         */
        private var keyBytes: ByteArray? = null
        private var keyBase: Int = 0

        // Cross-updated counters; an even value sends a call down its failing branch.
        private var decodeState: Int = 0
        private var decodeStateNext: Int = 0
        private var callState: Int = 0
        private var callStateNext: Int = 0

        /**
         * Source table that decodeString slices and maps. The companion init sets it to an empty
         * array.
         */
        private var charTable: CharArray? = null

        /**
         * initKeys runs first so that keyBytes is set before any name is built. With these
         * starting values, hashCode computes 0+117=117, which is odd, so it returns normally.
         * equals computes 1+39=40, which is even, so it goes on to compare.
         */
        init {
            initKeys()
            decodeState = 0
            decodeStateNext = 1
            callState = 0
            callStateNext = 1
            charTable = CharArray(0)
        }

        /**
         * Decodes the slice of [charTable] described by DECRYPTION_DATA
         * (start, length, shift, rotation) and stores the text in dst[0].
         */
        private fun decodeString(decodedString: String?, DECRYPTION_DATA: IntArray, reverse: Boolean, dst: Array<Any?>) {
            // With decodeState at 0, entry is 115. That is odd, so decoding goes on and
            // decodeStateNext becomes 115. decodeState itself is not changed here.
            val entry = decodeState + 115
            decodeStateNext = entry % 128
            if (entry % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            val bytes: ByteArray? = decodedString?.toByteArray(Charsets.ISO_8859_1)

            val holder = CipherState()
            // DECRYPTION_DATA must hold at least four entries (start, length, shift, rotation), or
            // these reads throw ArrayIndexOutOfBoundsException.
            val start = DECRYPTION_DATA[0]
            val length = DECRYPTION_DATA[1]
            val shift = DECRYPTION_DATA[2]
            val rotation = DECRYPTION_DATA[3]
            var table = charTable

            // Each table char goes through a static method that takes one int. The method is
            // looked up once and then reused from the cache under key 192865687.
            if (table != null) {
                val mapped = CharArray(table.size)
                var position = 0
                while (position < table.size) {
                    val step = decodeState + 37
                    decodeStateNext = step % 128
                    val element = table[position]
                    val charValue = try {
                        @Suppress("UNCHECKED_CAST")
                        val cache = ReflectionCache.cache as MutableMap<Any, Any>
                        var method: Any? = cache[192865687]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                28 - TextUtils.indexOf("", "", 0),
                                2762 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                (48 - AndroidCharacter.getMirror('0').code).toChar()
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // Passing index 0 makes buildKeyString produce a one-byte name, so it
                            // never reads keyBytes past the first byte.
                            buildKeyString(first, second, second.toShort(), name)
                            val found: Method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[192865687] = found
                            method = found
                        }
                        (method as Method).invoke(null, element.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown to surface the original exception.
                        throw e.cause ?: e
                    }
                    mapped[position] = charValue
                    position++
                }
                table = mapped
            }

            var chars = CharArray(length)
            // Copies length chars starting at start, so start+length must not exceed the size of
            // the mapped table.
            System.arraycopy(table, start, chars, 0, length)

            // Chained pass: each output char comes from the current char and the previous output
            // char. A flag byte equal to 1 picks the method cached under -906496827, and any other
            // byte picks the one under 1875659467.
            if (bytes != null) {
                val resultArray = CharArray(length)
                holder.index = 0
                // The first char is chained with code 0.
                var previous = '\u0000'
                while (true) {
                    val index = holder.index
                    if (index >= length) {
                        chars = resultArray
                        break
                    }
                    if (bytes[index].toInt() != 1) {
                        val element = chars[index]
                        resultArray[index] = try {
                            @Suppress("UNCHECKED_CAST")
                            val cache = ReflectionCache.cache as MutableMap<Any, Any>
                            var method: Any? = cache[1875659467]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 29,
                                    3113 - Color.alpha(0),
                                    (26766 - Color.red(0)).toChar()
                                ) as Class<*>
                                val first: Byte = 2
                                val second = (first - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildKeyString(first, second, second.toShort(), name)
                                val found: Method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[1875659467] = found
                                method = found
                            }
                            (method as Method).invoke(null, element.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val element = chars[index]
                        resultArray[index] = try {
                            @Suppress("UNCHECKED_CAST")
                            val cache = ReflectionCache.cache as MutableMap<Any, Any>
                            var method: Any? = cache[-906496827]
                            if (method == null) {
                                val offset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 53
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val type = ReflectionCache.loadClass(
                                    offset,
                                    2388 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                    (38561 - Color.green(0)).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second: Byte = first
                                val name = arrayOfNulls<Any>(1)
                                buildKeyString(first, second, second.toShort(), name)
                                val found: Method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-906496827] = found
                                method = found
                            }
                            (method as Method).invoke(null, element.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                    // The char just produced becomes the partner of the next index.
                    previous = resultArray[holder.index]

                    // Advances holder.index through a reflectively resolved method.
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val cache = ReflectionCache.cache as MutableMap<Any, Any>
                        var method: Any? = cache[266633811]
                        if (method == null) {
                            val first = View.resolveSize(0, 0) + 28
                            val second = KeyEvent.getDeadChar(0, 0) + 2095
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(56.toByte(), zero, zero.toShort(), name)
                            val found: Method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[266633811] = found
                            method = found
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            if (rotation > 0) {
                val rotated = CharArray(length)
                ArrayCopier.copy(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                    chars, rotation, rotated, rotation, chars, 0
                )
            }

            // Builds a reversed copy. For length 3, reversed[0]=chars[2], reversed[1]=chars[1] and
            // reversed[2]=chars[0].
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    holder.index = index
                    index = holder.index
                    if (index >= length) {
                        break
                    }
                    val step = decodeStateNext + 43
                    decodeState = step % 128
                    reversed[index] = chars[length - index - 1]
                    index++
                }
                chars = reversed
            }

            // Subtracts DECRYPTION_DATA[2], the same value as shift, from every char code. With a
            // shift of 3, 'd' (100) becomes 'a' (97).
            if (shift > 0) {
                var index = 0
                while (true) {
                    holder.index = index
                    index = holder.index
                    if (index >= length) {
                        break
                    }
                    val step = decodeState + 35
                    decodeStateNext = step % 128
                    chars[index] = (chars[index].code - DECRYPTION_DATA[2]).toChar()
                    index++
                }
            }

            // The result goes back through dst, because the method returns nothing.
            dst[0] = String(chars)
        }

        /**
         * Builds a member name from [keyBytes] and stores it in dst[0].
         */
        private fun buildKeyString(b: Byte, index: Byte, len: Short, dst: Array<Any?>) {
            // limit is the starting offset into keyBytes. size is 1 - 2*index, so index 0 gives
            // one byte, a negative index gives more bytes, and an index of 1 or more gives a
            // negative size and throws. Each further byte is the previous value minus
            // keyBytes[limit]; for example, 10 minus 3 gives 7. Since initKeys leaves keyBytes
            // empty, only one-byte names can be built.
            var limit = len * 2 + 4
            // When keyBytes is set, the first byte is 121 - b.
            val base = 121 - b
            val table = keyBytes
            val size = 1 - index * 2
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            var value: Int
            if (table == null) {
                position = -1
                value = -last + limit++
            } else {
                value = base
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    // Each byte maps to the char with the same low eight bits.
                    dst[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = table!![limit]
                limit++
                value = -next + value
            }
        }

        /**
         * JvmStatic makes this a static method callable from Java. It resets keyBytes to an empty
         * array and sets keyBase, and the companion init calls it before anything is decoded.
         */
        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyBase = 144
        }
    }

    /**
     * The prefix comes back through decoded[0] and is interned. The builder holding it, the label
     * and ')' are then passed to TextJoiner.join. callStateNext is updated only after the text is
     * built.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val data = IntArray(0)
        val decoded = arrayOfNulls<Any>(1)
        decodeString("", data, false, decoded)
        val text = TextJoiner.join(builder.append((decoded[0] as String).intern()), label, ')')
        val step = callState + 61
        callStateNext = step % 128
        return text
    }

    /**
     * An even step leads to a normal comparison, and an odd one throws NullPointerException.
     * Example: with callStateNext at 1, step is 40, so callState becomes 40. If the labels differ,
     * next is 133, callStateNext becomes 5 and after is 90. Since 90 is even, the result is false.
     */
    override fun equals(other: Any?): Boolean {
        val step = callStateNext + 39
        var reduced = step % 128
        callState = reduced
        if (step % 2 == 0) {
            if (this === other) {
                reduced += 69
                callStateNext = reduced % 128
                return true
            }
            if (other !is EncodedLabel) return false
            if (label != other.label) {
                val next = callState + 93
                val updated = next % 128
                callStateNext = updated
                val after = updated + 85
                callState = after % 128
                if (after % 2 == 0) {
                    return false
                }
                throw NullPointerException()
            }
            return true
        }
        throw NullPointerException()
    }

    /**
     * Only the label feeds the hash, so objects that compare equal hash the same. With callState
     * at 0, step is 117, which is odd, so the hash is returned. An even step throws
     * ArithmeticException.
     */
    override fun hashCode(): Int {
        val step = callState + 117
        callStateNext = step % 128
        val hash = label.hashCode()
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return hash
    }
}
