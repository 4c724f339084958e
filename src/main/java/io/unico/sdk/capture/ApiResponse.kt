/*
 * ApiResponse holds five nullable response fields that Gson fills by their serialized names, and
 * its toString renders them as labelled text. Each label is built at runtime by decodeString,
 * which reads a slice of encodedChars and turns it into a string using static methods looked up by
 * reflection and cached in ReflectionCache.methodCache. decodeBytes supplies the names for those
 * lookups from keyBytes. The companion init calls initKeys before either helper can run, so
 * keyBytes is set first.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

data class ApiResponse(
    @field:SerializedName("dateTime")
    @JvmField
    var dateTime: String? = null,
    @field:SerializedName("endPointValidate")
    @JvmField
    var endPointValidate: String? = null,
    @field:SerializedName("success")
    @JvmField
    var success: Boolean? = null,
    @field:SerializedName("body")
    val body: String? = null,
    @field:SerializedName("extraBody")
    @JvmField
    var extraBody: String? = null,
) {
    /**
     * Each label comes from a fresh one-element array that decodeString fills, and the cast to
     * String depends on that write having happened; a null field is appended as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val first = arrayOfNulls<Any>(1)
        decodeString((2031 - Gravity.getAbsoluteGravity(0, 0)).toChar(), View.MeasureSpec.makeMeasureSpec(0, 0), AndroidCharacter.getMirror('0').code - 28, first)
        builder.append((first[0] as String).intern()).append(dateTime)
        val second = arrayOfNulls<Any>(1)
        decodeString((Color.rgb(0, 0, 0) + 16813318).toChar(), 21 - SystemClock.currentThreadTimeMillis().compareTo(-1L), 20 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), second)
        builder.append((second[0] as String).intern()).append(endPointValidate)
        // PointF.length(0, 0) is 0, so the sign expression on the next call picks 0 as the key
        // character.
        val length = PointF.length(0.0f, 0.0f)
        val third = arrayOfNulls<Any>(1)
        decodeString((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(), View.resolveSize(0, 0) + 39, 10 - View.resolveSize(0, 0), third)
        builder.append((third[0] as String).intern()).append(success)
        val fourth = arrayOfNulls<Any>(1)
        decodeString((View.MeasureSpec.makeMeasureSpec(0, 0) + 34834).toChar(), 49 - View.resolveSizeAndState(0, 0, 0), 7 - (ViewConfiguration.getLongPressTimeout() shr 16), fourth)
        builder.append((fourth[0] as String).intern()).append(body)
        val fifth = arrayOfNulls<Any>(1)
        decodeString((SystemClock.elapsedRealtimeNanos().compareTo(0L) + 46474).toChar(), 56 - TextUtils.getOffsetBefore("", 0), Color.red(0) + 12, fifth)
        return builder.append((fifth[0] as String).intern()).append(extraBody).append(')').toString()
    }

    companion object {
        /**
         * Read by decodeBytes as the running source of byte increments.
         */
        private var keyBytes: ByteArray? = null
        private var keyLength: Int = 0
        /**
         * The slice that decodeString reads starts at index i and is i2 characters long.
         */
        private var encodedChars: CharArray = CharArray(0)
        /**
         * Passed unchanged as the key argument to the mixing method for every character.
         */
        private var seed: Long = 8237653369621457243L

        /**
         * Runs on class load, so keyBytes is non-null before toString can reach decodeBytes.
         */
        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            // Because the array is empty rather than null, decodeBytes skips its null branch.
            keyBytes = ByteArray(0)
            keyLength = 20
        }

        /**
         * Rebuilds [i2] characters of [encodedChars] starting at [i] through reflectively resolved
         * transforms keyed by [c], and stores the resulting string in `arr[0]`.
         */
        private fun decodeString(c: Char, i: Int, i2: Int, arr: Array<Any?>) {
            try {
                // The loop body never changes cursor.index itself; it advances only through the
                // reflectively invoked step method.
                val cursor = CipherState()
                val longArray = LongArray(i2)
                cursor.index = 0
                while (cursor.index < i2) {
                    val index = cursor.index
                    val encoded = encodedChars[i + index]
                    val cache = ReflectionCache.methodCache
                    // Each method is resolved once per cache key and then reused across calls;
                    // both loops share the step-method entry.
                    var charMethod = cache[1526814333]
                    if (charMethod == null) {
                        val owner = ReflectionCache.loadClass(51 - View.combineMeasuredStates(0, 0), (ViewConfiguration.getPressedStateDuration() shr 16) + 867, (30725 - TextUtils.getOffsetBefore("", 0)).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, -1, name)
                        charMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = charMethod
                    }
                    // Invoked on a null receiver, so the resolved method must be static; it takes
                    // the char code as an Int and returns a Long.
                    val charValue = (charMethod as Method).invoke(null, encoded.code) as Long
                    val position = cursor.index.toLong()
                    val key = seed
                    var mixMethod = cache[790308448]
                    if (mixMethod == null) {
                        val owner = ReflectionCache.loadClass(Color.green(0) + 47, 645 - KeyEvent.normalizeMetaState(0), View.MeasureSpec.getSize(0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(1, 0, -1, name)
                        mixMethod = owner.getMethod(name[0] as String, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[790308448] = mixMethod
                    }
                    // The mix combines the character value, its position in the slice, seed and
                    // the key char c, and keeps one Long per output slot.
                    longArray[index] = (mixMethod as Method).invoke(null, charValue, position, key, c.code) as Long
                    var stepMethod = cache[-1779552714]
                    if (stepMethod == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        stepMethod = (ReflectionCache.loadClass(56 - elapsedCpuTime.compareTo(0L), (ViewConfiguration.getEdgeSlop() shr 16) + 52, (Color.alpha(0) + 16897).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                // The second pass narrows each Long to Int and then to Char, keeping only the low
                // 16 bits; for example, 0x10041 becomes 0x0041.
                val charArray = CharArray(i2)
                // The cursor is reset because the first loop left index at i2.
                cursor.index = 0
                while (cursor.index < i2) {
                    val index = cursor.index
                    charArray[index] = longArray[index].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var stepMethod = cache[-1779552714]
                    if (stepMethod == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        stepMethod = (ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0) + 56, 53 - zoomControlsTimeout.compareTo(0L), ((ViewConfiguration.getFadingEdgeLength() shr 16) + 16897).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                // The caller reads this slot and casts it to String.
                arr[0] = String(charArray)
            } catch (e: Throwable) {
                // Reflective calls wrap their failures; rethrow the original cause where there is one.
                throw e.cause ?: e
            }
        }

        /** Builds a short string from [keyBytes] and stores it in `arr[0]`. */
        private fun decodeBytes(s: Short, s2: Short, s3: Short, arr: Array<Any?>) {
            // With s3 = -1 and s2 = 0, position starts at 3 and length is 1. Then last is 0, so a
            // single byte is written and the method returns before keyBytes is ever indexed.
            var position = s3 + 4
            val length = s2 * 4 + 1
            var value = 101 - s * 4
            val source = keyBytes
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            // This adjustment applies only when keyBytes is absent, which initKeys prevents.
            if (source == null) {
                value += position
            }
            while (true) {
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value.
                    arr[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous value plus source[position], so the output is a
                // running sum. Position has already been incremented before it is read.
                index++
                value = source!![position] + value
            }
        }
    }
}
