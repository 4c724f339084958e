/*
 * Holds one package name, serialized by Gson under the key "packageName", and gives it value
 * equality and a text form. toString gets its text prefix from the companion's decode. decode
 * turns each entry of charTable into a code through two methods found by reflection and cached in
 * ReflectionCache.methods, then turns those codes into characters. decodeName builds the names of
 * the reflected methods from nameBytes, which the companion init block fills through initNameBytes
 * when the class loads. equals, hashCode and toString all read and update the shared companion
 * call-state counters.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

data class AppPackageInfo(

    @field:SerializedName("packageName")
    private val packageName: String,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        // Color.red takes bits 16 to 23 of the colour, so for 0 it returns 0 and seed is the char
        // with code 30219.
        val seed = (30219 - Color.red(0)).toChar()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // compareTo returns 1 for any time above -1, so offset is 0 whenever the thread time is
        // non-negative.
        val offset = threadTime.compareTo(-1L) - 1
        val length = MotionEvent.axisFromString("") + 34
        val decoded = arrayOfNulls<Any?>(1)
        decode(seed, offset, length, decoded)
        // The decoded prefix is interned and appended to builder before StringUtils.appendAndBuild
        // receives packageName and the closing ')'.
        val text = StringUtils.appendAndBuild(builder.append((decoded[0] as String).intern()), packageName, ')')
        // The counters move by a fixed step modulo 128 on each call, and the text is returned only
        // when the step is even.
        val step = callStateB + 37
        callStateA = step % 128
        if (step % 2 == 0) {
            return text
        }
        throw NullPointerException()
    }

    companion object {
        // Byte table used to build reflected method names
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        // Control-flow state counters
        private var decodeStateA = 0
        private var decodeStateB = 1
        private var callStateA = 0
        private var callStateB = 1

        private var charTable = charArrayOf()
        private var charKey = 2999115123094184460L

        /**
         * decodeName reads nameBytes, so it must be set before any decode call, and class loading
         * guarantees that here.
         */
        init {
            initNameBytes()
        }

        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 193
        }

        // Builds a method name from the byte table
        private fun decodeName(lengthSeed: Byte, valueSeed: Byte, start: Int, out: Array<Any?>) {
            // The result has 1 - 4*lengthSeed bytes. The first byte is 101 - 4*valueSeed, and each
            // later byte subtracts the nameBytes entry at the advancing position from the previous
            // value. With lengthSeed 0, size is 1, so the loop writes one byte and returns before
            // it reads source.
            var position = start + 4
            val size = 1 - lengthSeed * 4
            val source = nameBytes
            var value = 101 - valueSeed * 4
            val bytes = ByteArray(size)
            val last = size - 1
            val index0 = 0
            var index = index0
            // When nameBytes is null, the first byte is taken from position and last instead of
            // valueSeed.
            if (source == null) {
                value = -last + position
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte value from 0 to 255 to the char with the same
                    // code, so bytes become characters one to one.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = -source!![position] + value
            }
        }

        // Decodes a string from the character table through reflectively loaded helpers
        private fun decode(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Two passes share holder.index. The first turns length entries of charTable, starting
            // at offset, into long codes. The second narrows each code to a Char. Any failure is
            // rethrown as its cause when it has one, which unwraps the InvocationTargetException
            // that Method.invoke wraps around errors thrown inside the invoked method.
            try {
                val holder = CipherState()
                // Holds one code per output character, written in the first pass and read in the
                // second.
                val codes = LongArray(length)
                holder.index = 0
                while (holder.index < length) {
                    val step = decodeStateB + 83
                    decodeStateA = step % 128
                    val encoded = charTable[offset + holder.index]
                    // Each reflected Method is looked up once and stored under a fixed integer
                    // key, so later iterations and later decode calls reuse it.
                    val cache = ReflectionCache.methods
                    var scramble = cache[1526814333]
                    if (scramble == null) {
                        val owner = ReflectionCache.loadClass(
                            51 - TextUtils.getCapsMode("", 0, 0),
                            867 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 30725).toChar(),
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val valueSeed: Byte = lengthSeed
                        val name = arrayOfNulls<Any?>(1)
                        // With lengthSeed 0, decodeName yields a one-character method name.
                        decodeName(lengthSeed, valueSeed, (valueSeed - 1).toByte().toInt(), name)
                        scramble = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = scramble
                    }
                    // The static method receives the char code of the table entry and returns a
                    // Long.
                    val scrambled = (scramble as Method).invoke(null, encoded.code) as Long
                    val position = holder.index.toLong()
                    val key = charKey
                    var combine = cache[790308448]
                    if (combine == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val complex = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 47,
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 645,
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val valueSeed = (lengthSeed + 1).toByte()
                        val name = arrayOfNulls<Any?>(1)
                        decodeName(lengthSeed, valueSeed, (-valueSeed).toByte().toInt(), name)
                        val longType = Long::class.javaPrimitiveType
                        combine = owner.getMethod(
                            name[0] as String,
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[790308448] = combine
                    }
                    // The final code for this position comes from the scrambled value, the
                    // position itself, charKey and the seed's char code.
                    codes[holder.index] =
                        (combine as Method).invoke(null, scrambled, position, key, seed.code) as Long
                    // advance is invoked with holder as both arguments. The loop never changes
                    // holder.index itself, so it depends on this call to move the index forward
                    // and end.
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        advance = (ReflectionCache.loadClass(
                            54 - TextUtils.indexOf("", '0', 0, 0),
                            52 - KeyEvent.getDeadChar(0, 0),
                            AndroidCharacter.getMirror('0') + 16849,
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, holder, holder)
                }
                val chars = CharArray(length)
                // The index is reset so the second pass walks the same positions from zero.
                holder.index = 0
                while (holder.index < length) {
                    val step = decodeStateA + 103
                    decodeStateB = step % 128
                    val index = holder.index
                    // toInt keeps the low 32 bits and toChar the low 16, so only the low 16 bits
                    // of each code reach the string.
                    chars[index] = codes[index].toInt().toChar()
                    val cache = ReflectionCache.methods
                    var advance = cache[-1779552714]
                    if (step % 2 == 0) {
                        if (advance == null) {
                            val complex = TypedValue.complexToFloat(0)
                            advance = (ReflectionCache.loadClass(
                                (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 55,
                                -16777164 - Color.rgb(0, 0, 0),
                                (((Process.getThreadPriority(0) + 20) shr 6) + 16897).toChar(),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = advance
                        }
                        (advance as Method).invoke(null, holder, holder)
                        throw NullPointerException()
                    }
                    if (advance == null) {
                        val pidShift = (Process.myPid() shr 22) + 55
                        val pidOffset = 52 - (Process.myPid() shr 22)
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        advance = (ReflectionCache.loadClass(
                            pidShift,
                            pidOffset,
                            (packedPosition.compareTo(0L) + 16898).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, holder, holder)
                }
                // The decoded string is handed back through out[0], because the method returns
                // Unit.
                val result = String(chars)
                val step = decodeStateB + 47
                decodeStateA = step % 128
                if (step % 2 == 0) {
                    out[0] = result
                    return
                }
                throw NullPointerException()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Two instances are equal when they hold the same packageName, which matches hashCode. The
     * counter updates run alongside that check.
     */
    override fun equals(other: Any?): Boolean {
        var state = callStateB
        val step = state + 25
        callStateA = step % 128
        if (step % 2 == 0) {
            if (this === other) {
                return true
            }
            if (other !is AppPackageInfo) {
                state += 9
                callStateA = state % 128
                return false
            }
            if (packageName == other.packageName) {
                val next = callStateA + 121
                callStateB = next % 128
                if (next % 2 != 0) {
                    return true
                }
                throw NullPointerException()
            }
            val next = callStateA + 69
            callStateB = next % 128
            return false
        }
        throw NullPointerException()
    }

    /**
     * The hash depends only on packageName, so equal instances always hash alike. The counter
     * updates do not affect the value returned.
     */
    override fun hashCode(): Int {
        val step = callStateA + 49
        callStateB = step % 128
        val hash = packageName.hashCode()
        val next = callStateA + 69
        callStateB = next % 128
        return hash
    }
}
