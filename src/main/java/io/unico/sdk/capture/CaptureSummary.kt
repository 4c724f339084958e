/*
 * Holds an optional metadata provider and three optional lists of activity records, and turns them
 * into a map or a string. asMap pairs each of four keys, built at run time by decodeString, with
 * the provider's own map or with a list of per-element maps from buildEntries. toString puts
 * decoded labels between the fields' string forms, and equals and hashCode compare and combine the
 * same four fields in the same order. Each of these methods also updates counters in the companion
 * object, so a call on any instance changes state that every instance reads.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.sets.MapUtils
import names.ClassNameWriter
import java.lang.reflect.Method

public class CaptureSummary {
    /**
     * All four fields are nullable and set once in the constructor; asMap turns a null provider
     * into a null value and a null list into an empty list rather than failing.
     */
    private val provider: MetadataSource?
    private val first: List<FaceTecActivity>?
    private val second: List<FaceTecActivity>?
    private val third: List<FaceTecActivity>?

    public constructor(provider: MetadataSource?, first: List<FaceTecActivity>?, second: List<FaceTecActivity>?, third: List<FaceTecActivity>?) {
        this.provider = provider
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds four key/value pairs in a fixed order (provider, first, second, third) and hands the
     * array to MapUtils.fromPairs. Only the first value can be null; the three list values come
     * from buildEntries and are at least empty lists.
     */
    public fun asMap(): Map<String, Any?> {
        // callStep and callIndex only choose branches; they stay in 0..127 because every update
        // takes a sum of non-negative values modulo 128. Example: callStep 1 gives step 12, so
        // callIndex becomes 12 and the even branch runs.
        val step = callStep + 11
        callIndex = step % 128
        val pairs: Array<Pair<String, Any?>?>
        val key: String
        val value: Any?
        if (step % 2 != 0) {
            pairs = arrayOfNulls(3)
            val threadTime = SystemClock.currentThreadTimeMillis()
            // Thread CPU time is not negative in normal use, so the three-way comparison gives 1
            // and shift is 2.
            val shift = 3 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
            val offset = 18587 shl (ViewConfiguration.getScrollBarSize() % 96)
            val length = 51 % TextUtils.getOffsetAfter("", 1)
            key = decodeString(shift, false, "", offset, length).intern()
            val provider = this.provider
            value = if (provider != null) provider.toMap() else null
        } else {
            pairs = arrayOfNulls(4)
            val threadTime = SystemClock.currentThreadTimeMillis()
            // The same comparison is added here instead of subtracted, so a non-negative thread
            // time gives shift 4.
            val shift = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 3
            // Any scroll bar size below 256 pixels shifts to 0, leaving offset 297.
            val offset = (ViewConfiguration.getScrollBarSize() shr 8) + 297
            val length = 13 - TextUtils.getOffsetAfter("", 0)
            // intern() returns the pooled instance, so repeated calls hand the map the same String
            // object for each key.
            key = decodeString(shift, true, "", offset, length).intern()
            val provider = this.provider
            value = if (provider == null) null else provider.toMap()
        }
        pairs[0] = Pair(key, value)

        // indexOf of an empty string in an empty string is 0, so shift is 5; length is 5 because
        // the red channel of color 0 is 0.
        val key2 = decodeString(5 - TextUtils.indexOf("", ""), false, "", 299 - (KeyEvent.getMaxKeyCode() shr 16), 5 - Color.red(0)).intern()
        // buildEntries never returns null, so this and the next two values are always lists.
        val value2 = buildEntries(first)
        pairs[1] = Pair(key2, value2)

        val threadTime = SystemClock.currentThreadTimeMillis()
        val shift3 = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
        val key3 = decodeString(shift3, false, "", 302 - View.combineMeasuredStates(0, 0), 4 - Color.green(0)).intern()
        val value3 = buildEntries(second)
        pairs[2] = Pair(key3, value3)

        val shift4 = (ViewConfiguration.getPressedStateDuration() shr 16) + 3
        val offset4 = (ViewConfiguration.getTouchSlop() shr 8) + 304
        val minVolume = AudioTrack.getMinVolume()
        // AudioTrack.getMinVolume reports 0.0, so the sign test adds 0 and length4 is 3.
        val length4 = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3
        val key4 = decodeString(shift4, true, "", offset4, length4).intern()
        val value4 = buildEntries(third)
        pairs[3] = Pair(key4, value4)

        val result = MapUtils.fromPairs(pairs)
        val next = callIndex + 71
        callStep = next % 128
        if (next % 2 == 0) {
            val trap = 8 / 0
            return result
        }
        return result
    }

    /**
     * Builds the text by appending a decoded label before each of provider, first and second;
     * StringBuilder.append prints a null field as "null". The builder, third and ')' then go to
     * ClassNameWriter.closeWith, whose result is returned.
     */
    public override fun toString(): String {
        val sb = StringBuilder()
        // With fling velocity under 65536, resolveSize(0, 0) at 0 and getMode(0) at 0, this call
        // gets shift 25, offset 291 and length 29.
        val value = decodeString((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 25, true, "", View.resolveSize(0, 0) + 291, View.MeasureSpec.getMode(0) + 29).intern()
        sb.append(value)
        sb.append(provider)
        val value2 = decodeString(Gravity.getAbsoluteGravity(0, 0) + 7, true, "", (ViewConfiguration.getTapTimeout() shr 16) + 276, MotionEvent.axisFromString("") + 9).intern()
        sb.append(value2)
        sb.append(first)
        val shift3 = 5 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val offset3 = 273 - ImageFormat.getBitsPerPixel(0)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // elapsedRealtime counts up from boot and is positive, so length3 is 7.
        val length3 = 8 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val value3 = decodeString(shift3, false, "", offset3, length3).intern()
        sb.append(value3)
        sb.append(second)
        val value4 = decodeString((ViewConfiguration.getWindowTouchSlop() shr 8) + 4, false, "", 271 - (ViewConfiguration.getPressedStateDuration() shr 16), (ViewConfiguration.getLongPressTimeout() shr 16) + 6).intern()
        val s = ClassNameWriter.closeWith(sb.append(value4), third, ')')
        val next = callIndex + 1
        callStep = next % 128
        if (next % 2 == 0) {
            val trap = 3 / 0
            return s
        }
        return s
    }

    /**
     * Reference identity answers true at once; otherwise a CaptureSummary matches only when all
     * four fields match.
     */
    public override fun equals(other: Any?): Boolean {
        var step = callStep
        val next = step + 69
        callIndex = next % 128
        if (next % 2 == 0) {
            if (this === other) {
                return true
            }
            if (other !is CaptureSummary) {
                step += 77
                callIndex = step % 128
                return step % 2 != 0
            }
            // Kotlin == on nullable values is null-safe, so two null fields count as equal and two
            // lists are compared by their own equals, element by element.
            if (provider == other.provider && first == other.first && second == other.second) {
                return third == other.third
            }
            return false
        }
        throw NullPointerException()
    }

    /**
     * Combines the fields in the 31-multiplier chain ((p*31 + f)*31 + s)*31 + t, where a null
     * second or third adds 0. Example: hashes 2, 3, 4, 5 give ((2*31 + 3)*31 + 4)*31 + 5 = 62594.
     */
    public override fun hashCode(): Int {
        val provider = this.provider
        var firstHash = 1
        var thirdHash = 0
        val providerHash: Int
        if (provider == null) {
            val next = callIndex + 111
            callStep = next % 128
            providerHash = if (next % 2 == 0) 1 else 0
        } else {
            providerHash = provider.hashCode()
        }
        val hash1 = providerHash * 31
        val first = this.first
        if (first == null) {
            val next = callIndex + 67
            callStep = next % 128
            if (next % 2 != 0) {
                firstHash = 0
            }
        } else {
            firstHash = first.hashCode()
        }
        val hash2 = (hash1 + firstHash) * 31
        val second = this.second
        val hash3 = (hash2 + (second?.hashCode() ?: 0)) * 31
        val third = this.third
        if (third != null) {
            thirdHash = third.hashCode()
        } else {
            // Only the shared counter moves here; thirdHash keeps its starting 0.
            val step = callStep
            callIndex = (step + 55) % 128
            callIndex = (step + 43) % 128
        }
        return hash3 + thirdHash
    }

    /**
     * Shared by every instance: the byte table read by decodeName, and the branch counters that
     * all methods read and write.
     */
    public companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * Companion initializers run in source order, so keyBytes and keyOffset get their declared
         * values first and initStatics then replaces them; the counters below are assigned after
         * this block.
         */
        init {
            initStatics()
        }

        // Control-flow counters
        private var decodeIndex: Int = 0
        /**
         * decodeIndex and decodeStep are touched only by decodeString, apart from callIndex and
         * callStep used by the instance methods.
         */
        private var decodeStep: Int = 1
        private var callIndex: Int = 0
        private var callStep: Int = 1
        /**
         * Passed as the second int argument to the per-character method on every call; nothing
         * here reassigns it.
         */
        private var charKey: Int = -1870008634

        @JvmStatic
        public fun initStatics() {
            keyBytes = byteArrayOf()
            keyOffset = 254
        }

        /**
         * Turns each element into its asMap() result in iteration order and returns a read-only
         * copy made with toList(); a null list and an empty list both produce an empty result.
         */
        private fun buildEntries(list: List<FaceTecActivity>?): List<Map<String, Any?>> {
            val entries = ArrayList<Map<String, Any?>>()
            if (list != null) {
                val next = callIndex + 41
                callStep = next % 128
                val branch = if (next % 2 == 0) 26 else 6
                val iterator = list.iterator()
                if (branch != 6) {
                    val trap = 20 / 0
                }
                while (iterator.hasNext()) {
                    callIndex = (callStep + 115) % 128
                    entries.add(iterator.next().asMap())
                }
            }
            return entries.toList()
        }

        // Decodes an obfuscated string; the per-char transform and the index step run through reflectively loaded methods.
        private fun decodeString(shift: Int, reverse: Boolean, encoded: String?, offset: Int, length: Int): String {
            val step = decodeStep + 113
            var parity = step % 128
            decodeIndex = parity
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (encoded == null) {
                chars = null
            } else {
                parity += 47
                decodeStep = parity % 128
                chars = encoded.toCharArray()
                decodeStep = (decodeIndex + 63) % 128
            }
            // DecodeState holds the loop index and current char; nothing in the loop increments
            // state.index itself, so it moves only through the reflective call at the end of each
            // pass.
            val state = DecodeState()
            var output = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= length) {
                    break
                }
                state.current = chars!![index]
                // toChar keeps the low 16 bits of the sum; example: offset 297 and char code 65
                // give char code 362 before the transform.
                output[index] = (offset + state.current.code).toChar()
                val c = output[index]
                val key = charKey
                val decoded: Char
                try {
                    val cache = ReflectionCache.methods
                    // The Method is looked up once and stored in ReflectionCache.methods under a
                    // fixed int key, so later passes and later calls skip the class load and
                    // getMethod.
                    var method = cache[-636811389]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(Gravity.getAbsoluteGravity(0, 0) + 27, 2578 - View.MeasureSpec.getSize(0), (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>
                        method = cls.getMethod(decodeName(0, 1, -1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[-636811389] = method
                    }
                    decoded = (method as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in an exception whose cause
                    // is the original, so rethrowing the cause surfaces it; lookup failures with
                    // no cause are rethrown as they are.
                    throw e.cause ?: e
                }
                output[index] = decoded
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[698798718]
                    if (method == null) {
                        val classId = 44 - ExpandableListView.getPackedPositionType(0L)
                        val classOffset = 1271 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(classId, classOffset, (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()) as Class<*>
                        // The step method takes two Object parameters and receives the same
                        // DecodeState for both.
                        method = cls.getMethod(decodeName(0, 0, -1), Any::class.java, Any::class.java)
                        cache[698798718] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates output left by shift: the first shift chars move to the end. Example:
            // "abcde" with shift 2 becomes "cdeab". This needs shift no greater than length, or
            // the copies go out of range.
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, output, 0, length - state.shift)
                decodeStep = (decodeIndex + 93) % 128
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        output = reversed
                        break
                    }
                    val next = decodeStep + 21
                    decodeIndex = next % 128
                    if (next % 2 != 0) {
                        reversed[index] = output[(length * index) ushr 0]
                        try {
                            val cache = ReflectionCache.methods
                            var method = cache[698798718]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(44 - (Process.myTid() shr 22), -16775945 - Color.rgb(0, 0, 0), ((Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                                method = cls.getMethod(decodeName(0, 0, -1), Any::class.java, Any::class.java)
                                cache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Fills reversed back to front, so "cdeab" becomes "baedc"; output points
                        // at reversed only once the loop ends.
                        reversed[index] = output[length - index - 1]
                        try {
                            val cache = ReflectionCache.methods
                            var method = cache[698798718]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass((Process.myPid() shr 22) + 44, Gravity.getAbsoluteGravity(0, 0) + 1271, Color.red(0).toChar()) as Class<*>
                                method = cls.getMethod(decodeName(0, 0, -1), Any::class.java, Any::class.java)
                                cache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
            return String(output)
        }

        /**
         * Builds a string of length 1 - 2*lengthSeed, one byte per position: the first byte is 108
         * - startSeed, and each later byte subtracts the keyBytes entry at the next position.
         * Every call here passes lengthSeed 0, so length is 1 and the method returns after the
         * first byte without reading keyBytes.
         */
        private fun decodeName(lengthSeed: Byte, startSeed: Byte, indexSeed: Short): String {
            var value = 108 - startSeed
            val key = keyBytes
            val length = 1 - lengthSeed * 2
            var position = indexSeed + 4
            val bytes = ByteArray(length)
            var count: Int
            // With keyBytes null the start value comes from length and position instead of
            // startSeed.
            if (key == null) {
                value = -length + position
                count = 0
            } else {
                count = 0
            }
            while (true) {
                position++
                bytes[count] = value.toByte()
                if (++count == length) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(length) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                value = -key!![position] + value
            }
        }
    }
}
