/*
 * Holds three strings with value-based equality, hashing and a labelled text form. Every accessor
 * and override also steps two counters, flagStep and flagIndex, whose parity decides whether an
 * exception branch runs. The companion keeps those counters plus decode and decodeName, which
 * toString uses to build its labels. decode passes a string's characters through two methods
 * looked up by reflection and cached in ReflectionCache.methodCache, and decodeName builds each
 * such method's name. The counters live in the companion, so calls on any instance move the same
 * state.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

import kotlin.math.sign

/**
 * Instances are compared and hashed only by the three constructor strings, which stay private and
 * are read through the three value properties.
 */
internal class StringTriple(
    private val first: String,
    private val second: String,
    private val third: String,
) {

    val firstValue: String
        get() {
            // Starting from flagStep 0 and flagIndex 1, this sets flagIndex to 117, then check is
            // 222 and flagStep becomes 94, so the even check passes and first is returned.
            flagIndex = (flagStep + 117) % 128
            val value = first
            val check = flagIndex + 105
            flagStep = check % 128
            if (check % 2 != 0) throw ArithmeticException("/ by zero")
            return value
        }

    val thirdValue: String
        get() {
            val check = flagIndex + 11
            flagStep = check % 128
            val value = third
            if (check % 2 != 0) throw ArithmeticException("/ by zero")
            return value
        }

    val secondValue: String
        get() {
            val check = flagIndex + 57
            flagStep = check % 128
            val value = second
            if (check % 2 != 0) throw ArithmeticException("/ by zero")
            // This second step reverses the test: next is flagStep plus one, so with an even
            // flagStep it is odd, no throw happens, and flagIndex stays odd for later calls.
            val next = flagStep + 1
            flagIndex = next % 128
            if (next % 2 == 0) throw ArithmeticException("/ by zero")
            return value
        }


    private companion object {
        // flagStep stays even and flagIndex odd, so the odd-parity branches never run
        private var flagStep = 0
        private var flagIndex = 1
        private var decodeStep = 0
        private var decodeIndex = 1
        private var decodeKey = 6625173057283147200L
        /**
         * nameTable starts as an empty array, not null, so decodeName skips its null adjustment
         * and reads from the table only when size is above zero.
         */
        private var nameTable: ByteArray? = byteArrayOf()
        private var nameSeed = 189

        // Decodes a string through reflectively loaded helper methods
        private fun decode(data: String?, key: Int, output: Array<Any?>) {
            // A null data string leaves chars null, and the chars!! below then throws a
            // NullPointerException before any work is done.
            val chars: CharArray? = if (data != null) {
                decodeStep = (decodeIndex + 105) % 128
                data.toCharArray()
            } else {
                null
            }
            // state carries the key and current index into the reflective calls; neither loop
            // increments state.index itself, so each loop advances only as the second reflected
            // method moves that index.
            val state = DecodeState()
            state.key = key
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[index]
                val mixed = try {
                    val args = arrayOf<Any?>(c.code, state, state)
                    // The looked-up Method is stored under a fixed int key, so the class load and
                    // name building happen only the first time; later characters and later decode
                    // calls reuse it.
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1189392097]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val cls = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            2634 - elapsedCpuTime.sign,
                            (-1 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>
                        // With nameSeed 189, seed is 189 and 3, which is 1, and size is 0, so
                        // decodeName is asked for a one-character name with offset -1.
                        val seed = (nameSeed and 3).toByte()
                        val size = (seed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), size.toInt(), (size - 1).toByte().toInt(), name)
                        method = cls.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Failures inside the invoked method arrive wrapped in an
                    // InvocationTargetException; rethrowing its cause surfaces the original
                    // exception, while lookup errors without a cause are rethrown unchanged.
                    throw e.cause ?: e
                }
                // Each character's returned long is XORed with decodeKey combined with a fixed
                // constant and kept until the second loop narrows it.
                values[index] = mixed xor (decodeKey xor -0x4EE68405EDF88E56L)
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-731638236]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = ReflectionCache.loadClass(
                            46 - packedPosition.sign,
                            MotionEvent.axisFromString("") + 2717,
                            (Gravity.getAbsoluteGravity(0, 0) + 45117).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val size: Byte = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), size.toInt(), (size - 1).toByte().toInt(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second loop restarts at index zero and turns each stored long into a char by
            // truncating to Int and then to its low 16 bits.
            val result = CharArray(length)
            state.index = 0
            decodeStep = (decodeIndex + 51) % 128
            while (state.index < chars.size) {
                val index = state.index
                val check = decodeIndex + 61
                decodeStep = check % 128
                if (check % 2 != 0) {
                    result[index] = values[index].toInt().toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-731638236]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                Color.blue(0) + 46,
                                TextUtils.indexOf("", '0', 0, 0) + 2717,
                                (45117 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                            ) as Class<*>
                            val seed: Byte = 0
                            val size: Byte = seed
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed.toInt(), size.toInt(), (size - 1).toByte().toInt(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    throw NullPointerException()
                }
                result[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-731638236]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            46 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2716,
                            (45117 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val size: Byte = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), size.toInt(), (size - 1).toByte().toInt(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            output[0] = String(result)
        }

        // Builds a method name from the name table
        private fun decodeName(seed: Int, size: Int, offset: Int, output: Array<Any?>) {
            // value starts at 68 minus seed, and each later byte adds the table entry at the next
            // position, so every byte is a running sum.
            var value = 68 - seed
            val table = nameTable
            // length is size * 3 + 1, so size 0 yields one byte and size 2 yields seven.
            val length = size * 3 + 1
            var position = offset + 4
            val bytes = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value += position
            }
            while (true) {
                position++
                index++
                bytes[index] = value.toByte()
                // The loop exits only here, after the last byte is written; the table is read only
                // between bytes, so a one-byte name never touches it.
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    output[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Adding a Byte widens to Int, so value can pass 255, and only its low 8 bits are
                // stored in each byte.
                value += table!![position]
            }
        }
    }

    override fun hashCode(): Int {
        flagStep = (flagIndex + 31) % 128
        // The first string is weighted by 961, the second by 31 and the third by 1. For example,
        // field hash codes 1, 2 and 3 give (2 + 31) * 31 + 3 = 1026, and any overflow wraps as Int
        // arithmetic.
        val hash = (second.hashCode() + first.hashCode() * 31) * 31 + third.hashCode()
        val check = flagIndex + 57
        flagStep = check % 128
        if (check % 2 != 0) throw NullPointerException()
        return hash
    }

    /**
     * Builds three labels with decode, interns each and follows it with its field, then closes
     * with a parenthesis. The decode step reruns on every call, though the reflected methods stay
     * cached.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val firstPart = arrayOfNulls<Any>(1)
        decode("", ViewConfiguration.getGlobalActionKeyTimeout().sign + 57736, firstPart)
        builder.append((firstPart[0] as String).intern()).append(first)

        val secondPart = arrayOfNulls<Any>(1)
        decode("", 59611 - TextUtils.indexOf("", "", 0, 0), secondPart)
        builder.append((secondPart[0] as String).intern()).append(second)

        val thirdPart = arrayOfNulls<Any>(1)
        decode("", View.MeasureSpec.getSize(0) + 9011, thirdPart)
        val text = builder.append((thirdPart[0] as String).intern()).append(third).append(')').toString()

        // check is flagIndex plus 67; with an odd flagIndex it is even, so the text is returned.
        val check = flagIndex + 67
        flagStep = check % 128
        if (check % 2 != 0) throw NullPointerException()
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For any object that is not a StringTriple, the result is whether flagStep plus 101 is
        // even; with an even flagStep that sum is odd, so such comparisons return false and leave
        // flagIndex odd.
        if (other !is StringTriple) {
            val check = flagStep + 101
            flagIndex = check % 128
            val result = check % 2 == 0
            flagStep = (flagIndex + 125) % 128
            return result
        }
        // Fields are compared in declaration order with String equality, stopping at the first
        // mismatch; equal triples therefore also hash equally.
        if (first != other.first) {
            flagStep = (flagIndex + 49) % 128
            return false
        }
        if (second != other.second) {
            flagStep = (flagIndex + 115) % 128
            return false
        }
        // Only a mismatch in third reaches the last counter step, which sets flagIndex from
        // flagStep plus 65 and keeps it odd.
        if (third == other.third) return true
        flagIndex = (flagStep + 65) % 128
        return false
    }

}
