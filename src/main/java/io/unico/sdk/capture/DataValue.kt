/*
 * Wraps one string, stored by Gson under the JSON key dataValue, and gives it value equality,
 * hashing and a text form. toString gets a prefix from the private decrypt routine, then joins
 * that prefix, the wrapped string and ')' through TextJoiner. decrypt runs the shared key through
 * a reflected int-to-int method to get round keys. It then runs a 16-round Feistel-style loop over
 * pairs of ints, calling further reflected methods whose names come from decodeName. The
 * companion's counters and the reflection cache are shared by every instance and updated on each
 * call, with no locking.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import strings.TextJoiner

class DataValue(@field:SerializedName("dataValue") private val dataValue: String) {
    companion object {
        /**
         * Byte source that decodeName reads its deltas from, set by initTables.
         */
        private var encodedBytes: ByteArray? = null
        /**
         * Only its low two bits are used, as the seed for one decodeName call in decrypt.
         */
        private var byteSeed: Int = 0

        /**
         * Runs when the companion is first loaded, so encodedBytes is non-null before any
         * decodeName call reads it.
         */
        init {
            initTables()
        }

        /**
         * These four counters are rewritten modulo 128 on most calls. They are shared across
         * instances and threads without synchronization.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var stateA: Int = 0
        private var stateB: Int = 1
        /**
         * If this were null, decrypt would skip both key passes and then throw at key!!.
         */
        private var cipherKey: IntArray? = intArrayOf()

        @JvmStatic
        fun initTables() {
            encodedBytes = byteArrayOf()
            byteSeed = 149
        }

        // Decrypts the encrypted blocks with the round keys and stores the first [length] characters in out[0].
        private fun decrypt(encrypted: IntArray, length: Int, out: Array<Any?>) {
            val block = CipherState()
            val chars = CharArray(4)
            val decrypted = CharArray(encrypted.size * 2)
            // First pass over cipherKey; only the size of the transformed array is read later, to
            // set how many round keys are copied.
            var key = cipherKey
            if (key != null) {
                val size = key.size
                val transformed = IntArray(size)
                val counter = counterB + 101
                counterA = counter % 128
                var index = 0
                while (index < size) {
                    val step = counterB + 3
                    counterA = step % 128
                    if (step % 2 != 0) {
                        val value = key[index]
                        val word = try {
                            // The reflected method is looked up once, stored in
                            // ReflectionCache.methods under a fixed key, and reused on later
                            // calls, so loadClass and getMethod run only on the first miss.
                            val cache = ReflectionCache.methods
                            var method: Any? = cache[317792223]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = ReflectionCache.loadClass(
                                    52 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2123,
                                    (MotionEvent.axisFromString("") + 1).toChar()
                                ) as Class<*>
                                val seed: Byte = 0
                                val offset: Byte = seed
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed, offset.toShort(), offset.toInt(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, value) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps errors from the target in
                            // InvocationTargetException; rethrowing its cause lets the original
                            // exception propagate.
                            throw e.cause ?: e
                        }
                        transformed[index] = word
                        index = index ushr 0
                    } else {
                        val value = key[index]
                        val word = try {
                            val cache = ReflectionCache.methods
                            var method: Any? = cache[317792223]
                            if (method == null) {
                                val cpuTime = Process.getElapsedCpuTime()
                                val type = ReflectionCache.loadClass(
                                    53 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1),
                                    -16775093 - Color.rgb(0, 0, 0),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                ) as Class<*>
                                val seed: Byte = 0
                                val offset: Byte = seed
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed, offset.toShort(), offset.toInt(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[317792223] = method
                            }
                            (method as Method).invoke(null, value) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[index] = word
                        index++
                    }
                }
                key = transformed
            }
            val size = key!!.size
            val roundKeys = IntArray(size)
            // Second pass over cipherKey; these transformed words become the round keys.
            var keyCopy = cipherKey
            if (keyCopy != null) {
                val counter = counterA + 101
                counterB = counter % 128
                val copySize = keyCopy.size
                val transformed = IntArray(copySize)
                for (index in 0 until copySize) {
                    val value = keyCopy[index]
                    val word = try {
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[317792223]
                        if (method == null) {
                            val first = 52 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val uptime = SystemClock.uptimeMillis()
                            val type = ReflectionCache.loadClass(
                                first,
                                2124 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val seed: Byte = 0
                            val offset: Byte = seed
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, offset.toShort(), offset.toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = word
                }
                keyCopy = transformed
            }
            // Both passes produce arrays as long as cipherKey, so copying size entries fills
            // roundKeys exactly. The rounds read indices 0 to 15 and the final step reads 16 and
            // 17, so at least 18 entries are needed.
            System.arraycopy(keyCopy, 0, roundKeys, 0, size)
            block.index = 0
            // block.index is set only above. The reflected calls that receive block are the only
            // steps here that can move it.
            while (block.index < encrypted.size) {
                val index = block.index
                val counter = counterB + 113
                counterA = counter % 128
                // Each int is split into two 16-bit chars. For example, 0x00410042 gives 0x0041
                // and 0x0042, and the next line rebuilds the same int from them.
                chars[0] = (encrypted[index] shr 16).toChar()
                chars[1] = encrypted[index].toChar()
                chars[2] = (encrypted[index + 1] shr 16).toChar()
                chars[3] = encrypted[index + 1].toChar()
                block.left = (chars[0].code shl 16) + chars[1].code
                block.right = (chars[2].code shl 16) + chars[3].code
                // Its result is not assigned, so any effect lands on roundKeys itself. It runs
                // once before the rounds and once after each block.
                CipherState.reorderKey(roundKeys)
                // Each round XORs the left half with that round's key, passes it through scramble
                // and the reflected call to get a new right half, and shifts the old right half
                // left.
                for (round in 0 until 16) {
                    val step = counterB + 41
                    counterA = step % 128
                    block.left = block.left xor roundKeys[round]
                    val mixed = CipherState.scramble(block.left)
                    val next = try {
                        val arguments = arrayOf<Any?>(block, mixed, block, block)
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[2090314269]
                        if (method == null) {
                            val elapsed = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 45,
                                1939 - KeyEvent.keyCodeFromString(""),
                                (View.MeasureSpec.getMode(0) + 61820).toChar()
                            ) as Class<*>
                            // With byteSeed 149, seed is 1 and offset is 0, so decodeName starts
                            // reading at position 4 with count 0.
                            val seed = (byteSeed and 3).toByte()
                            val offset = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, offset.toShort(), offset.toInt(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[2090314269] = method
                        }
                        (method as Method).invoke(null, *arguments) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block.left = block.right
                    block.right = next
                }
                // Undoes the swap from the last round, then XORs each half with the two final
                // keys.
                val left = block.left
                val swapped = block.right
                block.left = swapped
                block.right = left
                val right = left xor roundKeys[16]
                block.right = right
                val newLeft = swapped xor roundKeys[17]
                block.left = newLeft
                // ushr takes the high 16 bits without sign extension, and toChar keeps the low 16.
                chars[0] = (newLeft ushr 16).toChar()
                chars[1] = newLeft.toChar()
                chars[2] = (right ushr 16).toChar()
                chars[3] = right.toChar()
                CipherState.reorderKey(roundKeys)
                val position = block.index
                // Each pair of input ints yields four chars at twice the pair's index. Four ints
                // therefore fill eight chars, and encrypted needs an even length so that index + 1
                // stays in range.
                decrypted[position * 2] = chars[0]
                decrypted[position * 2 + 1] = chars[1]
                decrypted[position * 2 + 2] = chars[2]
                decrypted[position * 2 + 3] = chars[3]
                try {
                    val arguments = arrayOf<Any?>(block, block)
                    val cache = ReflectionCache.methods
                    var method: Any? = cache[-354853043]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 61,
                            3289 - TextUtils.indexOf("", ""),
                            (Color.rgb(0, 0, 0) + 16820735).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-354853043] = method
                    }
                    (method as Method).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed twice
            // encrypted.size.
            val text = String(decrypted, 0, length)
            val counter = counterA + 3
            counterB = counter % 128
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            out[0] = text
        }

        // Rebuilds a reflected member name from encodedBytes into out[0].
        private fun decodeName(seed: Byte, offset: Short, count: Int, out: Array<Any?>) {
            // The output length is count * 3 + 1. The first byte is seed * 3 + 115, and each later
            // byte is the previous value minus the next byte read from source. For count 0 the
            // size is 1 and no delta is read; for count 1 the size is 4 and three deltas are read
            // starting at position.
            var position = 4 - offset * 4
            val source = encodedBytes
            var value = count * 3 + 1
            val size = value
            val start = seed * 3 + 115
            val decoded = ByteArray(size)
            var delta: Int
            var written: Int
            var done = false
            // With no source, no first byte is written, and the loop's source!! throws as soon as
            // a second delta is needed.
            if (source == null) {
                delta = position
                written = 0
            } else {
                value = start
                decoded[0] = value.toByte()
                written = 1
                if (written == size) {
                    done = true
                    delta = 0
                } else {
                    delta = source[position].toInt()
                }
            }
            while (!done) {
                // The delta was read before position advanced, so the deltas used are source[p],
                // source[p + 1] and so on, where p is the start position.
                position++
                value += -delta
                decoded[written++] = value.toByte()
                if (written == size) {
                    break
                }
                delta = source!![position].toInt()
            }
            // Each byte becomes one character with a zero high byte.
            out[0] = String(CharArray(decoded.size) { (decoded[it].toInt() and 0xFF).toChar() })
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val encrypted = intArrayOf()
        // getDefaultSize returns its size argument for a zero, unspecified spec, so length is 31.
        val length = View.getDefaultSize(0, 0) + 31
        val out = arrayOfNulls<Any>(1)
        decrypt(encrypted, length, out)
        // The decrypted prefix is interned and appended to builder. builder, the wrapped string
        // and ')' then go to TextJoiner.join, whose result is returned.
        val text = TextJoiner.join(builder.append((out[0] as String).intern()), dataValue, ')')
        val counter = stateA + 69
        stateB = counter % 128
        if (counter % 2 != 0) {
            return text
        }
        throw NullPointerException()
    }

    /**
     * On the path that compares, identity returns true at once. Otherwise two DataValue objects
     * are equal exactly when their wrapped strings are equal, and any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        val counter = stateB + 95
        var step = counter % 128
        stateA = step
        if (counter % 2 == 0) {
            if (this === other) {
                step += 79
                stateB = step % 128
                return true
            }
            if (other is DataValue) {
                if (dataValue != other.dataValue) {
                    return false
                }
                return true
            }
            step += 37
            stateB = step % 128
            return false
        }
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        val counter = stateA + 31
        stateB = counter % 128
        // The hash is the wrapped string's own hash, which matches equals: equal strings give
        // equal hashes.
        val hash = dataValue.hashCode()
        val step = stateB + 123
        stateA = step % 128
        if (step % 2 == 0) {
            return hash
        }
        throw NullPointerException()
    }
}
