/*
 * Gives a token, a key set and an engine type value equality, hashing and a text form, with the
 * fields mapped to JSON names through Gson's SerializedName. equals and hashCode use the same
 * three fields, so equal credentials hash alike. toString gets its label texts at run time from
 * decode and places them between the field values. decode drives two static methods found by
 * reflection and caches them in ReflectionCache.methodCache under fixed integer keys. methodName
 * supplies the names of those methods.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import kotlin.math.sign
import strings.TextJoiner

/**
 * Holds a session token, its keys and the engine type.
 */
class SessionCredentials(@field:SerializedName("session_token") val sessionToken: String,
                         @field:SerializedName("keys") val keys: SessionKeys,
                         @field:SerializedName("engine_type") private val engineType: String) {

    /**
     * The identity check comes first. Otherwise all three fields must match by ==, which calls
     * equals on keys, so two separately built SessionKeys compare equal only if that class defines
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SessionCredentials) {
            return this.sessionToken == other.sessionToken
                    && this.keys == other.keys
                    && this.engineType == other.engineType
        }
        return false
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier: result =
        // 31*(31*h(token)+h(keys))+h(engine). Int overflow wraps silently.
        var result = sessionToken.hashCode()
        result = 31 * result + keys.hashCode()
        result = 31 * result + engineType.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // decode returns nothing and writes its text into this one-slot array. The slot is cast to
        // String and interned before it is appended.
        val beforeToken = arrayOfNulls<Any>(1)
        decode((ViewConfiguration.getScrollDefaultDelay() shr 16) + 25, false, "",
                255 - Color.green(0), (android.os.Process.myTid() shr 22) + 33, beforeToken)
        builder.append((beforeToken[0] as String).intern()).append(this.sessionToken)

        val beforeKeys = arrayOfNulls<Any>(1)
        decode(TextUtils.getTrimmedLength("") + 1, false, "",
                239 - TextUtils.indexOf("", '0'), Color.alpha(0) + 7, beforeKeys)
        builder.append((beforeKeys[0] as String).intern()).append(this.keys)

        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // The sign of complexToFraction(0, 0f, 0f) gives -1, 0 or 1, and 9 is added. A result of
        // 0.0f gives a shift of 9.
        val engineShift = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 9
        val engineOffset = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 248
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The sign of the degree value is subtracted from 13. A value of 0.0 gives a length of 13.
        val engineLength = 13 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
        val beforeEngineType = arrayOfNulls<Any>(1)
        decode(engineShift, true, "", engineOffset, engineLength, beforeEngineType)
        // The builder, the engine type and the ')' char are handed to TextJoiner together.
        return TextJoiner.appendAndBuild(builder.append((beforeEngineType[0] as String).intern()), this.engineType, ')')
    }

    companion object {
        // Source of the reflected method names
        private val NAME_BYTES: ByteArray? = byteArrayOf()

        /**
         * Passed as the second int argument to the first reflected method for every char.
         */
        private const val CHAR_KEY = -1870008677

        /**
         * Decodes [length] chars of [source] into out[0]: each char is shifted by [offset] and mixed
         * through a reflected method, the result is rotated by [shift] and reversed if [reverse] is set.
         */
        private fun decode(shift: Int, reverse: Boolean, source: String, offset: Int, length: Int, out: Array<Any?>) {
            // Each char becomes offset + its code and is then replaced by what the first reflected
            // method returns for it with CHAR_KEY. The loop index lives in state and only moves
            // when the second reflected method is invoked. source must hold at least length chars.
            val chars = source.toCharArray()
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                state.current = chars[index]
                result[index] = (offset + state.current.code).toChar()
                val current = result[index]
                val mixed = try {
                    val methodCache = ReflectionCache.methodCache
                    // On first use the method is resolved and stored under this key. Later calls
                    // reuse the cached Method without loading the class again.
                    var method = methodCache[-636811389]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout() shr 16) + 27,
                                2578 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), Color.green(0).toChar()) as Class<*>
                        val first: Byte = 1
                        val second = (-first).toByte()
                        val name = arrayOfNulls<Any>(1)
                        // With first=1, second=-1 and third=0, methodName builds a one-byte name,
                        // because its length is third*4+1 = 1.
                        methodName(first.toInt(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        methodCache[-636811389] = method
                    }
                    (method as Method).invoke(null, current.code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause that reflection wrapped, so callers see the invoked
                    // method's own exception.
                    throw e.cause ?: e
                }
                result[index] = mixed
                // Both parameters receive the same state object. This call is the only step in the
                // loop that can advance state.index.
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[698798718]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(ExpandableListView.getPackedPositionChild(0L) + 45,
                                1271 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>
                        val first: Byte = 0
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(first.toInt(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[698798718] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This rotates left by shift, which must not exceed length. With length 5 and shift 2,
            // [a,b,c,d,e] becomes [c,d,e,a,b]: copy[0..2) goes to result[3..5) and copy[2..5) goes
            // to result[0..3).
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // reversed[i] takes result[length-1-i]. The index again advances only through the
            // method cached under 698798718.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = result[length - index - 1]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[698798718]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val loaded = ReflectionCache.loadClass(ViewConfiguration.getZoomControlsTimeout().sign + 43,
                                    TextUtils.lastIndexOf("", '0', 0) + 1272,
                                    (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = (first - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            methodName(first.toInt(), second.toInt(), (second + 1).toByte().toInt(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[698798718] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /**
         * Builds the name of a reflected method from [NAME_BYTES] into out[0].
         */
        private fun methodName(first: Int, second: Int, third: Int, out: Array<Any?>) {
            // The name is third*4+1 bytes long. Its first byte is 108-first, and each later byte
            // adds NAME_BYTES at an index that starts at second+4 and is pre-incremented. A null
            // NAME_BYTES changes only the starting value.
            var value = 108 - first
            val length = third * 4 + 1
            var index = second + 4
            val bytes = NAME_BYTES
            val result = ByteArray(length)
            if (bytes == null) {
                value = index + length
            }
            var position = 0
            while (true) {
                result[position] = value.toByte()
                // With a length of 1 the loop returns before it reads NAME_BYTES, so the array is
                // read only for longer names.
                if (++position == length) {
                    // ISO-8859-1 maps each byte to the char (byte and 0xFF), like String(bytes, 0)
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = bytes!![index] + value
            }
        }
    }
}
