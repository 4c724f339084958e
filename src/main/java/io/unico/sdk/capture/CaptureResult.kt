/*
 * Represents the outcome of a capture as one of three cases: Success wrapping a value, Failure
 * wrapping a CaptureException, and Error wrapping a CaptureException typed as
 * CaptureResult<Nothing>. Success and Failure compare and hash only by their payload, so two
 * results holding equal payloads are equal. Their toString output is a prefix string rebuilt on
 * each call and followed by the payload. The prefix comes from private companion helpers that
 * resolve methods through ReflectionCache, keep them in methodCache under fixed integer keys, and
 * pass results back through slot 0 of a one-element array supplied by the caller.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Being sealed, every subclass is one of the three nested here, so a when over a CaptureResult can
 * be exhaustive without an else branch.
 */
sealed class CaptureResult<T> {
    /**
     * The payload may itself be null when T is nullable; equals and hashCode both handle that
     * case.
     */
    class Success<T>(val value: T) : CaptureResult<T>() {
        fun value(): T = value

        companion object {
            // Encoded data used to rebuild the toString prefix
            private val charTable = charArrayOf()
            /**
             * Passed unchanged as the third argument to the second reflected helper for every
             * character decoded.
             */
            private const val charKey = 4990355655870114833L
            private val byteTable: ByteArray? = byteArrayOf()

            // Decodes characters of charTable through reflectively loaded helper methods
            private fun decodeChars(key: Char, start: Int, length: Int, out: Array<Any?>) {
                // The cursor's index drives both loops below. It is set to 0 before each loop and
                // moved only by the reflected advance call, so a loop ends only when that call
                // brings index up to length.
                val cursor = CipherState()
                // Holds one intermediate Long per output character; the first pass fills it and
                // the second pass narrows each entry to a Char.
                val longArrayOf = LongArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    val encoded = charTable[start + index]
                    val mixed = try {
                        // Resolved once and stored in methodCache under this key, so later
                        // characters and later toString calls reuse the Method instead of loading
                        // the class again.
                        var method = ReflectionCache.methodCache[1526814333]
                        if (method == null) {
                            val classId = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 51
                            val maxVolume = AudioTrack.getMaxVolume()
                            val loaded = ReflectionCache.loadClass(
                                classId,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 866,
                                (View.resolveSizeAndState(0, 0, 0) + 30725).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // With lengthKey 0, decodeBytes yields a one-byte method name, which
                            // is then looked up with a single Int parameter.
                            decodeBytes(0, 0, 1, name)
                            method = loaded.getMethod(name[0] as String, Int::class.java)
                            ReflectionCache.methodCache[1526814333] = method
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause surfaces the target's
                        // own exception, and a throwable without a cause is rethrown unchanged.
                        throw e.cause ?: e
                    }
                    // The character's position is read before the advance call, so the value
                    // passed matches the slot being filled.
                    val position = cursor.index.toLong()
                    val decoded = try {
                        var method = ReflectionCache.methodCache[790308448]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                47 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                645 - TextUtils.indexOf("", "", 0, 0),
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // Same one-byte length as the earlier lookup; only valueKey differs,
                            // so the byte written differs.
                            decodeBytes(0, 0, 0, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Long::class.java,
                                Long::class.java,
                                Long::class.java,
                                Int::class.java
                            )
                            ReflectionCache.methodCache[790308448] = method
                        }
                        (method as Method).invoke(null, mixed, position, charKey, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Stored under the index captured at the top of the iteration, not the cursor,
                    // which the next call moves.
                    longArrayOf[index] = decoded
                    // Advances the cursor
                    try {
                        // The advance method shares this cache key with the second loop, so
                        // whichever loop resolves it first fills the cache for both.
                        var method = ReflectionCache.methodCache[-1779552714]
                        if (method == null) {
                            val classId = TextUtils.indexOf("", "", 0) + 55
                            val methodId = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 52
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            method = (ReflectionCache.loadClass(
                                classId,
                                methodId,
                                (16898 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-1779552714] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        // Same unwrapping as above, so a failure while advancing stops decoding
                        // and propagates out of toString.
                        throw e.cause ?: e
                    }
                }
                val charArrayOf1 = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    // toInt keeps the low 32 bits and toChar then the low 16, so only the lowest
                    // 16 bits of each decoded Long reach the string.
                    charArrayOf1[index] = longArrayOf[index].toInt().toChar()
                    // Advances the cursor
                    try {
                        var method = ReflectionCache.methodCache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 55,
                                Color.alpha(0) + 52,
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-1779552714] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The caller reads the string from out[0] and interns it.
                out[0] = String(charArrayOf1)
            }

            // Builds a method name from byteTable
            private fun decodeBytes(lengthKey: Int, indexKey: Byte, valueKey: Short, out: Array<Any?>) {
                val table = byteTable
                // Output length is 1 - 2 * lengthKey. Both callers in Success pass 0, giving a
                // one-byte name.
                val length = 1 - lengthKey * 2
                var index = 3 - indexKey * 4
                var value = valueKey * 4 + 97
                val result = ByteArray(length)
                val last = length - 1
                // Without a table, the start value is replaced by index minus value and no table
                // bytes are read later.
                if (table == null) {
                    value = index + -value
                }
                var pos = 0
                // Each pass writes the current value and then returns once pos reaches last. With
                // length 1 that happens on the first pass, so the table is never indexed.
                while (true) {
                    result[pos] = value.toByte()
                    index++
                    if (pos == last) {
                        // ISO_8859_1 maps each byte to the char with the same unsigned code, so
                        // negative bytes become chars 128 to 255 instead of failing.
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    pos++
                    value += -table!![index]
                }
            }
        }

        /**
         * Only the payload is compared, not T: Success(1) held as CaptureResult<Int> and as
         * CaptureResult<Any> are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            return value == other.value
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0, which keeps hashCode consistent with equals treating two
            // null payloads as equal.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            val key = (TextUtils.lastIndexOf("", '0', 0) + 48275).toChar()
            val start = KeyEvent.getMaxKeyCode() shr 16
            val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 14
            val strArr = arrayOfNulls<Any>(1)
            // Fills strArr[0] with the prefix; any exception from the reflected helpers propagates
            // out of toString.
            decodeChars(key, start, length, strArr)
            // Interning lets repeated toString calls share one prefix instance; the payload
            // follows via its own toString.
            return "${(strArr[0] as String).intern()}${value}${""}"
        }
    }

    // An error of the flow itself (not of a capture), handed back without a retry
    class Error(val token: CaptureException) : CaptureResult<Nothing>()

    /**
     * Keeps the caller's type parameter, unlike Error, so a Failure fits wherever a
     * CaptureResult<T> is expected.
     */
    class Failure<T>(val token: CaptureException) : CaptureResult<T>() {
        fun token(): FailureToken = token

        companion object {
            // Key and byte data used to rebuild the toString prefix
            private const val xorKey = -6130649346795475127L
            private val byteTable: ByteArray? = byteArrayOf()

            // Decodes an encoded string through reflectively loaded helper methods
            private fun decodeString(str: String?, seed: Int, out: Array<Any?>) {
                val charArrayOf = str?.toCharArray()
                val cursor = CipherState()
                // xorKey is used twice: XORed with a constant to seed CipherState.decrypt here,
                // and passed to the per-character helper below. A null str gives a null array to
                // decrypt.
                val charArrayOf1 = CipherState.decrypt(xorKey xor 0xC6DF1A4DD63D7407uL.toLong(), charArrayOf, seed)
                // The first four decrypted chars act as a key block. Each later char at b is XORed
                // with the char at b % 4, and only chars from index 4 on are rewritten and
                // returned.
                cursor.position = 4
                while (true) {
                    val b = cursor.position
                    if (b >= charArrayOf1.size) {
                        break
                    }
                    // Records how far past the key block this char sits before the reflected call
                    // moves position.
                    cursor.offset = b - 4
                    val mixed = (charArrayOf1[b].code xor charArrayOf1[b % 4].code).toLong()
                    val offset = (b - 4).toLong()
                    val charValue = try {
                        var method = ReflectionCache.methodCache[-1754741379]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 45,
                                720 - (Process.myPid() shr 22),
                                (TextUtils.lastIndexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // lengthKey 0 gives a one-byte name, looked up with three Long
                            // parameters.
                            decodeBytes(1, 0, 0, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Long::class.java,
                                Long::class.java,
                                Long::class.java
                            )
                            ReflectionCache.methodCache[-1754741379] = method
                        }
                        (method as Method).invoke(null, mixed, offset, xorKey) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Written back in place past index 3, so the key block stays intact for later
                    // b % 4 lookups.
                    charArrayOf1[b] = charValue
                    // Advances the cursor
                    try {
                        // The loop stops only when this advance call moves position to the array
                        // size.
                        var method = ReflectionCache.methodCache[1104599672]
                        if (method == null) {
                            val classId = (Process.myTid() shr 22) + 28
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(
                                classId,
                                2277 - (if (convertQuartSecToDecDegrees > 0.0) 1
                                else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1104599672] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The array must hold at least the four key chars, or the String constructor
                // throws IndexOutOfBoundsException.
                out[0] = String(charArrayOf1, 4, charArrayOf1.size - 4)
            }

            // Builds a method name from byteTable
            private fun decodeBytes(valueKey: Int, indexKey: Int, lengthKey: Short, out: Array<Any?>) {
                var index = 3 - indexKey * 2
                // Length is 4 * lengthKey + 1; the callers pass 0, so the name is one byte and the
                // table is never indexed.
                val length = lengthKey * 4 + 1
                var value = 106 - valueKey * 4
                val table = byteTable
                val result = ByteArray(length)
                // Without a table, index is added to the start value.
                if (table == null) {
                    value += index
                }
                var pos = 0
                while (true) {
                    val next = pos + 1
                    result[pos] = value.toByte()
                    index++
                    if (next == length) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    value += table!![index]
                    pos = next
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure<*>) return false

            // Equality delegates to CaptureException.equals on the two tokens.
            return token == other.token
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }

        override fun toString(): String {
            // The seed is the code of the mirrored form of '0' minus 48, and it is handed to
            // decryption as its third argument.
            val seed = AndroidCharacter.getMirror('0').code - 48
            val strArr = arrayOfNulls<Any>(1)
            decodeString("", seed, strArr)
            return "${(strArr[0] as String).intern()}${token}${""}"
        }
    }
}
