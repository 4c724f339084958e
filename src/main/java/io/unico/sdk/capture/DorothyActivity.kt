/*
 * Wraps one string, which Gson maps to the JSON name dataValue, and gives it a getter, value-based
 * equals and hashCode, and a toString that adds a prefix built at run time. decodeString builds
 * the prefix by turning a slice of encodedChars into characters through helper methods found by
 * reflection and kept in ReflectionCache.methodCache. Each member also steps counters in the
 * companion object, which all instances share. The parity of those sums decides whether a call
 * returns or throws, so results depend on the order of earlier calls on any instance. The
 * companion's init block fills the key table through initKeys before it sets the counters and
 * seedValue.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * The wrapped string is the only per-instance state, and Gson reads and writes it under dataValue.
 */
class DorothyActivity(
    @field:SerializedName("dataValue")
    private val dispatchDisplayHint: String
) {

    /**
     * Returns the wrapped string after setting stateIndex to (drawableStateIndex + 45) % 128, and
     * throws instead when that sum is odd. With the initial drawableStateIndex of 1 the sum is 46,
     * so the first call returns.
     */
    fun getDrawableState(): String {
        val check = drawableStateIndex + 45
        stateIndex = check % 128
        val value = dispatchDisplayHint
        if (check % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val prefix = arrayOfNulls<Any>(1)
        // Puts the decoded prefix in prefix[0]. The shared counters inside decodeString can make
        // this call throw before any text is built.
        decodeString(
            (View.resolveSizeAndState(0, 0, 0) + 37390).toChar(),
            Process.getGidForName("") + 1,
            TextUtils.getOffsetAfter("", 0) + 32,
            prefix
        )
        // The text is the interned prefix, then the wrapped value, then a closing parenthesis.
        val text = builder
            .append((prefix[0] as String).intern())
            .append(dispatchDisplayHint)
            .append(')')
            .toString()
        // The counter step comes after the text is built. With drawableStateIndex 1 the sum is 22,
        // which is even, so the text is returned, while an odd sum throws.
        val check = drawableStateIndex + 21
        stateIndex = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Compares only the wrapped string. It first stores (stateIndex + 23) % 128 in
     * drawableStateIndex, and the later parity test reads that value.
     */
    override fun equals(other: Any?): Boolean {
        var counter = (stateIndex + 23) % 128
        drawableStateIndex = counter
        if (this === other) {
            counter += 87
            stateIndex = counter % 128
            return true
        }
        if (other !is DorothyActivity) {
            return false
        }
        // Equal values give true only if drawableStateIndex + 51 is even, and an odd sum throws
        // rather than returning. Starting from stateIndex 0, this is 23 + 51 = 74, so the result
        // is true.
        if (dispatchDisplayHint == other.dispatchDisplayHint) {
            val check = drawableStateIndex + 51
            stateIndex = check % 128
            if (check % 2 == 0) {
                return true
            }
            throw NullPointerException()
        }
        // Unequal values always return false, and this step only affects later calls.
        val check = stateIndex + 91
        drawableStateIndex = check % 128
        return false
    }

    /**
     * The hash is the wrapped string's hash, so objects that compare equal hash alike. The call
     * throws when stateIndex + 13 is even. The initial stateIndex of 0 gives 13, which is odd, so
     * it returns.
     */
    override fun hashCode(): Int {
        val check = stateIndex + 13
        drawableStateIndex = check % 128
        val hash = dispatchDisplayHint.hashCode()
        if (check % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return hash
    }

    companion object {

        /**
         * These fields belong to the companion, so every instance and both decode helpers share
         * them. Each method reads its counters and writes them back reduced modulo 128.
         */
        private var keys: ByteArray? = null
        private var keyIndex: Int = 0
        private var callCounter: Int = 0
        private var stateCounter: Int = 0
        private var stateIndex: Int = 0
        private var drawableStateIndex: Int = 0
        private var encodedChars: CharArray = charArrayOf()
        private var seedValue: Long = 0L

        init {
            initKeys()
            callCounter = 0
            stateCounter = 1
            stateIndex = 0
            drawableStateIndex = 1
            encodedChars = charArrayOf()
            // seedValue is passed as the third argument of the reflected combine call for every
            // character that decodeString produces.
            seedValue = -7339313276698017724L
        }

        @JvmStatic
        fun initKeys() {
            keys = byteArrayOf()
            keyIndex = 231
        }

        /** Builds a short literal from the [keys] table into `result[0]`. */
        private fun decodeLiteral(lengthSeed: Byte, startSeed: Short, offsetSeed: Short, result: Array<Any?>) {
            // The three seeds set the starting values. value starts at startSeed * 4 + 97, the
            // output holds lengthSeed * 4 + 1 bytes, and reading in keys starts at offsetSeed * 3
            // + 4. Each later byte is the running sum of keys entries.
            var value = startSeed * 4 + 97
            val source = keys
            val size = lengthSeed * 4 + 1
            var position = offsetSeed * 3 + 4
            val decoded = ByteArray(size)
            var written = -1
            val last = size - 1
            if (source == null) {
                position++
                value += last
            }
            while (true) {
                written++
                decoded[written] = value.toByte()
                // Every caller passes lengthSeed 0, which makes size 1 and last 0. The single byte
                // startSeed * 4 + 97 is stored, and the method returns before keys is ever
                // indexed.
                if (written == last) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(CharArray(decoded.size) { (decoded[it].toInt() and 0xff).toChar() })
                    return
                }
                value += source!![position]
                position++
            }
        }

        /**
         * Decodes [length] characters of [encodedChars] starting at [offset] into `result[0]`,
         * using helper methods resolved by reflection and cached in [pageUp].
         */
        private fun decodeString(seed: Char, offset: Int, length: Int, result: Array<Any?>) {
            // cursor.dispatchDisplayHint is the loop index for both passes, and it is reset to 0
            // before each pass.
            val cursor = enforceCallingOrSelfPermission()
            val values = LongArray(length)
            cursor.dispatchDisplayHint = 0
            // stateCounter is set here and does not change during the first pass, so every
            // character takes the same branch. From callCounter 0 it becomes 19, and 19 + 91 = 110
            // is even, which selects the offset + index read.
            stateCounter = (callCounter + 19) % 128
            try {
                while (true) {
                    val index = cursor.dispatchDisplayHint
                    // The first pass fills values. Once the index reaches length, the second pass
                    // turns the values into chars.
                    if (index >= length) {
                        val chars = CharArray(length)
                        cursor.dispatchDisplayHint = 0
                        while (true) {
                            val charIndex = cursor.dispatchDisplayHint
                            if (charIndex < length) {
                                // Only the low 16 bits of each long survive the conversion to a
                                // char.
                                chars[charIndex] = values[charIndex].toInt().toChar()
                                val cache = ReflectionCache.methodCache
                                // Cached methods are keyed by fixed ints, and both branches use
                                // the same three keys. The first lambda to run for a key supplies
                                // the method, and every later lookup skips its lambda.
                                val advance = cache.getOrPut(-1779552714) {
                                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                    val scrollFriction = ViewConfiguration.getScrollFriction()
                                    (ReflectionCache.loadClass(
                                        (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 54,
                                        (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 51,
                                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 16896).toChar()
                                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                } as Method
                                // Nothing in this method writes cursor.dispatchDisplayHint except
                                // through this reflected call, so each pass ends only if the call
                                // moves the index to length or beyond.
                                advance.invoke(null, cursor, cursor)
                                stateCounter = (callCounter + 87) % 128
                                continue
                            }
                            val text = String(chars)
                            // This is the final parity test. Continuing the trace, callCounter 110
                            // makes stateCounter (110 + 87) % 128 = 69. Then 69 + 59 = 128 is
                            // even, so the text is stored and callCounter becomes 0.
                            val check = stateCounter + 59
                            callCounter = check % 128
                            if (check % 2 == 0) {
                                result[0] = text
                                return
                            }
                            throw NullPointerException()
                        }
                    } else {
                        // An odd sum reads encodedChars at offset % index, and an even sum reads
                        // at offset + index. Apart from that read, both branches do the same work.
                        val check = stateCounter + 91
                        callCounter = check % 128
                        if (check % 2 != 0) {
                            val encoded = encodedChars[offset % index]
                            val cache = ReflectionCache.methodCache
                            val mix = cache.getOrPut(1526814333) {
                                val owner = ReflectionCache.loadClass(
                                    (Process.myTid() shr 22) + 51,
                                    867 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 30726).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(0, 1, 0, name)
                                owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            } as Method
                            // Each value is combine(mix(char code), index, seedValue, seed code).
                            // Both methods are looked up by names that decodeLiteral builds.
                            val mixed = mix.invoke(null, encoded.code) as Long
                            val position = cursor.dispatchDisplayHint.toLong()
                            val key = seedValue
                            val combine = cache.getOrPut(790308448) {
                                val first = 47 - (ViewConfiguration.getLongPressTimeout() shr 16)
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val owner = ReflectionCache.loadClass(
                                    first,
                                    645 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(0, 0, 0, name)
                                val longType = Long::class.javaPrimitiveType
                                owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                            } as Method
                            values[index] = combine.invoke(null, mixed, position, key, seed.code) as Long
                            val advance = cache.getOrPut(-1779552714) {
                                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                (ReflectionCache.loadClass(
                                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 55,
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 52,
                                    (16897 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            } as Method
                            advance.invoke(null, cursor, cursor)
                        } else {
                            // The even branch reads encodedChars at offset + index, so offset plus
                            // length must stay within the array.
                            val encoded = encodedChars[offset + index]
                            val cache = ReflectionCache.methodCache
                            val mix = cache.getOrPut(1526814333) {
                                val owner = ReflectionCache.loadClass(
                                    51 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    TextUtils.indexOf("", '0') + 868,
                                    (30725 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(0, 1, 0, name)
                                owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            } as Method
                            val mixed = mix.invoke(null, encoded.code) as Long
                            val position = cursor.dispatchDisplayHint.toLong()
                            val key = seedValue
                            val combine = cache.getOrPut(790308448) {
                                val first = TextUtils.lastIndexOf("", '0', 0) + 48
                                val second = TextUtils.indexOf("", '0', 0) + 646
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val owner = ReflectionCache.loadClass(
                                    first,
                                    second,
                                    ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(0, 0, 0, name)
                                val longType = Long::class.javaPrimitiveType
                                owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                            } as Method
                            values[index] = combine.invoke(null, mixed, position, key, seed.code) as Long
                            val advance = cache.getOrPut(-1779552714) {
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                (ReflectionCache.loadClass(
                                    56 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    51 - TextUtils.lastIndexOf("", '0'),
                                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16897).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            } as Method
                            advance.invoke(null, cursor, cursor)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Method.invoke wraps a failure in InvocationTargetException, so rethrowing the
                // cause surfaces the underlying exception. A throwable without a cause is rethrown
                // unchanged.
                throw e.cause ?: e
            }
        }
    }
}
