/*
 * Holds a label, an enabled flag and a level, and builds the text for toString and asMap at run
 * time through decode, whose arguments come from platform calls. decode offsets each char, maps it
 * through a static method found by reflection, and may then rotate and reverse the result.
 * Reflected methods are resolved once and kept in ReflectionCache.methodCache under fixed integer
 * keys. Their names are rebuilt by decodeName from NAME_TABLE. hashCode folds the same three
 * fields that the generated equals compares.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

data class SettingEntry(
    val label: String,
    val enabled: Boolean,
    val level: Int,
) {
    /**
     * Decoded separators come before label, enabled and level, and the text ends with ')'.
     * intern() makes repeated decodes share one String instance.
     */
    override fun toString(): String = buildString {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        append(
            decode(
                (ViewConfiguration.getEdgeSlop() shr 16) + 16,
                true,
                "",
                249 - zoomControlsTimeout.sign,
                36 - Color.argb(0, 0, 0, 0),
            ).intern()
        )
        append(label)
        // Each read goes through compareToZero, which reduces a volume to -1, 0 or 1 before it
        // adjusts a decode argument.
        val maxVolume = AudioTrack.getMaxVolume()
        val maxVolumeAgain = AudioTrack.getMaxVolume()
        append(
            decode(
                7 - compareToZero(maxVolume),
                false,
                "",
                232 - compareToZero(maxVolumeAgain),
                AndroidCharacter.getMirror('0').code - 39,
            ).intern()
        )
        append(enabled)
        append(
            decode(
                1 - (Process.myTid() shr 22),
                true,
                "",
                231 - compareToZero(AudioTrack.getMinVolume()),
                9 - compareToZero(ViewConfiguration.getScrollFriction()),
            ).intern()
        )
        append(level)
        append(')')
    }

    /**
     * Label "a" (hash 97), enabled and level 2 give (97*31+1)*31+2 = 93250. Equal entries share
     * all three fields, so their hashes agree.
     */
    override fun hashCode(): Int =
        (label.hashCode() * 31 + (if (enabled) 1 else 0)) * 31 + level

    /**
     * Three decoded keys map to the fields in this order. If two keys decoded alike, the later
     * pair would win.
     */
    fun asMap(): Map<String, Any> = mapOf(
        decode(
            6 - TextUtils.indexOf("", '0', 0, 0),
            true,
            "",
            251 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 13,
        ).intern() to label,
        decode(
            (ViewConfiguration.getTouchSlop() shr 8) + 2,
            true,
            "",
            SystemClock.elapsedRealtime().sign + 249,
            ExpandableListView.getPackedPositionForChild(0, 0).sign + 7,
        ).intern() to enabled,
        decode(
            -16777215 - Color.rgb(0, 0, 0),
            false,
            "",
            SystemClock.elapsedRealtimeNanos().sign + 254,
            TextUtils.lastIndexOf("", '0', 0) + 6,
        ).intern() to level,
    )

    companion object {
        private const val CHAR_KEY = -1870008683
        private const val NAME_SEED = 35
        private val NAME_TABLE: ByteArray? = byteArrayOf()

        // NaN fails both tests and yields -1.
        private fun compareToZero(value: Float): Int =
            if (value > 0f) 1 else if (value == 0f) 0 else -1

        // The result always has exactly length chars. shift and reverse only reorder them, offset
        // is added to each source char, and encoded must supply at least length chars.
        private fun decode(shift: Int, reverse: Boolean, encoded: String?, offset: Int, length: Int): String {
            val source = encoded?.toCharArray()
            // One state object carries index, current char and shift into the reflected calls.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            // state.index is not advanced here; the reflected call receives the state
            while (state.index < length) {
                val position = state.index
                state.current = source!![position]
                // Adding an Int to a Char moves its code point, e.g. 'a' + 3 is 'd'.
                result[position] = state.current + offset
                val mapped: Char
                try {
                    // A null cache entry triggers class loading and name rebuilding once. The
                    // Method is then stored for every later char and call.
                    var method = ReflectionCache.methodCache[-636811389]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 28,
                            (Process.myTid() shr 22) + 2578,
                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        ) as Class<*>
                        // NAME_SEED and 5 is 1, so decodeName gets seed 1, start -1 and half 0.
                        val seed = (NAME_SEED and 5).toByte()
                        val start = (-seed).toByte()
                        val name = decodeName(seed.toInt(), start.toShort(), (start + 1).toByte().toInt())
                        method = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-636811389] = method
                    }
                    // A null receiver means a static method. Its returned char replaces the offset
                    // char.
                    mapped = (method as Method).invoke(null, result[position].code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // invoke wraps failures in InvocationTargetException, so rethrowing the cause
                    // surfaces the original error.
                    throw e.cause ?: e
                }
                result[position] = mapped
                try {
                    // This key is shared with the reverse loop, so whichever loop resolves it
                    // first fills it for the other. The loop ends only if this call moves
                    // state.index forward.
                    var method = ReflectionCache.methodCache[698798718]
                    if (method == null) {
                        val first = 43 - TextUtils.lastIndexOf("", '0', 0)
                        val second = 1270 - ImageFormat.getBitsPerPixel(0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            (1 - compareToZero(maxVolume)).toChar(),
                        ) as Class<*>
                        val seed: Byte = 0
                        val start = (seed - 1).toByte()
                        val name = decodeName(seed.toInt(), start.toShort(), (start + 1).toByte().toInt())
                        method = type.getMethod(name, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[698798718] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // With length 5, shift 2 and "abcde", "ab" lands in slots 3-4 and "cde" in 0-2, giving
            // "cdeab". A shift above length would give arraycopy a negative length.
            if (shift > 0) {
                // rotate the decoded characters right by the shift
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Slot i takes slot length-1-i, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = result[length - position - 1]
                    try {
                        var method = ReflectionCache.methodCache[698798718]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                45 - zoomControlsTimeout.sign,
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1271,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            ) as Class<*>
                            val seed: Byte = 0
                            val start = (seed - 1).toByte()
                            val name = decodeName(seed.toInt(), start.toShort(), (start + 1).toByte().toInt())
                            method = type.getMethod(name, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[698798718] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }

        // Emits 1 - 2*half bytes: half 0 gives one and half -1 gives three. The first byte is 108
        // - seed, and position is bumped before each table read.
        private fun decodeName(seed: Int, start: Short, half: Int): String {
            val size = 1 - half * 2
            var position = start + 4
            var value = 108 - seed
            val table = NAME_TABLE
            val bytes = ByteArray(size)
            var index = 0
            // With no table, the first value becomes size minus the original.
            if (table == null) {
                value = -value + size
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (++index == size) {
                    // each byte becomes the char with the same low byte and a zero high byte
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each later byte is the previous value minus the next table entry. toByte keeps
                // the low 8 bits, so 300 is stored as 44.
                value = -table!![position] + value
            }
        }
    }
}
