/*
 * Builds strings at runtime from numeric parameters and uses two of them as class-name fragments
 * to test whether a throwable passed through matching classes. The companion's init block sets
 * encodedBytes and initKeyValue before packagePrefixes is computed, because decodeString depends
 * on both. decodeString maps each character through transformChar and then optionally rotates and
 * reverses the result. transformChar and advance find static methods by reflection, naming them
 * through decipher. They keep these methods in ReflectionCache.methodCache under fixed keys, so
 * later calls reuse the cached Method.
 */
package io.unico.sdk.capture

import java.lang.reflect.Method

class StringDecoder {

    companion object {
        private var encodedBytes: ByteArray? = null
        private var keyBytes: Int = 0
        private var initKeyValue: Int = 0

        /**
         * Kotlin runs companion initializers in textual order, so this block must stay above
         * packagePrefixes or decodeString would see unset values.
         */
        init {
            initBytes()
            initKey()
        }

        /**
         * Computed once, when the companion is initialized.
         */
        private val packagePrefixes: List<String> = listOf(
                decodeString(1, true, "", 168, 8, arrayOfNulls<Any>(1)),
                decodeString(7, true, "", 169, 28, arrayOfNulls<Any>(1))
        )

        @JvmStatic
        fun isFromPackages(throwable: Throwable): Boolean {
            // Matches by substring, not exact class name; true as soon as any frame's class
            // contains either prefix, and false for an empty stack trace.
            return throwable.stackTrace.any { stackTraceElement -> packagePrefixes.any { stackTraceElement.className.contains(it) } }
        }

        private fun decodeString(rotation: Int, reverse: Boolean, encoded: String, offset: Int, length: Int, out: Array<Any?>): String {
            val source = encoded.toCharArray()
            with(CipherState()) {
                var chars = CharArray(length)
                index = 0
                // Each output char is offset plus the source char's code, then mapped with
                // initKeyValue; the loop ends only if advance moves index forward.
                while (index < length) {
                    current = source[index]
                    chars[index] = (offset + current.code).toChar()
                    chars[index] = transformChar(chars[index], initKeyValue)
                    advance(this)
                }
                // Rotates left by rotation, which must not exceed length: for length 5 and
                // rotation 2, "abcde" becomes "cdeab".
                if (rotation > 0) {
                    shift = rotation
                    val copy = chars.copyOf()
                    System.arraycopy(copy, 0, chars, length - shift, shift)
                    System.arraycopy(copy, shift, chars, 0, length - shift)
                }
                // Applied after rotation, so "cdeab" becomes "baedc".
                if (reverse) {
                    val reversed = CharArray(length)
                    index = 0
                    while (index < length) {
                        reversed[index] = chars[length - index - 1]
                        advance(this)
                    }
                    chars = reversed
                }
                out[0] = String(chars)
            }
            return out[0] as String
        }

        // Maps a character through a method of a class resolved at runtime; the method is cached.
        private fun transformChar(value: Char, key: Int): Char {
            try {
                var method = ReflectionCache.methodCache[-636811389]
                if (method == null) {
                    val type = ReflectionCache.resolveClass(27, 2578, '\u0000') as Class<*>
                    method = type.getMethod(decipher(0, 0, 0, arrayOfNulls<Any>(1)),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[-636811389] = method
                }
                // The target must be a static method taking two ints and returning a Char.
                return (method as Method).invoke(null, value.code, key) as Char
            } catch (e: Throwable) {
                // Unwraps the reflection wrapper so callers see the invoked method's own
                // exception.
                throw e.cause ?: e
            }
        }

        // Moves the decoder state forward through a method of a class resolved at runtime; the method is cached.
        private fun advance(state: CipherState) {
            try {
                var method = ReflectionCache.methodCache[698798718]
                if (method == null) {
                    val type = ReflectionCache.resolveClass(44, 1271, '\u0000') as Class<*>
                    method = type.getMethod(decipher(0, 1, 0, arrayOfNulls<Any>(1)),
                            Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[698798718] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a method name from encodedBytes, each byte being the running sum of the seed and the keys.
        private fun decipher(offsetFactor: Byte, seed: Short, lengthFactor: Byte, out: Array<Any?>): String {
            val keys = encodedBytes
            var position = 4 - offsetFactor * 4
            val count = 1 - lengthFactor * 2
            // With lengthFactor 0, count is 1, so only this seed byte is written and the loop
            // never reads keys; with offsetFactor 0, position starts at 4.
            var value = seed + 107
            val bytes = ByteArray(count)
            if (keys == null) {
                value += position
                position++
            }
            var written = 0
            bytes[written++] = value.toByte()
            while (written != count) {
                value += keys!![position++]
                bytes[written++] = value.toByte()
            }
            // ISO_8859_1 maps each byte to exactly one char, after toByte has kept only the low 8
            // bits of the running sum.
            out[0] = String(bytes, Charsets.ISO_8859_1)
            return out[0] as String
        }

        private fun emptyByteArray() = ByteArray(0)

        @JvmStatic
        fun initBytes() {
            // Sets an empty array rather than null, so decipher skips its null branch, and any
            // call that reads keys would fail; callers must keep count at 1.
            encodedBytes = emptyByteArray()
            keyBytes = 103
        }

        @JvmStatic
        fun initKey() { initKeyValue = -1870008766 }
    }
}
