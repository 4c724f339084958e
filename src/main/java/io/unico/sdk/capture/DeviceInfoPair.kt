/*
 * Pairs a DeviceInfoResult with an arbitrary payload and exposes both through JVM-named getters,
 * equality, hashing and a text form. The public methods also update the companion's shared
 * counters, counterA and counterB, using mod-128 arithmetic, and several of them branch on the
 * parity of the sum they compute. toString builds its text around two pieces made by decodeString.
 * decodeString maps each character through two static methods that are resolved by reflection and
 * cached in ReflectionCache.methodCache, then may rotate and reverse the result. The companion
 * init runs initStrings before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * A pair of objects [deviceInfoValue] and [payloadValue].
 *
 * @property [deviceInfoValue] Current value of the pair.
 * @property [payloadValue] Current value of the pair.
 */
class DeviceInfoPair(private val deviceInfoValue: DeviceInfoResult, private val payloadValue: Any) {

    /**
     * Sets counterA to (counterB + 37) mod 128 and throws when that sum is odd. For example,
     * counterB 1 gives 38, which is even, so the device info is returned.
     */
    @JvmName("getDeviceInfo")
    fun getDeviceInfo(): DeviceInfoResult {
        val next = counterB + 37
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return deviceInfoValue
    }

    /**
     * counterB is written twice from the same snapshot of counterA, so only (counterA + 69) mod
     * 128 remains after the call.
     */
    @JvmName("getPayload")
    fun getPayload(): Any {
        val current = counterA
        counterB = (current + 19) % 128
        val payload = payloadValue
        counterB = (current + 69) % 128
        return payload
    }

