package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Subclasses wrap suspending work in safeCall so that failures come back as a CaptureResult value
 * instead of propagating to the caller.
 */
abstract class SafeCaller {
    /**
     * Runs function and wraps its return value in Success, and turns any Exception into Failure,
     * so callers branch on the result type instead of catching. Throwables that are not Exceptions
     * still propagate.
     */
    suspend fun <T> safeCall(function: suspend () -> T): CaptureResult<T> {
        return try {
            CaptureResult.Success(function())
        } catch (e: Exception) {
            // A CaptureException is passed through unchanged. Any other exception is rewrapped in
            // a new CaptureException that keeps only its message.
            when (e) {
                is CaptureException -> CaptureResult.Failure(e)
                else -> {
                    // Exceptions without a message get a decoded fallback message
                    val message = e.message ?: run {
                        // Shifting right by 16 drops the low 16 bits, so any timeout below 65536
                        // contributes 0 and the key becomes 6299.
                        val key = (ViewConfiguration.getLongPressTimeout() shr 16) + 6299
                        val out = arrayOfNulls<Any>(1)
                        // decodeString hands its result back through out[0], and the cast below
                        // depends on that slot holding a String.
                        decodeString("", key, out)
                        (out[0] as String).intern()
                    }
                    CaptureResult.Failure(CaptureException(message))
                }
            }
        }
    }

    companion object {
        /**
         * methodName reads this table, and a null table changes its starting value.
         */
        private var decodeTable: ByteArray? = null
        private var tableLength: Int = 0

        /**
         * Runs when the companion is initialized, so the table is set before safeCall can reach
         * decodeString.
         */
        init {
            initTables()
        }

        /**
         * cycleCount and cycleSeed are rewritten on each call and loop step. They stay within
         * 0..127 because of the modulo, and they are not used to compute the decoded output.
         */
        private var cycleCount: Int = 0
        private var cycleSeed: Int = 1
        /**
         * XORed with a fixed constant to form one mask, which every mixed character value in a
         * call shares.
         */
        private var cipherKey: Long = -8512427381946538461L

        @JvmStatic
        fun initTables() {
            decodeTable = byteArrayOf()
            tableLength = 12
        }

        // Decodes an encoded string using reflectively resolved cipher steps
        private fun decodeString(encoded: String, key: Int, out: Array<Any?>) {
            val step = cycleSeed + 89
            cycleCount = step % 128
            val chars = encoded.toCharArray()
            // A single CipherState carries the key and the current index across the reflective
            // calls. Both loops read state.index rather than a local counter, so they advance only
            // if the invoked advance method changes it.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    break
                }
                val nextStep = cycleCount + 73
                cycleSeed = nextStep % 128
                val c = chars[index]
                val cache = ReflectionCache.methods
                val value = try {
                    // Lookups are cached under fixed integer keys, so each class is resolved and
                    // each method name is built only on the first miss.
                    var mixMethod = cache[-1189392097]
                    if (mixMethod == null) {
                        val cls = ReflectionCache.resolveClass(
                            Color.green(0) + 27,
                            View.getDefaultSize(0, 0) + 2633,
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(seed.toShort(), seed.toInt(), seed.toInt(), name)
                        mixMethod = cls.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = mixMethod
                    }
                    (mixMethod as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so that the callee's own exception surfaces.
                    // If there is no cause, the wrapper itself is rethrown.
                    throw e.cause ?: e
                }
                decoded[index] = value xor (cipherKey xor 0xB1197BFA120771AAuL.toLong())
                try {
                    var advanceMethod = cache[-731638236]
                    if (advanceMethod == null) {
                        val cls = ReflectionCache.resolveClass(
                            46 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            KeyEvent.keyCodeFromString("") + 2716,
                            (45117 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(seed.toShort(), seed.toInt(), (seed + 1).toByte().toInt(), name)
                        advanceMethod = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass narrows each Long to Int and then to Char, so only the low 16 bits
            // of each value survive.
            val result = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    out[0] = String(result)
                    return
                }
                result[index] = decoded[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methods
                    var advanceMethod = cache[-731638236]
                    if (advanceMethod == null) {
                        // These readings only shape the resolveClass arguments on an uncached
                        // lookup.
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.resolveClass(
                            47 - elapsedRealtime.sign,
                            ImageFormat.getBitsPerPixel(0) + 2717,
                            (45118 - zoomControlsTimeout.sign).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(seed.toShort(), seed.toInt(), (seed + 1).toByte().toInt(), name)
                        advanceMethod = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Builds a method name from the decode table
        private fun methodName(offset: Short, count: Int, base: Int, out: Array<Any?>) {
            // The output holds count*3+1 bytes. With count 0 that is a single byte, and the table
            // is never indexed.
            val size = count * 3 + 1
            val table = decodeTable
            // position starts at 3 - 2*offset and moves forward by one before each table read.
            var position = 3 - offset * 2
            var value = base + 67
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            // Without a table, the first byte comes from position + last instead of base + 67.
            if (table == null) {
                value = position + last
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte in 0..255 directly to one char.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each table entry acts as a delta added to the running value. Every byte stores
                // that value truncated to 8 bits.
                value += table!![position]
                index++
            }
        }
    }
}
