/*
 * Holds a key, its expiry as text and as a timestamp, and its body, each mapped to a JSON name
 * through Gson annotations. toString builds a readable form: it gets four label strings from the
 * companion's decode and appends each field after its label, ending with ')'. decode builds each
 * char by calling two methods looked up by reflection and stored in ReflectionCache.methodCache,
 * then may rotate and reverse the result. decodeMethodName supplies those methods' names. The
 * cached methods are shared by all calls, so only the first lookup of each pays the reflection
 * cost.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

data class ExpiringKey(
    @field:SerializedName("key")
    val key: String,

    @field:SerializedName("expiresAt")
    val expiresAt: String,

    @field:SerializedName("expiresAtTimestamp")
    val expiresAtTimestamp: Long,

    @field:SerializedName("keyBody")
    val keyBody: String
) {
    /**
     * Each label is produced into a one-slot array by decode and interned, so repeated calls reuse
     * one String instance per label.
     */
    override fun toString(): String {
        val builder = StringBuilder()

        val maxVolume = AudioTrack.getMaxVolume()
        // Only the sign of the platform value is kept, as -1, 0 or 1; a positive result makes
        // decode rotate the label.
        val keyShift = if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position, as -1, 0 or 1, is added to 266 to give the offset
        // decode adds to every char before its transform.
        val keyOffset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 266
        val pointLength = PointF.length(0f, 0f)
        val keyLength = (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1) + 21
        val keyLabel = arrayOfNulls<Any>(1)
        // decode writes its result into keyLabel[0], and the cast below relies on that slot being
        // filled, so decode must finish before the append.
        decode(keyShift, true,
            "",
            keyOffset, keyLength, keyLabel)
        builder.append((keyLabel[0] as String).intern()).append(key)

        // Shifting the ViewConfiguration values right by 8 or 16 bits keeps only their high bits,
        // so these arguments come mostly from the constants they are added to.
        val expiresAtShift = TextUtils.lastIndexOf("", '0', 0) + 12
        val expiresAtOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 258
        val expiresAtLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 12
        val expiresAtLabel = arrayOfNulls<Any>(1)
        decode(expiresAtShift, false, "", expiresAtOffset, expiresAtLength, expiresAtLabel)
        builder.append((expiresAtLabel[0] as String).intern()).append(expiresAt)

        val timestampShift = KeyEvent.keyCodeFromString("") + 13
        val timestampOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 264
        val timestampLength = 20 - TextUtils.indexOf("", '0', 0, 0)
        val timestampLabel = arrayOfNulls<Any>(1)
        decode(timestampShift, true,
            "",
            timestampOffset, timestampLength, timestampLabel)
        builder.append((timestampLabel[0] as String).intern()).append(expiresAtTimestamp)

        val keyBodyShift = 7 - TextUtils.getOffsetAfter("", 0)
        val keyBodyOffset = TextUtils.indexOf("", "", 0) + 254
        val keyBodyLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val keyBodyLabel = arrayOfNulls<Any>(1)
        decode(keyBodyShift, false, "", keyBodyOffset, keyBodyLength, keyBodyLabel)
        // The last label is followed by keyBody and ')', so the four label-value pairs come out in
        // declaration order.
        return builder.append((keyBodyLabel[0] as String).intern())
            .append(keyBody)
            .append(')').toString()
    }

    private companion object {
        private val methodNameData: ByteArray = byteArrayOf()
        /**
         * Passed unchanged as the second argument of the reflective transform for every char.
         */
        private val charKey = -1870008658

        // Decodes an encoded string literal; the per-character transform and the step to the
        // next character are resolved reflectively and cached.
        private fun decode(
            shift: Int,
            reverse: Boolean,
            input: String,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            // Chars are read from input by index up to length, so input must hold at least length
            // chars.
            val source = input.toCharArray()
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                state.current = source[index]
                // Each char is first moved by offset and then replaced by the transform's result,
                // so offset and charKey together fix the output char.
                result[index] = (offset + state.current.code).toChar()
                val c = result[index]
                val key = charKey
                val cache = ReflectionCache.methodCache
                try {
                    // The transform is looked up once under this cache key and reused. It is
                    // invoked with a null receiver, so it must be static and take two ints.
                    var transform = cache[-636811389]
                    if (transform == null) {
                        val classId = 27 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val classOffset = View.combineMeasuredStates(0, 0) + 2578
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val owner = ReflectionCache.loadClass(
                            classId,
                            classOffset,
                            ((if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, nameOut)
                        transform = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-636811389] = transform
                    }
                    // invoke wraps exceptions thrown by the callee; the catch rethrows the
                    // underlying cause, so callers see the original exception type.
                    result[index] = (transform as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    // advance gets the state object twice and must move state.index forward, since
                    // nothing else in this loop changes it.
                    var advance = cache[698798718]
                    if (advance == null) {
                        val classId = View.getDefaultSize(0, 0) + 44
                        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                        val owner = ReflectionCache.loadClass(
                            classId,
                            (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 1271,
                            (Process.getGidForName("") + 1).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 1, nameOut)
                        advance = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Example: with length 5 and shift 2, the chars abcde become cdeab. shift must not
            // exceed length, or the arraycopy ranges are invalid.
            if (shift > 0) {
                // Rotates the decoded characters right by the shift.
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Fills a new array from the end of result and steps state.index with the same cached
            // advance method, so that method must raise the index here too.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val cache = ReflectionCache.methodCache
                        var advance = cache[698798718]
                        if (advance == null) {
                            val pointLength = PointF.length(0f, 0f)
                            val owner = ReflectionCache.loadClass(
                                44 - (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1),
                                Process.getGidForName("") + 1272,
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 1, nameOut)
                            advance = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[698798718] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            // The function returns nothing, so the caller reads the text from out[0].
            out[0] = String(result)
        }

        // Builds the name of a reflectively resolved method from a seed value and the name table.
        private fun decodeMethodName(offset: Short, lengthSeed: Int, base: Short, out: Array<Any?>) {
            // index starts at 3 - offset * 3 and moves one step per byte. Each later byte adds a
            // table entry to the previous value.
            var index = 3 - offset * 3
            val data = methodNameData
            var value = base + 107
            // length is 1 - 2 * lengthSeed. Callers here pass 0, which gives a one-byte name that
            // is written and returned before the table is read.
            val length = 1 - lengthSeed * 2
            val bytes = ByteArray(length)
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                i++
                index++
                if (i == length) {
                    // Each byte becomes the char of the same value.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = data[index] + value
            }
        }
    }
}
