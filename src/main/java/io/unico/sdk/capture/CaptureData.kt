/*
 * Holds a capture's item list, connection, count, label and info as a value with equality and
 * hashing over all five fields. Its text form joins each field after a prefix built by
 * decodeString. decodeString sends every input char through a transform method found by
 * reflection, then advances a shared CipherState through a second reflective method. Each found
 * Method is stored in ReflectionCache.methodCache under a fixed integer key, so later lookups
 * reuse it.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class CaptureData(
    val items: List<String>,
    val connection: CaptureConnection,
    val count: Int,
    val label: String,
    val info: CaptureInfo
)
{
    companion object {

        /**
         * XORed with a second constant to form the mask applied to every transformed char value.
         */
        private const val DECODE_SEED = 8275296658616350066L

        // Decodes an obfuscated string char by char through reflectively loaded helpers
        @JvmStatic
        private fun decodeString(input: String, seed: Int): String {
            val chars = input.toCharArray()
            val wrapper = CipherState()
            wrapper.key = seed
            val total = chars.size
            val longs = LongArray(total)
            wrapper.index = 0
            // The loop never changes wrapper.index itself, so progress depends on the invoked
            // advance method updating it.
            while (wrapper.index < chars.size) {
                // The index is read before the calls because the advance call may change it.
                val idx = wrapper.index
                val value = unwrapping {
                    transformMethod().invoke(null, chars[idx].code, wrapper, wrapper) as Long
                }
                longs[idx] = value xor (DECODE_SEED xor 0xb1197bfa120771aaUL.toLong())
                unwrapping {
                    advanceMethod(
                        TextUtils.indexOf("", '0', 0, 0) + 47,
                        2716 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        (TextUtils.indexOf("", '0', 0, 0) + 45118).toChar()
                    ).invoke(null, wrapper, wrapper)
                }
            }
            // The second pass keeps the low 16 bits of each masked long as one char, so the output
            // length equals the input length.
            val result = CharArray(total)
            // The index is reset because the first pass left it at the end.
            wrapper.index = 0
            while (wrapper.index < chars.size) {
                val idx = wrapper.index
                result[idx] = longs[idx].toInt().toChar()
                unwrapping {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // Maps the thread time to -1, 0 or 1, so the char argument is one of three
                    // adjacent values.
                    val threadTimeSign = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
                    advanceMethod(
                        TextUtils.indexOf("", "", 0, 0) + 46,
                        2716 - View.MeasureSpec.getMode(0),
                        (threadTimeSign + 45116).toChar()
                    ).invoke(null, wrapper, wrapper)
                }
            }
            return String(result)
        }

        // Reflective failures surface with their underlying cause
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Reflective calls wrap thrown exceptions, so the wrapped cause is rethrown, or
                // the original if it has none.
                throw e.cause ?: e
            }

        @JvmStatic
        private fun transformMethod(): Method {
            val cache = ReflectionCache.methodCache
            var method = cache[-1189392097]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    (ViewConfiguration.getTouchSlop() shr 8) + 27,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2633,
                    KeyEvent.getDeadChar(0, 0).toChar()
                ) as Class<*>
                // Looks up a public method taking (int, Object, Object) on the loaded class.
                method = owner.getMethod(
                    methodName(0, 1, -1),
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java
                )
                cache[-1189392097] = method
            }
            return method as Method
        }

        @JvmStatic
        private fun advanceMethod(first: Int, second: Int, marker: Char): Method {
            val cache = ReflectionCache.methodCache
            var method = cache[-731638236]
            if (method == null) {
                val owner = ReflectionCache.loadClass(first, second, marker) as Class<*>
                // The cache key is fixed, so first, second and marker only matter on the first
                // call, and later calls return the cached method whatever they pass.
                method = owner.getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                cache[-731638236] = method
            }
            return method as Method
        }

        private val encodedBytes = byteArrayOf()

        @JvmStatic
        private fun methodName(count: Int, offset: Int, start: Int): String {
            var position = start + 4
            val source = encodedBytes
            // With count 0, length is 1, so the loop writes one byte equal to 68 - offset and
            // breaks before reading encodedBytes, e.g. offset 1 gives code 67.
            val length = count * 4 + 1
            var acc = 68 - offset
            val bytes = ByteArray(length)
            val last = length - 1
            var i = 0
            while (true) {
                bytes[i] = acc.toByte()
                if (i == last) break
                i++
                position++
                acc += -source[position]
            }
            // Each byte becomes the char with the same low 8 bits
            return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }

    /**
     * Mixes the same five fields as equals with the usual multiplier of 31, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {

        var result = items.hashCode()


        result = 31 * result + connection.hashCode()

        result = 31 * result + count
        result = 31 * result + label.hashCode()
        result = 31 * result + info.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean
    {


        if (this === other) return true
        if (other !is CaptureData) return false

        // List equality compares elements in order, so the same items in another order make the
        // instances unequal.
        if (items != other.items)
        {
            return false
        }
        if (connection != other.connection) return false

        if (count != other.count) return false
        if (label != other.label) return false
        if (info != other.info) return false

        return true
    }

    override fun toString(): String {
        // Each prefix is decoded on every call with a seed computed at call time, and intern makes
        // equal results share one instance.
        val itemsPrefix = decodeString("", 51749 - Color.alpha(0)).intern()
        val itemsText = items.toString()
        val length = PointF.length(0.0f, 0.0f)
        // Reduces the length to its sign, so the seed is one of three adjacent values.
        val lengthSign = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
        val connectionPrefix = decodeString("", lengthSign + 51503).intern()
        val connectionText = connection.toString()
        val countPrefix = decodeString("", KeyEvent.normalizeMetaState(0) + 29179).intern()
        val labelPrefix = decodeString("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 16421).intern()
        val cpuTime = Process.getElapsedCpuTime()
        val cpuTimeSign = if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1
        val infoPrefix = decodeString("", cpuTimeSign + 27526).intern()
        // Fields appear in constructor order, each after its own prefix.
        return itemsPrefix + itemsText + connectionPrefix + connectionText + countPrefix + count +
            labelPrefix + label + infoPrefix + info + ""
    }
}
