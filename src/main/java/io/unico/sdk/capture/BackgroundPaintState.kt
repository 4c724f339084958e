/*
 * Holds a BackgroundPaint and a list of strings, exposes them through accessors, and implements
 * equals, hashCode and a toString built from text pieces that are decoded at runtime. The
 * companion object keeps counters shared by all instances, and most instance methods step them
 * modulo 128 on each call; some of those values pick which branch a method takes. decodeChars
 * turns a slice of encodedChars into a string by calling three methods per character. Those
 * methods are looked up by reflection and cached in ReflectionCache.methodCache, and decodeBytes
 * builds their names from byteTable. The companion's init must run initTables before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import names.ClassNameWriter

/**
 * Both constructor values are fixed for the instance's lifetime; the counters that methods update
 * live in the companion and are shared across every instance.
 */
class BackgroundPaintState(
    private val backgroundPaint: BackgroundPaint,
    private val drawableState: List<String>
) {

    /**
     * The result depends on counterB: next = counterB + 99 must be even for the paint to be
     * returned. With the initial counterB of 1, next is 100, so counterA becomes 100, then 32 ((1
     * + 31) % 128), and the paint is returned.
     */
    fun paint(): BackgroundPaint {
        val current = counterB
        val next = current + 99
        counterA = next % 128
        if (next % 2 == 0) {
            val paint = backgroundPaint
            val updated = current + 31
            counterA = updated % 128
            val parity = updated % 2
            return paint
        }
        // Reached only when counterB + 99 is odd; for example, counterB 2 gives 101.
        throw NullPointerException()
    }

    /**
     * Returns the list on every call. counterB is written twice from the same counterA snapshot,
     * so only (counterA + 27) % 128 remains; for example, counterA 32 leaves counterB at 59.
     */
    fun drawableState(): List<String> {
        val current = counterA
        val next = current + 115
        counterB = next % 128
        val parity = next % 2
        val list = drawableState
        val updated = current + 27
        counterB = updated % 128
        val updatedParity = updated % 2
        return list
    }

    /**
     * With the usual platform returns (a tap timeout below 65536 ms, no dead char, -1 from
     * searches in an empty string), the first piece reads 25 chars from offset 0 and the second
     * reads 14 chars from offset 25.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val firstKey = (ViewConfiguration.getTapTimeout() shr 16).toChar()
        val firstOffset = TextUtils.lastIndexOf("", '0', 0) + 1
        val firstLength = KeyEvent.getDeadChar(0, 0) + 25
        val firstOut = arrayOfNulls<Any>(1)
        decodeChars(firstKey, firstOffset, firstLength, firstOut)
        // decodeChars reports its string through firstOut[0], so the cast relies on that slot
        // having been filled.
        val prefixed = builder.append((firstOut[0] as String).intern()).append(backgroundPaint)
        val secondKey = (MotionEvent.axisFromString("") + 1).toChar()
        val secondOffset = KeyEvent.getDeadChar(0, 0) + 25
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Maps the thread time to -1, 0 or 1 by its sign; a positive time gives a length of 14.
        val secondLength = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 13
        val secondOut = arrayOfNulls<Any>(1)
        decodeChars(secondKey, secondOffset, secondLength, secondOut)
        // The builder already holds the prefix, the paint and the second piece; it is handed to
        // ClassNameWriter.join together with the list and ')', and join's return value is the
        // result.
        val result = ClassNameWriter.join(prefixed.append((secondOut[0] as String).intern()), drawableState, ')')
        val next = counterB + 9
        counterA = next % 128
        val parity = next % 2
        return result
    }

    /**
     * Identity returns true at once. Otherwise the other object must be a BackgroundPaintState,
     * hold the very same BackgroundPaint reference (not merely an equal one), and hold a list
     * equal under List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is BackgroundPaintState) {
                val next = counterB + 117
                counterA = next % 128
                val parity = next % 2
                return false
            }
            if (backgroundPaint !== other.backgroundPaint) {
                val next = counterA + 57
                counterB = next % 128
                if (next % 2 == 0) {
                    // Throws ArithmeticException on this path.
                    val quotient = 40 / 0
                    return false
                }
                return false
            }
            if (drawableState != other.drawableState) {
                return false
            }
            return true
        }
        val next = counterA + 59
        counterB = next % 128
        val parity = next % 2
        return true
    }

    /**
     * The formula is chosen by the parity of counterB + 89. From the initial counterB of 1, next
     * is 90 (even); a paint hash of 2 and a list hash of 5 then give 2 * 31 + 5 = 67. In the odd
     * case, shr uses only the low 5 bits of the list hash as the shift count.
     */
    override fun hashCode(): Int {
        val next = counterB + 89
        counterA = next % 128
        val result: Int
        if (next % 2 == 0) {
            val paintHash = backgroundPaint.hashCode() * 31
            result = drawableState.hashCode() + paintHash
        } else {
            result = backgroundPaint.hashCode() * 38 shr drawableState.hashCode()
        }
        return result
    }

    /**
     * Every field here is shared by all instances and is mutated without synchronization.
     */
    companion object {
        /**
         * Source bytes for decodeBytes; any lookup that needs more than one byte depends on it
         * being non-null.
         */
        private var byteTable: ByteArray? = null
        private var tableSeed: Int = 0
        /**
         * sequenceA and sequenceB are stepped modulo 128 inside decodeChars; sequenceB picks that
         * method's branch.
         */
        private var sequenceA: Int = 0
        private var sequenceB: Int = 0

        // Counters updated on every call of the instance methods.
        private var counterA: Int = 0
        private var counterB: Int = 0
        /**
         * Characters that decodeChars reads, starting at its offset argument.
         */
        private var encodedChars: CharArray = CharArray(0)
        /**
         * Passed as the third long argument to the mix method for every character.
         */
        private var charKey: Long = 0L

        /**
         * initTables runs first so byteTable is set before any decoding. Then counterB = 1 makes
         * the first paint() call take its even path.
         */
        init {
            initTables()
            sequenceA = 0
            sequenceB = 1
            counterA = 0
            counterB = 1
            encodedChars = charArrayOf()
            charKey = -1691997425514649374L
        }

        @JvmStatic
        fun initTables() {
            byteTable = byteArrayOf()
            tableSeed = 149
        }

        // Builds a string of the given length from encodedChars through reflectively loaded helper methods.
        private fun decodeChars(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The loops below never increment state.position themselves. Each pass relies on the
            // reflective advance method to move it, so the loops end only if that call does.
            val state = CipherState()
            val values = LongArray(length)
            state.position = 0
            try {
                while (state.position < length) {
                    val position = state.position
                    val next = sequenceB + 49
                    sequenceA = next % 128
                    // sequenceB changes only in the second loop, so next, and therefore the
                    // branch, is the same for every position within one call. With sequenceB at 1,
                    // next is 50 and the else branch reads encodedChars[offset + position].
                    if (next % 2 != 0) {
                        val encoded = encodedChars[offset / position]
                        val cache = ReflectionCache.methodCache
                        // Each method is resolved only on a cache miss and then stored under its
                        // int key. Both branches use the same three keys, so a method cached by
                        // either branch serves the other.
                        var lookupMethod = cache.get(1526814333)
                        if (lookupMethod == null) {
                            val type = ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 51,
                                867 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 30725).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val first: Byte = zero
                            val nameOut = arrayOfNulls<Any>(1)
                            // With base 0, decodeBytes yields a one-character name, and byteTable
                            // is never indexed for it.
                            decodeBytes(zero.toInt(), first.toShort(), (first - 1).toByte().toShort(), nameOut)
                            lookupMethod = type.getMethod(nameOut[0] as String, Int::class.java)
                            cache.put(1526814333, lookupMethod)
                        }
                        // The method is static (null receiver) and takes the char code; its result
                        // must be a Long or the cast throws.
                        val encodedValue = (lookupMethod as Method).invoke(null, encoded.code) as Long
                        val index = state.position.toLong()
                        val mixKey = charKey
                        var mixMethod = cache.get(790308448)
                        if (mixMethod == null) {
                            val first = 47 - (ViewConfiguration.getTapTimeout() shr 16)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                first,
                                645 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val one: Byte = (zero + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(zero.toInt(), one.toShort(), (-one).toByte().toShort(), nameOut)
                            val name = nameOut[0] as String
                            val longType = Long::class.java
                            mixMethod = type.getMethod(name, longType, longType, longType, Int::class.java)
                            cache.put(790308448, mixMethod)
                        }
                        // Combines the looked-up value, the position, charKey and the key's char
                        // code into one long per position.
                        val mixed = (mixMethod as Method).invoke(null, encodedValue, index, mixKey, key.code) as Long
                        values[position] = mixed
                        var advanceMethod = cache.get(-1779552714)
                        if (advanceMethod == null) {
                            advanceMethod = (ReflectionCache.loadClass(
                                android.os.Process.getGidForName("") + 56,
                                TextUtils.indexOf("", "", 0, 0) + 52,
                                (16897 - Drawable.resolveOpacity(0, 0)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, advanceMethod)
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    } else {
                        val encoded = encodedChars[offset + position]
                        val cache = ReflectionCache.methodCache
                        var lookupMethod = cache.get(1526814333)
                        if (lookupMethod == null) {
                            val type = ReflectionCache.loadClass(
                                51 - TextUtils.getOffsetBefore("", 0),
                                867 - KeyEvent.normalizeMetaState(0),
                                (30725 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val first: Byte = zero
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(zero.toInt(), first.toShort(), (first - 1).toByte().toShort(), nameOut)
                            lookupMethod = type.getMethod(nameOut[0] as String, Int::class.java)
                            cache.put(1526814333, lookupMethod)
                        }
                        val encodedValue = (lookupMethod as Method).invoke(null, encoded.code) as Long
                        val index = state.position.toLong()
                        val mixKey = charKey
                        var mixMethod = cache.get(790308448)
                        if (mixMethod == null) {
                            val type = ReflectionCache.loadClass(
                                46 - ImageFormat.getBitsPerPixel(0),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 645,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val one: Byte = (zero + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(zero.toInt(), one.toShort(), (-one).toByte().toShort(), nameOut)
                            val name = nameOut[0] as String
                            val longType = Long::class.java
                            mixMethod = type.getMethod(name, longType, longType, longType, Int::class.java)
                            cache.put(790308448, mixMethod)
                        }
                        val mixed = (mixMethod as Method).invoke(null, encodedValue, index, mixKey, key.code) as Long
                        values[position] = mixed
                        var advanceMethod = cache.get(-1779552714)
                        if (advanceMethod == null) {
                            advanceMethod = (ReflectionCache.loadClass(
                                54 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 52,
                                (View.combineMeasuredStates(0, 0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, advanceMethod)
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    }
                }
                // The first loop left state.position at length, so it is reset before the second
                // pass.
                val chars = CharArray(length)
                state.position = 0
                while (state.position < length) {
                    val position = state.position
                    // toInt then toChar keeps only the low 16 bits; for example, 0x10041L becomes
                    // char code 0x41.
                    chars[position] = values[position].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var advanceMethod = cache.get(-1779552714)
                    if (advanceMethod == null) {
                        val first = 55 - Color.alpha(0)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        advanceMethod = (ReflectionCache.loadClass(
                            first,
                            53 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            (16896 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-1779552714, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                    // This is where sequenceB changes, so it decides the branch taken by the next
                    // decodeChars call.
                    val next = sequenceA + 117
                    sequenceB = next % 128
                    val parity = next % 2
                }
                out[0] = String(chars)
            } catch (error: Throwable) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
        }

        // Builds a string from byteTable; each byte maps to the char with the same unsigned value.
        private fun decodeBytes(base: Int, step: Short, start: Short, out: Array<Any?>) {
            // value starts at 101 - 4 * step and index at start + 4; the result length is 1 - 2 *
            // base. base must be at most 0, or the array size becomes negative and ByteArray
            // throws.
            var value = 101 - step * 4
            var index = start + 4
            val table = byteTable
            val size = 1 - base * 2
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            // With a null table, only a one-byte result can complete; a longer one reaches table!!
            // and throws NullPointerException.
            if (table == null) {
                value = last + index
                position = -1
            }
            while (true) {
                // index is incremented before the table is read, so the first table byte used is
                // table[start + 6].
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Table bytes are sign-extended, so a negative byte lowers the running value;
                // toByte later keeps only its low 8 bits.
                value += table!![index]
            }
        }
    }
}
