/*
 * Holds two nullable Boolean flags and gives them a toString whose label text is produced at run
 * time rather than written as literals. toString asks decode for a prefix and a separator, then
 * joins prefix, first, separator, second and a closing parenthesis. decode runs a 16-round cipher
 * over pairs of characters, and both its round function and the step that moves its cursor are
 * methods loaded by reflection through ReflectionCache, with method names built by methodName. The
 * companion's init sets DATA and SEED before methodName reads them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Both flags default to false, and the public no-argument constructor passes false, false
 * explicitly.
 */
data class CaptureFlags private constructor(val first: Boolean? = false, val second: Boolean? = false) {

    constructor() : this(false, false)

    companion object {
        // Table of steps that methodName subtracts, one byte per character after the first.
        private var DATA: ByteArray? = null
        // Feeds the name parameters for the cursor helper: 155 and 5 is 1.
        private var SEED = 0

        private const val keyA = '\u5958'
        private const val keyB = '\u0b73'
        private const val keyC = '\u374a'
        private const val keyD = '\ud921'

        // Only the low 16 bits reach the round keys once narrowed to a char
        private const val KEY_MASK = -0x33DA4CD004EC6FBL

        init {
            initData()
        }

        // With an empty table, methodName can only build one-character names without indexing past
        // DATA.
        private fun initData() {
            DATA = byteArrayOf()
            SEED = 155
        }

        // Builds a reflective method name from the seed bytes
        private fun methodName(offset: Byte, lengthSeed: Byte, start: Int, result: Array<Any?>) {
            // Each start value skips two table bytes past a fixed offset of 4.
            var dataIndex = start * 2 + 4
            val data = DATA
            // A lengthSeed of 0 gives length 1 and -1 gives 3; each character after the first
            // consumes one DATA byte.
            val length = 1 - lengthSeed * 2
            var value = offset + 99
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            // With no table, this branch moves dataIndex on by one and resets value to last minus
            // the old index.
            if (data == null) {
                var next = dataIndex
                next++
                value = last + -dataIndex
                dataIndex = next
                position = -1
            }
            // Writes value, then either finishes at the last slot or subtracts the next DATA byte.
            // For example, offset 0 and lengthSeed 0 write one char with code 99 and return before
            // DATA is read.
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes a char with a zero high byte
                    result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val step = data!![dataIndex]
                dataIndex++
                value += -step
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Thread priorities run from -20 to 19, so adding 20 gives 0..39, shifting right by 6
        // gives 0, and the length is 25.
        val prefixLength = 25 - ((Process.getThreadPriority(0) + 20) shr 6)
        val prefix = arrayOfNulls<Any>(1)
        decode("", prefixLength, prefix)
        val builder1 = builder.append((prefix[0] as String).intern()).append(first)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // elapsedRealtimeNanos is positive on a running device, so compareTo gives 1 and the
        // length is 12.
        val separatorLength = 13 - elapsedRealtimeNanos.compareTo(0L)
        val separator = arrayOfNulls<Any>(1)
        decode("", separatorLength, separator)
        return builder1.append((separator[0] as String).intern()).append(second).append(')').toString()
    }

    // Deciphers pairs of characters in 16 rounds each, using reflectively loaded round functions
    private fun decode(
        data: String,
        size: Int,
        result: Array<Any?>
    ) {
        // Characters are consumed in pairs, so data must have even length or source[index] past
        // the end throws.
        val source = data.toCharArray()
        val cursor = CipherState()
        val destination = CharArray(source.size)
        cursor.index = 0
        val key = CharArray(2)

        while (cursor.index < source.size) {
            var index = cursor.index
            key[0] = source[index]
            index++
            key[1] = source[index]
            // The round constant starts at 58224 and drops by 0x9e37 after each of the 16 rounds.
            var sum = 58224

            for (i in 0..15) {
                val right = key[1]
                // Converting the long to an Int and then to a Char keeps only the key's low 16
                // bits, as the KEY_MASK comment notes.
                val mixedLeft = (key[0].code + sum) xor
                    ((key[0].code shl 4) + (keyC.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedLeft = key[0].code ushr 5
                val char0: Char
                try {
                    val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, keyD.code)
                    val methodCache = ReflectionCache.methodCache
                    // Both half-rounds share this cache key, so the method loaded here also serves
                    // the second half-round.
                    var method: Any? = methodCache[622510083]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 45,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 517,
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name = arrayOfNulls<Any>(1)
                        methodName(b, b1, b1.toInt(), name)
                        method = loaded.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(622510083, method)
                    }
                    char0 = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors from the invoked method, so its cause is rethrown
                    // instead of the wrapper.
                    throw e.cause ?: e
                }
                key[1] = char0

                val left = key[0]
                val mixedRight = (key[1].code + sum) xor
                    ((key[1].code shl 4) + (keyB.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedRight = key[1].code ushr 5
                val char1: Char
                try {
                    val args = arrayOf<Any?>(left.code, mixedRight, shiftedRight, keyA.code)
                    val methodCache = ReflectionCache.methodCache
                    var method1: Any? = methodCache[622510083]
                    // The first half-round has already stored this key by now, so this load runs
                    // only if that store did not happen.
                    if (method1 == null) {
                        val loaded = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            -16776699 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name = arrayOfNulls<Any>(1)
                        methodName(b, b1, b1.toInt(), name)
                        method1 = loaded.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(622510083, method1)
                    }
                    char1 = (method1 as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                key[0] = char1
                // The sum changes only after both halves of the pair have been updated with it.
                sum -= 0x9e37
            }

            val position = cursor.index
            // The pair is written back to the same positions it was read from.
            destination[position] = key[0]
            destination[position + 1] = key[1]
            // Advances the cursor through the reflectively loaded helper
            try {
                // The while loop ends only if this call raises cursor.index; passing the cursor
                // twice gives the helper the same object in both slots.
                val args = arrayOf<Any?>(cursor, cursor)
                val methodCache = ReflectionCache.methodCache
                var method: Any? = methodCache[1070087820]
                if (method == null) {
                    val first = (ViewConfiguration.getPressedStateDuration() shr 16) + 28
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val loaded = ReflectionCache.loadClass(
                        first,
                        2851 - packedPositionForChild.compareTo(0L),
                        (ExpandableListView.getPackedPositionType(0L) + 25905).toChar()
                    ) as Class<*>
                    // SEED 155 gives b = 1 and b1 = 0, so methodName builds a one-character name
                    // with code 100.
                    val b = (SEED and 5).toByte()
                    val b1 = (b - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    methodName(b, b1, b1.toInt(), name)
                    method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methodCache.put(1070087820, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Keeps the first size decoded characters, so size must not exceed data's length.
        result[0] = String(destination, 0, size)
    }
}