    /**
     * Identity returns true at once. For an object of another type, the answer is whether counterA
     * + 17 is even, so counterA 0 gives 17 and the result is false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            counterA = (counterB + 121) % 128
            counterB = (counterA + 109) % 128
            return true
        }
        if (other !is DeviceInfoPair) {
            val next = counterA + 17
            counterB = next % 128
            return next % 2 == 0
        }

        // The device info is compared by reference, while the payload uses equals. Two pairs
        // holding distinct but equal DeviceInfoResult objects are therefore unequal, and this
        // stays consistent with hashCode.
        if (deviceInfoValue !== other.deviceInfoValue) {
            counterA = (counterB + 55) % 128
            return false
        }
        return payloadValue == other.payloadValue
    }

    override fun hashCode(): Int {
        counterA = (counterB + 101) % 128

        // The usual 31-multiplier combination. Device hash 2 and payload hash 5 give 2*31+5 = 67,
        // and overflow wraps silently.
        val code = deviceInfoValue.hashCode() * 31 + payloadValue.hashCode()

        val next = counterA + 7
        counterB = next % 128
        // The hash is returned only when counterA + 7 is odd.
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return code
    }

    override fun toString(): String {
        // decodeString delivers its text in slot 0 of a one-element array, so each call needs its
        // own holder.
        val prefix = arrayOfNulls<Any>(1)
        decodeString(
            Gravity.getAbsoluteGravity(0, 0) + 5,
            true,
            "",
            TextUtils.indexOf("", "", 0) + 274,
            KeyEvent.getModifierMetaStateMask().toByte() + 9,
            prefix
        )
        // The cast relies on decodeString having filled slot 0 with a String.
        val head = (prefix[0] as String).intern()
        val device = deviceInfoValue.toString()
        // The sign of the minimum volume selects a separator length of 13, 14 or 15 in the call
        // below.
        val minVolume = AudioTrack.getMinVolume()
        val separator = arrayOfNulls<Any>(1)
        decodeString(
            10 - ExpandableListView.getPackedPositionType(0L),
            false,
            "",
            280 - (ViewConfiguration.getTouchSlop() shr 8),
            14 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
            separator
        )

        // The text is the decoded head, the device info's toString, the decoded separator and then
        // the payload's toString.
        val f = head + device + (separator[0] as String).intern() + payloadValue + ""

        // The built text is returned only when counterB + 25 is even.
        val next = counterB + 25
        counterA = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        return f
    }

    /**
     * This state is shared by all instances and by every thread, with no synchronization.
     */
    companion object {
        private var stringData: ByteArray? = null
        private var stringKey: Int = 0

        /**
         * Companion initializers run in declaration order, so this block must follow the
         * stringData and stringKey declarations. Moved above them, their own initializers would
         * overwrite what initStrings sets.
         */
        init {
            initStrings()
        }

        /**
         * These mod-128 counters are stepped by decodeString and the instance methods. seed is
         * passed unchanged to the per-character mapping method.
         */
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var seed: Int = -1870008644

        /**
         * Builds count*4+1 bytes. Each byte is the running value, which starts at base + 107 and
         * then drops by successive stringData bytes. With count 0 only the first byte is written,
         * and stringData is never read.
         */
        private fun decodeName(count: Short, base: Byte, position: Int, output: Array<Any?>) {
            var value = base + 107
            var index = position + 4
            val size = count * 4 + 1
            val data = stringData
            val bytes = ByteArray(size)
            val last = size - 1
            // When stringData is null, the start value is lowered by position + 4.
            if (data == null) {
                value += -index
            }
            var n = 0
            while (true) {
                bytes[n] = value.toByte()
                if (n == last) {
                    // Each byte maps to one char, as with a zero high byte
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // index is advanced before each read, so the first byte consumed is
                // stringData[position + 5].
                index++
                value += -data!![index]
                n++
            }
        }

        /**
         * Replaces stringData with an empty array and sets stringKey. It is called from the
         * companion init.
         */
        @JvmStatic
        fun initStrings() {
            stringData = byteArrayOf()
            stringKey = 0x27
        }

        /**
         * Requires encoded to be non-null and to hold at least length chars. Each char is shifted
         * by offset, passed with seed through a cached static (Int, Int) method, and then the
         * state is advanced. After the loop the result is rotated left by shift and, if reverse is
         * set, reversed.
         */
        private fun decodeString(
            shift: Int,
            reverse: Boolean,
            encoded: String?,
            offset: Int,
            length: Int,
            output: Array<Any?>
        ) {
            // Throws unless sequenceA + 9 is odd. The initial sequenceA of 0 gives 9, so the first
            // call proceeds.
            val start = sequenceA + 9
            sequenceB = start % 128
            if (start % 2 == 0) {
                throw ArithmeticException()
            }
            val source = encoded?.toCharArray()
            // The loop never increments state.index itself, so its progress depends on the
            // reflective call that advances the state.
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0

            while (state.index < length) {
                val step = sequenceA + 79
                sequenceB = step % 128
                val index = state.index
                state.current = source!![index]
                result[index] = (offset + state.current.code).toChar()

                val methodCache = ReflectionCache.methodCache
                try {
                    // Each method is resolved once under its integer key and reused on later
                    // characters and calls.
                    var method = methodCache[-636811389]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            26 - TextUtils.indexOf("", '0', 0, 0),
                            2578 - (ViewConfiguration.getTouchSlop() shr 8),
                            (-1 - Process.getGidForName("")).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, -1, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[-636811389] = method
                    }
                    result[index] = (method as Method).invoke(null, result[index].code, seed) as Char
                } catch (e: Throwable) {
                    // Reflective failures are unwrapped, so callers see the invoked method's own
                    // exception rather than its wrapper.
                    throw e.cause ?: e
                }

                try {
                    var method = methodCache[698798718]
                    if (method == null) {
                        val position = ExpandableListView.getPackedPositionForChild(0, 0)
                        val positionAgain = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            java.lang.Long.signum(position) + 45,
                            1270 - java.lang.Long.signum(positionAgain),
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 1, -1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[698798718] = method
                    }
                    // Moves the decoder state to the next character
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val done = sequenceB + 69
                sequenceA = done % 128
            }

            // Rotates left by shift, which must not exceed length. For example, "abcde" with shift
            // 2 copies "ab" to the end and "cde" to the front, giving "cdeab".
            if (shift > 0) {
                state.shift = shift
                val temp = CharArray(length)
                System.arraycopy(result, 0, temp, 0, length)
                System.arraycopy(temp, 0, result, length - state.shift, state.shift)
                System.arraycopy(temp, state.shift, result, 0, length - state.shift)
            }

            // Each step picks a branch by the parity of sequenceB + 61. Both branches advance the
            // state through the same cached method.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    val step = sequenceB + 61
                    sequenceA = step % 128
                    if (step % 2 != 0) {
                        reversed[index] = result[length / index / 1]
                        try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[698798718]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    44 - TextUtils.getOffsetAfter("", 0),
                                    1271 - TextUtils.getOffsetBefore("", 0),
                                    View.MeasureSpec.getMode(0).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 1, -1, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                methodCache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Mirrors the position, so with length 4, index 0 takes result[3] and
                        // index 3 takes result[0].
                        reversed[index] = result[length - index - 1]
                        try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[698798718]
                            if (method == null) {
                                val first = 44 - (ViewConfiguration.getEdgeSlop() shr 16)
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(
                                    first,
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1271,
                                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 1, -1, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                methodCache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // From here on, the reversed copy replaces the rotated array.
                result = reversed
            }

            // Slot 0 receives a new String built from the final char array.
            output[0] = String(result)
        }
    }
}
