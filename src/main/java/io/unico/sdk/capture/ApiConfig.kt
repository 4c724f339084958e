/*
 * Holds three Gson-mapped configuration values and renders them in a custom toString whose label
 * text is built at run time instead of stored as literals. decryptChars reads a slice of
 * charTable, passes each char through two static methods that it finds by reflection and caches in
 * ReflectionCache.methodCache, then narrows the resulting longs to chars and puts the String in
 * result[0]. The names of those reflected methods come from decryptString, which reads
 * encodedBytes and depends on keyMask. initKeys must therefore run before any decoding, and the
 * companion init block makes sure it does.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

data class ApiConfig(
        @field:SerializedName("productionKey")
        val productionKey: Environment,

        @field:SerializedName("deviceKey")
        val deviceKey: String,

        @field:SerializedName("publicKey")
        val publicKey: String
) {
    /**
     * Overrides the generated data-class toString. The output is a decoded label, productionKey, a
     * decoded separator, deviceKey, another decoded separator, publicKey and a closing
     * parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val first = arrayOfNulls<Any>(1)
        // Each label piece is decoded into a one-element array. The key, offset and length
        // arguments are computed from platform calls rather than written as constants.
        decryptChars(((KeyEvent.getMaxKeyCode() shr 16) + 40383).toChar(), Color.red(0), View.MeasureSpec.getSize(0) + 38, first)
        // The decoded String is interned before it is appended, so repeated toString calls share
        // one instance of each label.
        val builder1 = builder.append((first[0] as String).intern()).append(productionKey)
        val second = arrayOfNulls<Any>(1)
        decryptChars(View.combineMeasuredStates(0, 0).toChar(), 38 - View.resolveSize(0, 0), 11 - ExpandableListView.getPackedPositionChild(0L), second)
        val builder2 = builder1.append((second[0] as String).intern()).append(deviceKey)
        val third = arrayOfNulls<Any>(1)
        decryptChars((TextUtils.lastIndexOf("", '0') + 1).toChar(), 50 - TextUtils.getOffsetAfter("", 0), SystemClock.currentThreadTimeMillis().compareTo(-1L) + 11, third)
        val text = builder2.append((third[0] as String).intern()).append(publicKey).append(')').toString()
        val index = stateIndex + 23
        stateValue = index % 128
        return text
    }

    /**
     * All decoding state lives in the companion object and is shared by every ApiConfig instance.
     */
    companion object {
        private var encodedBytes: ByteArray? = null
        private var keyMask: Int = 0

        /**
         * Runs when the companion object is first used. This guarantees keyMask and encodedBytes
         * are set before decryptChars can reach decryptString.
         */
        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            encodedBytes = byteArrayOf()
            keyMask = 63
        }

        private var counterA: Int = 0
        private var counterB: Int = 1
        private var stateIndex: Int = 0
        private var stateValue: Int = 1

        private var charTable: CharArray = charArrayOf()

        /**
         * Passed unchanged as the third argument to the second reflected method for every char.
         */
        private var seedValue: Long = 8020304015726529599L

        // Decodes `length` chars of charTable starting at `offset` with `key` into result[0].
        private fun decryptChars(key: Char, offset: Int, length: Int, result: Array<Any?>) {
            // The shared CipherState is passed to the reflected step method, which is the only
            // thing that can change its position.
            val state = CipherState()
            val longArray = LongArray(length)
            state.position = 0
            // First pass: turn each input char into a long. The loop body never assigns
            // state.position itself, so the loop ends only through the reflected call that
            // receives state.
            while (state.position < length) {
                val position = state.position
                // counterA is never assigned in this code, so idx is 0 + 25 = 25, which is odd,
                // and the first branch is taken.
                val idx = counterA + 25
                counterB = idx % 128
                if (idx % 2 != 0) {
                    val charPart = charTable[offset + position]
                    val methods = ReflectionCache.methodCache
                    // A Method is looked up only when the cache has no entry under its key. After
                    // that it is stored, so later chars skip the reflective lookup.
                    val l1 = try {
                        var method = methods.get(1526814333)
                        if (method == null) {
                            val type = ReflectionCache.findClass(
                                View.MeasureSpec.getSize(0) + 51,
                                867 - View.MeasureSpec.getMode(0),
                                (30725 - (Process.myTid() shr 22)).toChar()
                            ) as Class<*>
                            // With keyMask at 63, firstKey is 63 and 1 = 1 and secondKey is 0.
                            // Passing 0 as count makes decryptString return a one-character name.
                            val firstKey = (keyMask and 1).toByte()
                            val secondKey = (firstKey - 1).toByte()
                            method = type.getMethod(decryptString(firstKey, secondKey.toShort(), secondKey.toInt()), Int::class.javaPrimitiveType)
                            methods.put(1526814333, method)
                        }
                        (method as Method).invoke(null, charPart.code) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target, so rethrowing the
                        // cause passes the real exception to the caller.
                        throw e.cause ?: e
                    }
                    // The char's position and seedValue go into the second method together with l1
                    // and the key's code, so equal chars at different positions can produce
                    // different longs.
                    val l2 = position.toLong()
                    val seed = seedValue
                    val m1 = try {
                        var method = methods.get(790308448)
                        if (method == null) {
                            val type = ReflectionCache.findClass(
                                48 - SystemClock.uptimeMillis().compareTo(0L),
                                645 - Drawable.resolveOpacity(0, 0),
                                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar()
                            ) as Class<*>
                            val firstKey = 0.toByte()
                            val secondKey = firstKey
                            method = type.getMethod(
                                decryptString(firstKey, secondKey.toShort(), secondKey.toInt()),
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methods.put(790308448, method)
                        }
                        (method as Method).invoke(null, l1, l2, seed, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The second method's result is kept for the second pass, at the same index as
                    // its source char.
                    longArray[position] = m1
                    try {
                        var method = methods.get(-1779552714)
                        if (method == null) {
                            method = (ReflectionCache.findClass(
                                TextUtils.getOffsetBefore("", 0) + 55,
                                53 - SystemClock.elapsedRealtime().compareTo(0L),
                                (View.resolveSize(0, 0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val charPart = charTable[offset % position]
                    val methods = ReflectionCache.methodCache
                    val l1 = try {
                        var method = methods.get(1526814333)
                        if (method == null) {
                            val type = ReflectionCache.findClass(
                                TextUtils.getOffsetBefore("", 0) + 51,
                                (ViewConfiguration.getEdgeSlop() shr 16) + 867,
                                (30724 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
                            ) as Class<*>
                            val firstKey = (keyMask and 1).toByte()
                            val secondKey = (firstKey - 1).toByte()
                            method = type.getMethod(decryptString(firstKey, secondKey.toShort(), secondKey.toInt()), Int::class.javaPrimitiveType)
                            methods.put(1526814333, method)
                        }
                        (method as Method).invoke(null, charPart.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val l2 = position.toLong()
                    val seed = seedValue
                    val m1 = try {
                        var method = methods.get(790308448)
                        if (method == null) {
                            val type = ReflectionCache.findClass(
                                47 - KeyEvent.getDeadChar(0, 0),
                                645 - TextUtils.getCapsMode("", 0, 0),
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                            ) as Class<*>
                            val firstKey = 0.toByte()
                            val secondKey = firstKey
                            method = type.getMethod(
                                decryptString(firstKey, secondKey.toShort(), secondKey.toInt()),
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methods.put(790308448, method)
                        }
                        (method as Method).invoke(null, l1, l2, seed, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    longArray[position] = m1
                    try {
                        var method = methods.get(-1779552714)
                        if (method == null) {
                            method = (ReflectionCache.findClass(
                                55 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 52,
                                (Process.getGidForName("") + 16898).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Second pass: narrow each stored long to a char. It also moves forward only through
            // the reflected call that receives state.
            val charArray = CharArray(length)
            state.position = 0
            while (state.position < length) {
                val position = state.position
                // With idx still 25, idx % 2 == 0 is false, so this pass runs the code after the
                // if block.
                val idx = counterA + 25
                counterB = idx % 128
                if (idx % 2 == 0) {
                    charArray[position] = longArray[position].toInt().toChar()
                    try {
                        val methods = ReflectionCache.methodCache
                        var method = methods.get(-1779552714)
                        if (method == null) {
                            method = (ReflectionCache.findClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 55,
                                52 - (ViewConfiguration.getTouchSlop() shr 8),
                                (Drawable.resolveOpacity(0, 0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    throw NullPointerException()
                }
                // toInt().toChar() keeps only the low 16 bits of each long.
                charArray[position] = longArray[position].toInt().toChar()
                try {
                    val methods = ReflectionCache.methodCache
                    var method = methods.get(-1779552714)
                    if (method == null) {
                        method = (ReflectionCache.findClass(
                            54 - TextUtils.lastIndexOf("", '0', 0),
                            TypedValue.complexToFloat(0).compareTo(0.0f) + 52,
                            (16897 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods.put(-1779552714, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val string = String(charArray)
            // The string is returned through the caller's array instead of a return value, which
            // is why toString reads first[0] and casts it to String.
            result[0] = string
        }

        // Builds a reflective method name from encodedBytes.
        private fun decryptString(xorKey: Byte, count: Short, start: Int): String {
            // With count 0 the output length is 1 - 0 * 3 = 1. The loop then writes one byte and
            // returns before it reads any byte from source.
            val length = 1 - count * 3
            var index = 4 - start * 2
            // The first output byte is xorKey * 4 + 97. Each later byte subtracts the next source
            // byte from the running key.
            var key = xorKey * 4 + 97
            val source = encodedBytes
            val output = ByteArray(length)
            var offset = 0
            // This adjustment happens only when encodedBytes is null. After initKeys it holds an
            // empty array, so it is skipped.
            if (source == null) {
                key += -length
                index++
            }
            while (true) {
                val next = offset + 1
                output[offset] = key.toByte()
                if (next == length) {
                    // Masking with 0xff makes each byte map to a char from 0 to 255 instead of a
                    // negative value.
                    return String(CharArray(length) { (output[it].toInt() and 0xff).toChar() })
                }
                key += -source!![index]
                offset = next
                index++
            }
        }
    }
}
