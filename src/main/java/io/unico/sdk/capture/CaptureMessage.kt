/*
 * Builds a fixed set of shared texts once, when the companion object is initialised, and exposes
 * two of them through accessors. The init block calls initKeys and prepareTable, then computes a
 * key, a start index and a length for each text and passes them to decryptString. decryptString
 * takes each character of charTable from start, passes it through methods looked up by reflection,
 * and turns the results into a String. decryptChunk builds the names of those methods from
 * keyBytes. Lookups are cached in ReflectionCache.methodCache, and the counter fields are shared
 * by every call.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The class is abstract and its constructor is private, so the shown code creates no instance; all
 * shown behaviour lives in the companion object.
 */
abstract class CaptureMessage private constructor(
    private val lastText: String,
    private val lastKey: String
) {

    /**
     * Companion state is static, so every decode and every accessor call reads and updates the
     * same fields.
     */
    companion object {
        /**
         * keyBytes is dereferenced with !! and indexed at 1 whenever a method lookup misses the
         * cache, so it must be non-null at that point.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        /**
         * Passed unchanged as the third argument of the per-character mixing call, so every
         * character of every text uses the same value.
         */
        private var decodeKey: Long = 0L
        /**
         * Read at start + index, so each decode needs start + length to stay within the table's
         * size.
         */
        private var charTable: CharArray? = null
        /**
         * counterA and counterB feed each other modulo 128. Starting from 0 and 1, the first
         * character sets counterB to (0+49)%128 = 49, and the switch to the second phase then sets
         * counterA to (49+117)%128 = 38.
         */
        private var counterA: Int = 0
        private var counterB: Int = 0
        /**
         * branchSeed and branchState follow the same alternating pattern, updated only by
         * readDefaultText and the end of init.
         */
        private var branchSeed: Int = 0
        private var branchState: Int = 0
        /**
         * Each textAtN holds the slice of charTable that starts at index N. The starts are
         * chained, so each slice begins where the previous one ends.
         */
        @field:java.lang.Deprecated
        lateinit var textAt0: String
        @field:java.lang.Deprecated
        lateinit var textAt747: String
        @field:java.lang.Deprecated
        lateinit var textAt1483: String
        @field:java.lang.Deprecated
        lateinit var textAt1499: String
        @field:java.lang.Deprecated
        lateinit var textAt1531: String
        @field:java.lang.Deprecated
        lateinit var textAt1577: String
        @field:java.lang.Deprecated
        lateinit var textAt1620: String
        @field:java.lang.Deprecated
        lateinit var textAt1667: String
        @field:java.lang.Deprecated
        lateinit var textAt1694: String
        @field:java.lang.Deprecated
        lateinit var textAt1720: String
        @field:java.lang.Deprecated
        lateinit var textAt1743: String
        @field:java.lang.Deprecated
        lateinit var textAt1759: String
        /**
         * blankText and defaultText are assigned once, at the end of init, after all the textAt
         * fields.
         */
        @field:java.lang.Deprecated
        private val blankText: String
        @field:java.lang.Deprecated
        private val defaultText: String

        fun primaryText(): String {
            return readPrimaryText()
        }

        /**
         * Returns the same value as readDefaultText, including its update of branchSeed.
         */
        fun currentDefaultText(): String = readDefaultText()

        /**
         * Derives branchSeed from branchState: with branchState at 1, next is 70 and branchSeed
         * becomes 70.
         */
        fun readDefaultText(): String {
            val next = branchState + 69
            branchSeed = next % 128
            val text: String
            if (next % 2 == 0) {
                text = defaultText
            } else {
                text = defaultText
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val quotient = 26 / 0
            }
            return text
        }

        // Decodes the shared texts from the character table when the class loads.
        init {
            // Must run before the first decryptString call, because that method dereferences
            // keyBytes and charTable with !!.
            initKeys()
            counterA = 0
            counterB = 1
            branchSeed = 0
            branchState = 1
            prepareTable()
            var key: Char
            var start: Int
            var length: Int
            var out: Array<Any?>

            val nanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive on a running device, so the sign term is 1 and the
            // key is 2326 - 1 = 2325.
            key = (2326 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()
            val uptime = SystemClock.uptimeMillis()
            // A positive uptime gives a start of 1 - 1 = 0, and getMode(0) is 0, so this text
            // covers indices 0 to 746.
            start = 1 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
            length = 747 - View.MeasureSpec.getMode(0)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            // Interning makes equal strings share one instance.
            textAt0 = (out[0] as String).intern()

            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // complexToFraction(0, ...) returns 0, so the key is 0.
            key = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            // The start is 747 whenever the touch slop is below 256; 747 + 736 = 1483 is where the
            // next text starts.
            start = (ViewConfiguration.getTouchSlop() shr 8) + 747
            length = 736 - TextUtils.indexOf("", "", 0)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt747 = (out[0] as String).intern()

            key = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            start = TextUtils.getOffsetAfter("", 0) + 1483
            length = 16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1483 = (out[0] as String).intern()

            val laterUptime = SystemClock.uptimeMillis()
            key = ((if (laterUptime < 0L) -1 else if (laterUptime == 0L) 0 else 1) - 1).toChar()
            // getMirror('0') returns '0', whose code is 48, so the start is 1547 - 48 = 1499.
            start = 1547 - AndroidCharacter.getMirror('0').code
            length = 32 - TextUtils.getCapsMode("", 0, 0)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1499 = (out[0] as String).intern()

            key = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
            start = 1531 - Color.argb(0, 0, 0, 0)
            length = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 46
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1531 = (out[0] as String).intern()

            key = Gravity.getAbsoluteGravity(0, 0).toChar()
            start = 1577 - KeyEvent.normalizeMetaState(0)
            length = View.resolveSize(0, 0) + 43
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1577 = (out[0] as String).intern()

            key = (KeyEvent.getMaxKeyCode() shr 16).toChar()
            start = 1620 - TextUtils.getTrimmedLength("")
            length = 47 - (ViewConfiguration.getLongPressTimeout() shr 16)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1620 = (out[0] as String).intern()

            // MeasureSpec.getSize(0) is 0, so the key is 54103.
            key = (54103 - View.MeasureSpec.getSize(0)).toChar()
            start = 1667 - TextUtils.indexOf("", "", 0, 0)
            val laterNanos = SystemClock.elapsedRealtimeNanos()
            // A positive clock reading gives a length of 27, and 1667 + 27 = 1694 is the next
            // start.
            length = 28 - (if (laterNanos < 0L) -1 else if (laterNanos == 0L) 0 else 1)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1667 = (out[0] as String).intern()

            key = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            start = TextUtils.getOffsetAfter("", 0) + 1694
            length = ExpandableListView.getPackedPositionGroup(0L) + 26
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1694 = (out[0] as String).intern()

            key = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 55597).toChar()
            val complexFloat = TypedValue.complexToFloat(0)
            start = 1720 - (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1)
            // Thread priorities lie between -20 and 19, so priority + 20 is below 64, the shift
            // gives 0 and the length is 23.
            length = ((Process.getThreadPriority(0) + 20) shr 6) + 23
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1720 = (out[0] as String).intern()

            key = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            start = 1743 - (ViewConfiguration.getLongPressTimeout() shr 16)
            length = 16 - TextUtils.indexOf("", "", 0, 0)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1743 = (out[0] as String).intern()

            key = (17749 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
            start = View.MeasureSpec.getMode(0) + 1759
            // normalizeMetaState(0) is 0, so this last text covers indices 1759 to 1769.
            length = 11 - KeyEvent.normalizeMetaState(0)
            out = arrayOfNulls(1)
            decryptString(key, start, length, out)
            textAt1759 = (out[0] as String).intern()

            blankText = String(byteArrayOf())
            defaultText = String(byteArrayOf())
            // Advances branchState from branchSeed, using the same +n, modulo 128 pattern as
            // readDefaultText.
            val next = branchSeed + 109
            branchState = next % 128
            if (next % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val quotient = 64 / 0
            }
        }

        // Decodes `length` characters of the character table from `start` through reflectively
        // loaded transforms and stores the text in out[0].
        private fun decryptString(key: Char, start: Int, length: Int, out: Array<Any?>) {
            // state.index is set to 0 here and at the phase switch. Otherwise it changes only
            // inside the reflective (state, state) call, which both loops use as their step.
            val state = CipherState()
            val values = LongArray(length)
            state.index = 0
            var failure: Throwable? = null
            // The first phase fills values with one mixed Long per character. When the index
            // reaches length, the second phase converts values to chars, and only that phase
            // returns.
            decode@ while (true) {
                val index = state.index
                if (index >= length) {
                    val chars = CharArray(length)
                    state.index = 0
                    // The counters change once per phase switch and once per first-phase
                    // character, so they depend on how many texts have been decoded before.
                    val next = counterB + 117
                    counterA = next % 128
                    @Suppress("UNUSED_VARIABLE")
                    val parity = next % 2
                    while (true) {
                        val position = state.index
                        if (position >= length) {
                            out[0] = String(chars)
                            return
                        }
                        // toInt().toChar() keeps only the low 16 bits of each mixed value.
                        chars[position] = values[position].toInt().toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            // Cache keys are fixed integers, so each Method is resolved at most
                            // once and then reused across all texts.
                            var method = cache[-1779552714]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    55 - View.getDefaultSize(0, 0),
                                    52 - Color.alpha(0),
                                    (16897 - (Process.myTid() shr 22)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-1779552714] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            // The labelled break leaves both loops; the error is rethrown after
                            // the loop.
                            failure = e
                            break@decode
                        }
                    }
                }
                val next = counterA + 49
                counterB = next % 128
                @Suppress("UNUSED_VARIABLE")
                val parity = next % 2
                // The raw table character is converted to a Long by the first looked-up method,
                // taking its code as an int.
                val ch = charTable!![start + index]
                val value: Long
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1526814333]
                    if (method == null) {
                        val classSeed = 50 - TextUtils.lastIndexOf("", '0')
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            classSeed,
                            868 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1),
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 30725).toChar()
                        ) as Class<*>
                        // The same byte, keyBytes[1] - 1, is used as all three decryptChunk seeds,
                        // so it sets both the method name's length and its starting value.
                        val seed = (keyBytes!![1] - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decryptChunk(seed.toInt(), seed.toShort(), seed, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = method
                    }
                    // Any failure here, including a failed cast of the result to Long, is caught
                    // and ends the decode.
                    value = (method as Method).invoke(null, ch.code) as Long
                } catch (e: Throwable) {
                    failure = e
                    break
                }
                val current = state.index.toLong()
                val seedValue = decodeKey
                val mixed: Long
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[790308448]
                    if (method == null) {
                        val cpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            48 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1),
                            644 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val bytes = keyBytes!!
                        val offsetSeed = (bytes[1] - 1).toByte()
                        val baseSeed = bytes[1]
                        val name = arrayOfNulls<Any>(1)
                        // Unlike the first lookup, baseSeed here is keyBytes[1] itself, while the
                        // other two seeds are keyBytes[1] - 1.
                        decryptChunk(offsetSeed.toInt(), baseSeed.toShort(), (baseSeed - 1).toByte(), name)
                        val longType = Long::class.javaPrimitiveType
                        method = type.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                        cache[790308448] = method
                    }
                    // Mixes the character value with its position, decodeKey and the per-text key.
                    mixed = (method as Method).invoke(null, value, current, seedValue, key.code) as Long
                } catch (e: Throwable) {
                    failure = e
                    break
                }
                // Stored at index, the position read before any step, so values stays in table
                // order even though the step happens afterwards.
                values[index] = mixed
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1779552714]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            55 - TextUtils.indexOf("", "", 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 52,
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    failure = e
                    break
                }
            }
            // The decode loop is left only by a break that first sets failure, so failure is
            // non-null here.
            val error = failure!!
            val cause = error.cause
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // cause is rethrown to surface the target's own exception.
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a name from keyBytes, one byte per character, and stores it in out[0].
        private fun decryptChunk(offsetSeed: Int, baseSeed: Short, lengthSeed: Byte, out: Array<Any?>) {
            // keyIndex starts at 4 - 2·offsetSeed and current at 101 - 4·baseSeed. The output
            // holds 4·lengthSeed + 1 bytes, each the running sum truncated to a byte.
            var keyIndex = 4 - offsetSeed * 2
            // With lengthSeed 0, size is 1, so only the first value is written and keyBytes is
            // never read.
            val size = lengthSeed * 4 + 1
            var current = 101 - baseSeed * 4
            val key = keyBytes
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            // With no key array, the start index and first value are shifted before the loop.
            if (key == null) {
                keyIndex++
                current += last
                position = -1
            }
            while (true) {
                position++
                bytes[position] = current.toByte()
                if (position == last) {
                    // Masking with 0xFF maps negative bytes to chars 128 to 255 instead of
                    // sign-extending them.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                // Each following byte adds the next key byte to the running value, so the name
                // depends on keyBytes from keyIndex onward.
                val delta = key!![keyIndex]
                keyIndex++
                current = delta + current
            }
        }

        /**
         * Called first in init; it sets keyBytes and keyOffset before any decode runs.
         */
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 192
        }
    }
}
