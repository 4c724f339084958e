/*
 * Holds an optional number and two optional strings as a value type with equality, hashing, a
 * printable form and a map form. The labels and keys it uses are built at run time by
 * decodeString. decodeString shifts each source character by an offset and passes it, together
 * with charKey, through a method loaded by reflection; it then rotates the result and, if asked,
 * rearranges it again. decodeName builds the name of each method that decodeString looks up. Two
 * pairs of counters in the companion are shared by every instance and are stepped by the decoding
 * and object methods; their parity chooses between branches.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All three properties may be null, and equals, hashCode, toString and toMap read them in the
 * order number, text, extraText.
 */
class CaptureParams constructor(
    private val number: Int?,
    private val text: String?,
    private val extraText: String?
) {

    /**
     * This static state is shared across every CaptureParams: the key bytes read by decodeName,
     * plus two pairs of counters that are stepped modulo 128.
     */
    private companion object {
        @JvmStatic
        private var keyBytes: ByteArray? = null

        @JvmStatic
        private var keySeed: Int = 0

        @JvmStatic
        private var decodeCounter: Int = 0

        @JvmStatic
        private var decodeStep: Int = 1

        @JvmStatic
        private var stateCounter: Int = 0

        @JvmStatic
        private var stateStep: Int = 1

        /**
         * Passed as the second argument to the per-character transform in decodeString.
         */
        @JvmStatic
        private var charKey: Int = -1870008726

        /**
         * Runs when the companion is first initialised, so keyBytes is non-null before decodeName
         * can read it.
         */
        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            // An empty but non-null array means decodeName skips its null branch, and with l = 0
            // decodeName never indexes into it.
            keyBytes = ByteArray(0)
            keySeed = 242
        }

        /**
         * Writes a string of length chars into dest[0], built from s in three stages. First, each
         * char has offset added and is replaced by the reflective transform. Next, the array is
         * rotated left by shift. Finally, when swap is set, the array is rewritten once more. It
         * expects s to hold at least length chars and shift to be no greater than length.
         */
        @JvmStatic
        fun decodeString(shift: Int, swap: Boolean, s: String?, offset: Int, length: Int, dest: Array<Any?>) {
            val data: CharArray?
            if (s != null) {
                val step = decodeStep + 93
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    s.toCharArray()
                    throw NullPointerException()
                }
                data = s.toCharArray()
            } else {
                data = null
            }
            // state carries the loop index and the current char into the reflective step method,
            // which gets state as both arguments; the loop never increments state.index itself and
            // relies on that call to move it forward.
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val step = decodeCounter + 15
                decodeStep = step % 128
                state.current = data!![index]
                // Example: an offset of 198 and a source char of code 10 give char code 208 before
                // the transform.
                chars[index] = (offset + state.current.code).toChar()
                val c = chars[index]
                val key = charKey
                val cache = ReflectionCache.cache
                val charValue: Char
                // Transforms the character through a reflectively resolved, cached method.
                try {
                    // The method is resolved once and stored under this key in
                    // ReflectionCache.cache, so later characters and later calls skip class
                    // loading and name decoding.
                    var method = cache[-636811389]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        // Each loadClass argument is a constant adjusted by the sign, or by a
                        // shifted value, of a platform call.
                        val cls = ReflectionCache.loadClass(
                            27 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2578,
                            TextUtils.indexOf("", "", 0, 0).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any?>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = cls.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-636811389] = method
                    }
                    charValue = (method as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    // Unwraps the exception raised inside the invoked method, so callers see its
                    // cause rather than the reflection wrapper.
                    throw e.cause ?: e
                }
                chars[index] = charValue
                // Advances the decode state.
                try {
                    // Follows the same cache pattern under a second key; this method takes two
                    // Object parameters.
                    var method = cache[698798718]
                    if (method == null) {
                        val base = 44 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val complexValue = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            base,
                            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 1271,
                            (-1 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any?>(1)
                        decodeName(0, 1, 0, nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: the first shift chars move to the end and the rest slide to
            // the front, so for length 5 and shift 2, abcde becomes cdeab.
            if (shift > 0) {
                val step = decodeStep + 105
                decodeCounter = step % 128
                state.shift = shift
                val tmp = CharArray(length)
                // The copy in tmp is needed because both writes read the original order, which
                // chars loses once it is overwritten.
                System.arraycopy(chars, 0, tmp, 0, length)
                System.arraycopy(tmp, 0, chars, length - state.shift, state.shift)
                System.arraycopy(tmp, state.shift, chars, 0, length - state.shift)
                val step2 = decodeCounter + 33
                decodeStep = step2 % 128
            }
            if (swap) {
                val output = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    val step = decodeStep + 25
                    decodeCounter = step % 128
                    // The step parity decides which source index each output char takes, and
                    // either branch then advances state through the cached step method.
                    if (step % 2 != 0) {
                        output[index] = chars[(length shr index) * 0]
                        try {
                            val cache = ReflectionCache.cache
                            var method = cache[698798718]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    ExpandableListView.getPackedPositionChild(0L) + 45,
                                    View.resolveSizeAndState(0, 0, 0) + 1271,
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any?>(1)
                                decodeName(0, 1, 0, nameOut)
                                method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Fills output in reverse: for length 4, output[0] takes chars[3] and
                        // output[3] takes chars[0].
                        output[index] = chars[length - index - 1]
                        try {
                            val cache = ReflectionCache.cache
                            var method = cache[698798718]
                            if (method == null) {
                                val base = View.resolveSize(0, 0) + 44
                                val maxVolume = AudioTrack.getMaxVolume()
                                val cls = ReflectionCache.loadClass(
                                    base,
                                    1272 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    ExpandableListView.getPackedPositionType(0L).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any?>(1)
                                decodeName(0, 1, 0, nameOut)
                                method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[698798718] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                val step = decodeCounter + 113
                decodeStep = step % 128
                chars = output
            }
            // The result is handed back through dest because the function returns Unit.
            dest[0] = String(chars)
        }

        /**
         * Builds a string of l * 4 + 1 chars into dest[0]. The first byte is s + 107, and each
         * later byte subtracts the next keyBytes entry, reading first from index 4 - b * 3.
         */
        @JvmStatic
        fun decodeName(b: Byte, s: Short, l: Short, dest: Array<Any?>) {
            val key = keyBytes
            var keyIndex = 3 - b * 3
            var value = s + 107
            val arrSize = l * 4 + 1
            val result = ByteArray(arrSize)
            val last = arrSize - 1
            // A null key lowers the start by last; because initKeys always sets keyBytes, this
            // branch is not taken.
            if (key == null) {
                value += -last
            }
            var pass = 0
            while (true) {
                // toByte keeps the low 8 bits, so 300 is stored as 44, and the 0xFF mask below
                // maps it back to char code 44.
                result[pass] = value.toByte()
                // With l = 0, last is 0, so the loop stores a single byte and returns before key
                // is ever indexed.
                if (pass == last) {
                    // Each byte becomes a char with a zero high byte.
                    dest[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                keyIndex++
                val next = key!![keyIndex]
                pass++
                value += -next
            }
        }
    }

    /**
     * Checks identity first, then type, then number, text and extraText in that order, and the
     * first mismatch returns false. Kotlin's != compares with equals and treats two nulls as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            stateCounter = (stateStep + 101) % 128
            return true
        }
        if (other !is CaptureParams) {
            return false
        }
        when {
            number != other.number -> {
                stateCounter = (stateStep + 43) % 128
                return false
            }
            text != other.text -> {
                val step = stateCounter + 7
                stateStep = step % 128
                if (step % 2 == 0) {
                    74 / 0
                }
                return false
            }
            extraText != other.extraText -> {
                return false
            }
            else -> return true
        }
    }

    /**
     * Concatenates three decoded labels, each followed by its field, and closes with ')'. Each
     * label is decoded with its own shift, offset, length and swap flag, derived from platform
     * calls, and is interned.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val shift1 = View.MeasureSpec.getMode(0) + 8
        val offset1 = KeyEvent.normalizeMetaState(0) + 198
        val length = PointF.length(0.0f, 0.0f)
        val size1 = 14 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        val dest = arrayOfNulls<Any?>(1)
        decodeString(shift1, false, "", offset1, size1, dest)
        val builder1 = builder.append((dest[0] as String).intern()).append(number)

        val shift2 = 7 - ExpandableListView.getPackedPositionChild(0L)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val offset2 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 192
        val size2 = TextUtils.indexOf("", "") + 8
        val dest2 = arrayOfNulls<Any?>(1)
        decodeString(shift2, true, "", offset2, size2, dest2)
        val builder2 = builder1.append((dest2[0] as String).intern()).append(text)

        val complexValue = TypedValue.complexToFloat(0)
        val shift3 = 6 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
        val offset3 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 195
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val size3 = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 9
        val dest3 = arrayOfNulls<Any?>(1)
        decodeString(shift3, true, "", offset3, size3, dest3)
        // StringBuilder appends a null field as the text null.
        val result = builder2.append((dest3[0] as String).intern()).append(extraText).append(')').toString()

        val step = stateCounter + 41
        stateStep = step % 128
        if (step % 2 == 0) {
            59 / 0
            return result
        }
        return result
    }

    /**
     * Combines the fields with multiplier 31 as (numberHash * 31 + textHash) * 31 + extraHash. A
     * null number or text contributes 1 or 0 depending on the parity of the shared step, while a
     * null extraText contributes 0. Example: number 2 with text and extraText both null
     * contributing 0 gives (62 + 0) * 31 + 0 = 1922.
     */
    override fun hashCode(): Int {
        val numberHash = if (number == null) {
            val step = stateStep + 9
            stateCounter = step % 128
            if (step % 2 != 0) 1 else 0
        } else {
            number.hashCode()
        }
        var x = numberHash * 31
        var textHash = 1
        if (text == null) {
            val step = stateCounter + 21
            stateStep = step % 128
            if (step % 2 != 0) {
                textHash = 0
            }
        } else {
            textHash = text.hashCode()
        }
        x = (x + textHash) * 31
        x += extraText?.hashCode() ?: run {
            stateStep = (stateCounter + 79) % 128
            0
        }

        return x
    }

    /**
     * Returns a three-entry map whose decoded keys point to number, text and extraText. mapOf
     * keeps this insertion order, and if two decoded keys were equal, the later pair would replace
     * the earlier one.
     */
    fun toMap(): Map<String, Any?> {
        val step = stateCounter + 107
        stateStep = step % 128

        val shift1 = 1 - TextUtils.getTrimmedLength("")
        val offset1 = 210 - (Process.myTid() shr 22)
        val size1 = 4 - TextUtils.getTrimmedLength("")
        val dest = arrayOfNulls<Any?>(1)
        decodeString(shift1, true, "", offset1, size1, dest)
        val first = Pair<String, Any?>((dest[0] as String).intern(), number)

        val shift2 = View.resolveSize(0, 0) + 1
        val offset2 = 216 - TextUtils.lastIndexOf("", '0', 0, 0)
        val size2 = Color.red(0) + 5
        val dest2 = arrayOfNulls<Any?>(1)
        decodeString(shift2, false, "", offset2, size2, dest2)
        val second = Pair<String, Any?>((dest2[0] as String).intern(), text)

        val shift3 = 5 - TextUtils.indexOf("", "", 0)
        val uptimeMillis = SystemClock.uptimeMillis()
        val offset3 = 214 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
        val size3 = 7 - View.combineMeasuredStates(0, 0)
        val dest3 = arrayOfNulls<Any?>(1)
        decodeString(shift3, true, "", offset3, size3, dest3)
        val third = Pair<String, Any?>((dest3[0] as String).intern(), extraText)

        val map: Map<String, Any?> = mapOf(first, second, third)
        val step2 = stateCounter + 111
        stateStep = step2 % 128
        return map
    }

}
