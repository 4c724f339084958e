/*
 * Holds eleven nullable capture values and exposes them as a key-value map, a readable string, and
 * value-based equality and hashing. Every map key and every label in toString is computed at call
 * time by the companion's helpers rather than written as a literal. decoded goes through
 * decryptString and decodedShifted through decryptShifted; each fills a one-slot array and returns
 * the interned result. Both routines fetch Method objects through ReflectionCache, naming them
 * with buildString, and both buildString and decryptString read the companion's encodedBytes,
 * which the companion init block sets before any helper can run. The attributes getter builds a
 * fresh ten-entry map on each access.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Constructor properties are read-only and nullable, so any value may be absent; equals and
 * hashCode below are written by hand over all eleven.
 */
class CaptureMetadata(
    val AngleRad: Double?,
    val DistanceDown: Double?,
    val DistanceLeft: Double?,
    val DistanceRight: Double?,
    val Id: String?,
    val Peers: String?,
    val PeersLeft: String?,
    val PeersRight: String?,
    val PillarOrientation: String?,
    val Interval: String?,
    val Attempt: String?
) {

    // DistanceLeft is not part of the map
    val attributes: Map<String, Any?>
        get() = mapOf(
            decoded("", SystemClock.currentThreadTimeMillis().compareTo(-1L)) to DistanceDown,
            decoded("", 1 - View.getDefaultSize(0, 0)) to AngleRad,
            decoded("", KeyEvent.keyCodeFromString("") + 1) to Id,
            decoded("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1) to Peers,
            decoded("", -TextUtils.indexOf("", '0')) to PeersLeft,
            decoded("", -TextUtils.lastIndexOf("", '0')) to PeersRight,
            decodedShifted(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 6,
                "",
                Process.getElapsedCpuTime().compareTo(0L) + 290,
                true,
                7 - (ViewConfiguration.getPressedStateDuration() shr 16)
            ) to PillarOrientation,
            decoded("", signOf(TypedValue.complexToFloat(0)) + 1) to Interval,
            decodedShifted(
                TextUtils.lastIndexOf("", '0', 0) + 10,
                "",
                signOf(TypedValue.complexToFraction(0, 0f, 0f)) + 293,
                true,
                -16777207 - Color.rgb(0, 0, 0)
            ) to DistanceRight,
            decoded("", 1 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) to Attempt
        )

    /**
     * Alternates a decoded label with each property in declaration order, including DistanceLeft;
     * a null property is appended as the text null by StringBuilder.append.
     */
    override fun toString(): String {
        val builder = StringBuilder()
            .append(decoded("", KeyEvent.normalizeMetaState(0) + 1)).append(AngleRad)
            .append(
                decodedShifted(
                    6 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    "",
                    TextUtils.getTrimmedLength("") + 261,
                    false,
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 6
                )
            ).append(DistanceDown)
            .append(decoded("", (ViewConfiguration.getEdgeSlop() shr 16) + 1)).append(DistanceLeft)
            .append(
                decodedShifted(
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 3,
                    "",
                    TextUtils.getCapsMode("", 0, 0) + 277,
                    true,
                    12 - signOf(TypedValue.complexToFraction(0, 0f, 0f))
                )
            ).append(DistanceRight)
            .append(decoded("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0))).append(Id)
            .append(
                decodedShifted(
                    Gravity.getAbsoluteGravity(0, 0) + 5,
                    "",
                    signOf(ViewConfiguration.getScrollFriction()) + 255,
                    false,
                    5 - KeyEvent.getDeadChar(0, 0)
                )
            ).append(Peers)
            .append(decoded("", 1 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L))).append(PeersLeft)
            .append(
                decodedShifted(
                    10 - Color.red(0),
                    "",
                    Process.getElapsedCpuTime().compareTo(0L) + 276,
                    true,
                    View.MeasureSpec.getSize(0) + 13
                )
            ).append(PeersRight)
            .append(
                decodedShifted(
                    4 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    "",
                    Process.getGidForName("") + 273,
                    true,
                    9 - KeyEvent.getModifierMetaStateMask().toByte()
                )
            ).append(PillarOrientation)
            .append(
                decodedShifted(
                    7 - ExpandableListView.getPackedPositionGroup(0L),
                    "",
                    (ViewConfiguration.getTapTimeout() shr 16) + 269,
                    true,
                    10 - signOf(PointF.length(0f, 0f))
                )
            ).append(Interval)
            .append(
                decodedShifted(
                    Color.rgb(0, 0, 0) + 16777218,
                    "",
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 264,
                    true,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 7
                )
            )
        // Attempt is the final field, and the closing parenthesis ends the text.
        return builder.append(Attempt).append(')').toString()
    }

    /**
     * Compares every constructor property with Kotlin ==, so two nulls count as equal and a null
     * never equals a non-null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other type are unequal here.
        if (other !is CaptureMetadata) return false

        if (AngleRad != other.AngleRad) return false
        if (DistanceDown != other.DistanceDown) return false
        if (DistanceLeft != other.DistanceLeft) return false
        if (DistanceRight != other.DistanceRight) return false
        if (Id != other.Id) return false
        if (Peers != other.Peers) return false
        if (PeersLeft != other.PeersLeft) return false
        if (PeersRight != other.PeersRight) return false
        if (PillarOrientation != other.PillarOrientation) return false
        if (Interval != other.Interval) return false
        if (Attempt != other.Attempt) return false

        return true
    }

    /**
     * Folds the same eleven properties as equals, in the same order, with multiplier 31 and 0 for
     * null, so equal objects hash alike. Example: with only AngleRad set, hashing to h, the result
     * is h times 31 to the tenth power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = AngleRad?.hashCode() ?: 0
        result = 31 * result + (DistanceDown?.hashCode() ?: 0)
        result = 31 * result + (DistanceLeft?.hashCode() ?: 0)
        result = 31 * result + (DistanceRight?.hashCode() ?: 0)
        result = 31 * result + (Id?.hashCode() ?: 0)
        result = 31 * result + (Peers?.hashCode() ?: 0)
        result = 31 * result + (PeersLeft?.hashCode() ?: 0)
        result = 31 * result + (PeersRight?.hashCode() ?: 0)
        result = 31 * result + (PillarOrientation?.hashCode() ?: 0)
        result = 31 * result + (Interval?.hashCode() ?: 0)
        result = 31 * result + (Attempt?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Used unchanged as the last argument of the first reflective call in decryptString, and
         * combined by xor into the seed handed to CipherState.prepare.
         */
        private const val XOR_KEY = -3411878618423818880L

        /**
         * Second argument of the first reflective call made for each character in decryptShifted.
         */
        private const val SHIFT_KEY = -1870008641

        /**
         * Source table read by buildString and by decryptString through !!; assigned by
         * initEncodedBytes.
         */
        private var encodedBytes: ByteArray? = null

        private var encodedSeed = 0

        /**
         * Runs when the companion is first initialized, so the table is assigned before any
         * decoding helper executes.
         */
        init {
            initEncodedBytes()
        }

        /**
         * JvmStatic makes this callable from Java as a static method of CaptureMetadata; calling
         * it again reassigns the table and seed.
         */
        @JvmStatic
        fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            encodedSeed = 210
        }

        // Same ordering as the float comparisons: 1, 0, or -1 (also for NaN)
        private fun signOf(value: Float): Int =
            if (value > 0f) 1 else if (value == 0f) 0 else -1

        /**
         * decryptString reports through a one-element out-array; the cast expects it to have
         * stored a String, and intern hands back the canonical instance so repeated results share
         * one object.
         */
        private fun decoded(str: String?, cipherType: Int): String {
            val code = arrayOfNulls<Any>(1)
            decryptString(str, cipherType, code)
            return (code[0] as String).intern()
        }

        /**
         * Same pattern as decoded, with the five parameters forwarded unchanged to decryptShifted.
         */
        private fun decodedShifted(shift: Int, str: String?, keyIt: Int, flipFlag: Boolean, styleRes: Int): String {
            val code = arrayOfNulls<Any>(1)
            decryptShifted(shift, str, keyIt, flipFlag, styleRes, code)
            return (code[0] as String).intern()
        }

        /**
         * Takes the array built by CipherState.prepare from str, a derived seed and cipherType,
         * and rewrites every position from 4 onward; positions 0 to 3 serve as a repeating key
         * block and are left out of the result.
         */
        private fun decryptString(
            str: String?,
            cipherType: Int,
            code: Array<Any?>,
        ) {
            val stateArr = str?.toCharArray()
            val saltKey = CipherState()
            val stateArray = CipherState.prepare(XOR_KEY xor 0xC6DF1A4DD63D7407uL.toLong(), stateArr, cipherType)
            // Starts at 4 because the first four positions are the key block, read back through
            // index % 4.
            saltKey.index = 4
            while (saltKey.index < stateArray.size) {
                val index = saltKey.index
                // offset is the position within the output, for example index 6 gives offset 2,
                // and it is also passed to the reflective call.
                val offset = index - 4
                saltKey.offset = offset
                // Example: at index 9 the char is xored with key-block position 9 % 4 = 1.
                val mixed = (stateArray[index].code xor stateArray[index % 4].code).toLong()
                val cache = ReflectionCache.cache
                stateArray[index] = try {
                    // Method objects are cached under a fixed int key in ReflectionCache.cache, so
                    // class loading and name building happen only on the first miss for that key.
                    var method = cache[-1754741379]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            44 - KeyEvent.normalizeMetaState(0),
                            720 - View.MeasureSpec.getMode(0),
                            (Process.getGidForName("") + 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // With lim 0, buildString yields a one-character name computed from idx
                        // alone, without reading the table.
                        buildString(0, 0, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        cache[-1754741379] = method
                    }
                    (method as Method).invoke(null, mixed, offset.toLong(), XOR_KEY) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so callers see the invoked method's own
                    // exception; when cause is null, as with a failed lookup, the original is
                    // rethrown.
                    throw e.cause ?: e
                }
                // Receives saltKey twice and its result is discarded; nothing else in this loop
                // changes saltKey.index, so the loop advances only through this call.
                try {
                    var method = cache[1104599672]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            28 - signOf(PointF.length(0f, 0f)),
                            Drawable.resolveOpacity(0, 0) + 2277,
                            signOf(PointF.length(0f, 0f)).toChar()
                        ) as Class<*>
                        // Both name arguments come from the table's current length, narrowed to
                        // Byte, and shifted is that length minus 4.
                        val size = encodedBytes!!.size.toByte()
                        val shifted = (size - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildString(size, shifted.toShort(), shifted.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, saltKey, saltKey)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key positions; a working array of exactly four chars gives an empty
            // string.
            code[0] = String(stateArray, 4, stateArray.size - 4)
        }

        /**
         * For each of the first styleRes chars of str, adds keyIt and passes the sum with
         * SHIFT_KEY through a reflective call; the array is then rotated left by shift when shift
         * is positive and reversed when flipFlag is set.
         */
        private fun decryptShifted(
            shift: Int,
            str: String?,
            keyIt: Int,
            flipFlag: Boolean,
            styleRes: Int,
            code: Array<Any?>,
        ) {
            val keyOne = str?.toCharArray()
            val plainStatus = CipherState()
            var alphaKey = CharArray(styleRes)
            plainStatus.index = 0
            while (plainStatus.index < styleRes) {
                val index = plainStatus.index
                plainStatus.current = keyOne!![index]
                // Example: keyIt 5 and char code 65 give code 70 before the reflective call.
                alphaKey[index] = (keyIt + plainStatus.current.code).toChar()
                val cache = ReflectionCache.cache
                alphaKey[index] = try {
                    var method = cache[-636811389]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            Color.green(0) + 2578,
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // Both lookups in this method pass lim and height 0, so each name is one
                        // character derived from idx.
                        buildString(5, 0, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-636811389] = method
                    }
                    (method as Method).invoke(null, alphaKey[index].code, SHIFT_KEY) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // As in decryptString, this call is the only thing in the loop that can advance
                // plainStatus.index.
                try {
                    var method = cache[698798718]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0') + 45,
                            (ViewConfiguration.getScrollBarSize() shr 8) + 1271,
                            Color.alpha(0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildString(6, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = method
                    }
                    (method as Method).invoke(null, plainStatus, plainStatus)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: with styleRes 5 and shift 2, abcde becomes cdeab. A shift of
            // zero or less leaves the array unchanged, and a shift above styleRes makes arraycopy
            // throw.
            if (shift > 0) {
                plainStatus.shift = shift
                val rightAlpha = CharArray(styleRes)
                // The snapshot lets both moves read the original order even though they write into
                // alphaKey.
                System.arraycopy(alphaKey, 0, rightAlpha, 0, styleRes)
                System.arraycopy(
                    rightAlpha,
                    0,
                    alphaKey,
                    styleRes - plainStatus.shift,
                    plainStatus.shift
                )
                System.arraycopy(
                    rightAlpha,
                    plainStatus.shift,
                    alphaKey,
                    0,
                    styleRes - plainStatus.shift
                )
            }
            // Reverses the array, so cdeab becomes baedc.
            if (flipFlag) {
                val flippedStatus = CharArray(styleRes)
                plainStatus.index = 0
                while (plainStatus.index < styleRes) {
                    val index = plainStatus.index
                    flippedStatus[index] = alphaKey[styleRes - index - 1]
                    try {
                        val cache = ReflectionCache.cache
                        // Reuses cache key 698798718, so whichever of the two lookups for that key
                        // runs first serves both; the invoke is again the only thing that advances
                        // plainStatus.index.
                        var method = cache[698798718]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                signOf(AudioTrack.getMaxVolume()) + 43,
                                1270 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildString(6, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[698798718] = method
                        }
                        (method as Method).invoke(null, plainStatus, plainStatus)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The reversed copy replaces alphaKey, so the string built next reflects both
                // steps.
                alphaKey = flippedStatus
            }
            code[0] = String(alphaKey)
        }

        // Decodes a reflective member name from the encoded byte table
        private fun buildString(idx: Byte, lim: Short, height: Short, code: Array<Any?>) {
            val source = encodedBytes
            var value = idx + 102
            // Output has lim * 4 + 1 bytes and table reads begin at offset height * 4 + 4; for
            // example lim 1 and height 0 produce 5 bytes using table offsets 4 to 7.
            val length = lim * 4 + 1
            var position = height * 4 + 4
            val out = ByteArray(length)
            val last = length - 1
            var index = 0
            if (source == null) {
                value = -value + position
                position++
            }
            while (true) {
                // Each byte is the running value truncated to 8 bits, and each next value
                // subtracts one table byte, so every output byte depends on all earlier table
                // bytes.
                out[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value, giving
                    // exactly one char per byte.
                    code[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                value = -source!![position] + value
                position++
                index++
            }
        }
    }
}
