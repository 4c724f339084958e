/*
 * Wraps a nullable long with equality based only on that value, and turns it into a one-entry map
 * or a text form whose key and prefix come from the companion's decode routine. decode makes two
 * passes over its input: the first calls two static methods, loaded by reflection, for each
 * character and masks each result, and the second turns the masked values into characters. Both
 * passes share one DecodeState. The reflected Method objects are kept in
 * ReflectionCache.methodCache under fixed integer keys, so a lookup only runs while the entry is
 * missing.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Holds an optional long value that can be exposed as a single-entry map.
 */
class LongParameter(val value: Long?) {

    /**
     * The decode key is 28123 plus the sign (-1, 0 or 1) of the packed position for group 0. The
     * interned result is paired with value, which may be null.
     */
    fun toMap(): Map<String, Any?> {
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val os = arrayOfNulls<Any>(1)
        decode("", (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 28123, os)
        // decode writes its result into os[0], so this cast relies on decode returning without
        // throwing.
        val pair = Pair((os[0] as String).intern(), value)
        return mapOf(pair)
    }

    /**
     * Only value is compared, so two instances holding null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongParameter) return false
        return value == other.value
    }

    /**
     * Null maps to 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String {
        val os = arrayOfNulls<Any>(1)
        // The key is 14107 plus the window touch slop shifted right by 8. A null value is appended
        // as the text null.
        decode("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 14107, os)
        return (os[0] as String).intern() + value + ""
    }

    companion object {
    /**
     * initData sets this field, but decodeChunk reads its own local of the same name instead.
     */
    private var dataOffset: Int = 0
    private var encodedData: ByteArray? = null

        init {
            initData()
        }

        /**
         * The chunk length is 1 - i * 4, and the first byte is b + 67. For example, s = 0 and i =
         * 0 give length 1, so the loop writes one byte and stops before it indexes encodedData.
         * The bytes are read as ISO-8859-1.
         */
        private fun decodeChunk(s: Short, b: Byte, i: Int, os: Array<Any?>) {
            var value = b + 67
            val bs = encodedData
            val length = 1 - i * 4
            val dataOffset = 3 - s * 4
            val chunk = ByteArray(length)
            var chunkIndex = 0
            if (bs == null) value += length
            var bi = dataOffset
            while (true) {
                bi += 1
                val index = chunkIndex + 1
                chunk[chunkIndex] = value.toByte()
                if (index == length) break else value += bs!![bi]
                chunkIndex = index
            }
            os[0] = String(chunk, Charsets.ISO_8859_1)
        }

        @JvmStatic
        fun initData() {
            this.encodedData = ByteArray(0)
            this.dataOffset = 32
        }

        /**
         * XORed with a fixed constant to form the mask that decode applies to every first-pass
         * result.
         */
        private var keySeed: Long = 5283438511628832313L

        /**
         * Decodes an obfuscated string: every character is transformed and the
         * index advanced through helper methods resolved by reflection and cached.
         */
        private fun decode(cs: String?, key: Int, os: Array<Any?>) {
            // A null input throws here. An empty input skips both loops and makes no reflective
            // calls.
            val chars = cs!!.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val ch = chars[index]
                val methodCache = ReflectionCache.methodCache
                val decoded = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    // The first call gets the character code and the state twice, and returns a
                    // Long.
                    var method = methodCache[-1189392097]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            View.resolveSize(0, 0) + 27,
                            2633 - View.resolveSize(0, 0),
                            (android.os.Process.getThreadPriority(0) + 20 shr 6).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.java, Any::class.java, Any::class.java)
                        methodCache[-1189392097] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // to give callers the underlying error.
                    throw e.cause ?: e
                }
                values[index] = decoded xor (keySeed xor 0xb1197bfa120771aaUL.toLong())
                // Only state.index is read by the loop condition, and nothing else in this loop
                // changes it, so this call must advance it for the loop to end.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = methodCache[-731638236]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            45 - ExpandableListView.getPackedPositionChild(0L),
                            2715 - TextUtils.indexOf("", '0', 0, 0),
                            (45116 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 1, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Each value keeps only its low 16 bits as a character. For example, 65 becomes 'A'.
            val result = CharArray(length)
            // The index is reset so the second pass starts at 0, and it relies on the same
            // advancing call.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                result[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-731638236]
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 46,
                            View.resolveSize(0, 0) + 2716,
                            (45117 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 1, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The decoded text is returned through the out-parameter, like decodeChunk does.
            os[0] = String(result)
        }
    }
}
