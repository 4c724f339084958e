/*
 * Holds a pair of strings that Gson serializes under the names dataValue and extraValue, and gives
 * the pair value equality, a hash and a text form. hashCode, equals and toString also step two
 * counters shared by every instance through the companion object, and the parity of those counters
 * picks which branch runs. toString places the two values between two pieces of text produced by
 * decodeString. decodeString turns a slice of the shared chars table into characters through
 * methods found by reflection and kept in ReflectionCache, and decodeBytes builds from keyBytes
 * the method names those lookups use.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import strings.TextJoiner
import java.lang.reflect.Method

/**
 * Both fields are private and immutable, so after construction the three overrides below are the
 * only things that read them.
 */
class DataExtraValue(
    @field:SerializedName("dataValue")
    private val dataValue: String,

    @field:SerializedName("extraValue")
    private val extraValue: String
) {
    /**
     * Bumps the shared counter into cursor, and the parity of counter + 81 chooses the formula.
     * For example, counter 0 gives 81, which is odd, so the result is extraValue.hashCode() + 31 *
     * dataValue.hashCode().
     */
    override fun hashCode(): Int {
        val i10 = counter + 81
        cursor = i10 % 128
        val result: Int
        if ((if (i10 % 2 == 0) 1 else 0) != 0) {
            val shifted = dataValue.hashCode() shr 60
            result = extraValue.hashCode() * shifted
        } else {
            val scaled = dataValue.hashCode() * 31
            result = extraValue.hashCode() + scaled
        }
        return result
    }

    /**
     * Compares the two fields in order, dataValue first and then extraValue. Identity returns true
     * at once, and any non-DataExtraValue, including null, returns false.
     */
    override fun equals(other: Any?): Boolean {
        if ((if (this === other) 0 else 1) != 1) {
            return true
        }
        // The 19/85 choice only encodes the type test: 19 means other is not a DataExtraValue,
        // which leads to false.
        if ((if (other !is DataExtraValue) 19 else 85) != 85) {
            return false
        }
        val value = other as DataExtraValue
        // When dataValue differs, both shared counters are advanced before the result is chosen.
        if (dataValue != value.dataValue) {
            val i11 = cursor + 87
            val i12 = i11 % 128
            counter = i12
            val i13 = i11 % 2
            val i14 = i12 + 85
            cursor = i14 % 128
            // The test holds when i14 is odd, and the method then returns false.
            if ((if (i14 % 2 == 0) 1 else 0) != 1) {
                return false
            }
            try {
                val trap = 5 / 0
                return false
            } catch (e: Throwable) {
                throw e
            }
        }
        // With dataValue already equal, a matching extraValue makes the objects equal.
        if ((if (extraValue != value.extraValue) 1 else 0) != 1) {
            return true
        }
        // Steps counter before reporting the extraValue mismatch.
        val i15 = cursor + 29
        counter = i15 % 128
        val i16 = i15 % 2
        return false
    }

    /**
     * Builds the text as a decoded piece, then dataValue, then a second decoded piece, then
     * extraValue. TextJoiner.join receives the builder, extraValue and the ')' character.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // The key, offset and length passed to decodeString come from platform calls rather than
        // literals, so the slice of chars read depends on what those calls return at runtime.
        val key = TextUtils.getTrimmedLength("").toChar()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val offset = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1
        val length = 41 - Drawable.resolveOpacity(0, 0)
        val decoded = arrayOfNulls<Any>(1)
        decodeString(key, offset, length, decoded)
        val prefixed = stringBuilder.append((decoded[0] as String).intern()).append(dataValue)
        val key2 = (android.os.Process.myTid() shr 22).toChar()
        val offset2 = 41 - Color.green(0)
        val length2 = 13 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val decoded2 = arrayOfNulls<Any>(1)
        decodeString(key2, offset2, length2, decoded2)
        // Like the other overrides, this advances the shared counter before returning.
        val str2 = TextJoiner.join(prefixed.append((decoded2[0] as String).intern()), extraValue, ')')
        val i14 = cursor + 115
        counter = i14 % 128
        val i15 = i14 % 2
        return str2
    }

    companion object {

        /**
         * Source bytes for decodeBytes, which reads them as successive deltas. initKeys sets this
         * field before any decoding runs.
         */
        private var keyBytes: ByteArray? = null

        private var keyMask: Int = 0

        private var indexA: Int = 0

        private var indexB: Int = 0

        /**
         * counter and cursor are shared by all instances and are stepped modulo 128 by hashCode,
         * equals and toString.
         */
        private var counter: Int = 0

        private var cursor: Int = 0

        /**
         * Table that decodeString indexes as chars[offset + index], one entry for each output
         * character.
         */
        private var chars: CharArray = charArrayOf()

        /**
         * Passed unchanged as the third argument to the per-character mixing method in
         * decodeString.
         */
        private var seed: Long = 0

        /**
         * Runs initKeys first so keyBytes is set, then fixes the counter, index and seed values
         * that the decoders read.
         */
        init {
            initKeys()
            indexA = 0
            indexB = 1
            counter = 0
            cursor = 1
            chars = charArrayOf()
            seed = -7334058107853827445L
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyMask = 153
        }

        // Builds a string from keyBytes into out[0].
        private fun decodeBytes(start: Byte, count: Short, seedValue: Int, out: Array<Any?>) {
            val bArr = keyBytes
            // Emits count * 4 + 1 bytes. For example, count 2 gives size 9 and last 8, so one
            // starting byte is written and eight deltas are read from keyBytes, beginning at
            // position 4 - start * 3.
            val size = count * 4 + 1
            var position = 4 - start * 3
            var current = seedValue * 4 + 97
            val bArr2 = ByteArray(size)
            val last = size - 1
            var index: Int
            // When keyBytes is null, the read position moves forward one step and the first byte
            // is lowered by last.
            if (bArr == null) {
                position++
                index = 0
                current = -last + current
            } else {
                index = 0
            }
            // Each pass writes the current value as a byte and then subtracts the next keyBytes
            // entry. The loop stops right after writing index last, so no delta is read for the
            // final byte.
            while (true) {
                bArr2[index] = current.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to one character, so the string length equals
                    // size.
                    out[0] = String(bArr2, Charsets.ISO_8859_1)
                    return
                }
                val delta = bArr!![position]
                position++
                index = nextIndex
                current = -delta + current
            }
        }

        // Decodes a string from chars into out[0] through reflectively loaded helpers.
        private fun decodeString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Works in two passes. The first fills values with one mixed long per source
            // character, and the second converts them to chars. Both passes advance only through
            // the reflective call that receives state, so they end only when that call has moved
            // state.index up to length.
            val state = DecodeState()
            val values = LongArray(length)
            state.index = 0
            lateinit var error: Throwable
            outer@ while (true) {
                val index = state.index
                // A result of 72 means every source character has been mixed, so this branch
                // builds the output.
                if ((if (index < length) 94 else 72) == 72) {
                    val decoded = CharArray(length)
                    state.index = 0
                    val i2 = indexA + 11
                    indexB = i2 % 128
                    val i3 = i2 % 2
                    while (true) {
                        val position = state.index
                        if ((if (position < length) 1 else 0) != 1) {
                            out[0] = String(decoded)
                            return
                        }
                        // toInt().toChar() keeps the low 16 bits of each mixed long as the output
                        // character.
                        decoded[position] = values[position].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val methodCache = ReflectionCache.methodCache
                            // Each reflective method is looked up once, stored under its integer
                            // id and reused on later iterations and calls.
                            var method = methodCache.get(-1779552714)
                            if (method == null) {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = (ReflectionCache.loadClass(
                                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 54,
                                    52 - KeyEvent.getDeadChar(0, 0),
                                    (16945 - AndroidCharacter.getMirror('0').code).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                methodCache.put(-1779552714, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            break@outer
                        }
                    }
                }
                val i2 = indexB + 9
                indexA = i2 % 128
                val i3 = i2 % 2
                // Reads the source character for this step. Its code goes to the first reflective
                // method, whose long result feeds the mixing step.
                val current = chars[offset + index]
                var longValue = 0L
                val methodCache = try {
                    val args = arrayOf<Any?>(current.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(1526814333)
                    if (method == null) {
                        val i4 = 51 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val loaded = ReflectionCache.loadClass(
                            i4,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 866,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 30726).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        val names = arrayOfNulls<Any>(1)
                        decodeBytes(b1, b2.toShort(), (b2 + 1).toByte().toInt(), names)
                        method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                        cache.put(1526814333, method)
                    }
                    longValue = (method as Method).invoke(null, *args) as Long
                    cache
                } catch (e: Throwable) {
                    error = e
                    break@outer
                }
                val stateIndex = state.index.toLong()
                val seedValue = seed
                // Mixes the first long with the step index, seed and key code through a
                // four-argument static method, and the result becomes values[index].
                val mixedValue = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seedValue
                    args[1] = stateIndex
                    args[0] = longValue
                    var method = methodCache.get(790308448)
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            47 - View.MeasureSpec.getSize(0),
                            TextUtils.getOffsetBefore("", 0) + 645,
                            Gravity.getAbsoluteGravity(0, 0).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        val names = arrayOfNulls<Any>(1)
                        decodeBytes(b1, b2.toShort(), b2.toInt(), names)
                        val name = names[0] as String
                        val types = arrayOfNulls<Class<*>>(4)
                        val longType = Long::class.javaPrimitiveType
                        types[0] = longType
                        types[1] = longType
                        types[2] = longType
                        types[3] = Int::class.javaPrimitiveType
                        method = loaded.getMethod(name, *types)
                        methodCache.put(790308448, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    error = e
                    break@outer
                }
                values[index] = mixedValue
                // The same (state, state) method used in the output pass advances this pass as
                // well.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = methodCache.get(-1779552714)
                    if (method == null) {
                        val i4 = ExpandableListView.getPackedPositionGroup(0L) + 55
                        val i5 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 52
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.loadClass(
                            i4,
                            i5,
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 16896).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache.put(-1779552714, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    error = e
                    break@outer
                }
            }
            // Method.invoke wraps a thrown exception in InvocationTargetException, so the cause is
            // rethrown when present. Otherwise the caught error itself is rethrown.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }
    }

}
