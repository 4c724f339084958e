/*
 * Holds two optional integers and an optional double, and turns them into a keyed map or a
 * labelled string with value-based equality and hashing. The map keys and string labels are not
 * literals. toMap and toString get each one from decodeString, which passes characters through two
 * static methods found by reflection and cached. The companion's counters and key are shared by
 * every instance, and several methods rewrite them mod 128, so one call's path can depend on calls
 * made before it.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * All three fields are read-only; only the companion's static state changes while instances are
 * used.
 */
public class CaptureMetrics public constructor(private val firstValue: Int?, private val
		secondValue: Int?, private val decimalValue: Double?) {
    public fun toMap(): Map<String, Any?> {
        shiftB = (shiftA + 19) % 128
        val firstKey = arrayOfNulls<Any>(1)
        // Each key is decoded into a one-slot array. The second argument is the sign (-1, 0 or 1)
        // of a clock reading, not a constant.
        decodeString("", SystemClock.uptimeMillis().sign, firstKey)
        val firstPair = (firstKey[0] as String).intern() to firstValue
        val secondKey = arrayOfNulls<Any>(1)
        decodeString("", Process.getElapsedCpuTime().sign, secondKey)
        val secondPair = (secondKey[0] as String).intern() to secondValue
        val thirdKey = arrayOfNulls<Any>(1)
        decodeString("", SystemClock.elapsedRealtimeNanos().sign, thirdKey)
        val thirdPair = (thirdKey[0] as String).intern() to decimalValue
        // mapOf keeps insertion order, so entries come out in constructor order; if two decoded
        // keys were equal, the later pair would replace the earlier.
        val map: Map<String, Any?> = mapOf(firstPair, secondPair, thirdPair)
        val check = shiftA + 83
        shiftB = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return map
    } 
    override fun equals(other:Any?): Boolean {
        if (this === other) {
            return true 
        } 
        if (other !is CaptureMetrics) {
            return false 
        } 
        // Boxed Int? values compare with equals, so two nulls match and a null never matches a
        // number.
        if (firstValue != other.firstValue) {
            shiftA = (shiftB + 41) % 128
            val check = shiftA + 83
            shiftB = check % 128
            if (check % 2 != 0) {
                return false
            }
            throw NullPointerException()
        } 
        if (secondValue != other.secondValue) {
            return false 
        } 
        // Compared as objects, so NaN equals NaN and 0.0 differs from -0.0
        if ((decimalValue as Any?) != other.decimalValue) {
            shiftB = (shiftA + 1) % 128
            return false 
        } 
        return true 
    } 
    override fun hashCode(): Int {
        shiftB = (shiftA + 51) % 128
        // Standard 31-multiplier combination with null as 0; e.g. 1, 2, null gives (1*31 + 2)*31 +
        // 0 = 1023. Because Double hashes by bits, this stays consistent with the object
        // comparison in equals.
        var result = (firstValue?.hashCode() ?: 0) * 31
        val secondHash: Int
        if (secondValue == null) {
            shiftB = (shiftA + 5) % 128
            secondHash = 0
        } else {
            secondHash = secondValue.hashCode()
        }
        result = (result + secondHash) * 31
        val thirdHash: Int
        if (decimalValue != null) {
            thirdHash = decimalValue.hashCode()
        } else {
            shiftA = (shiftB + 97) % 128
            thirdHash = 0
        }
        return result + thirdHash
    } 
    override fun toString(): String {
        val firstLabel = arrayOfNulls<Any>(1)
        // Color.rgb(0, 0, 0) is 0xFF000000, i.e. -16777216, so this argument is 1.
        decodeString("", Color.rgb(0, 0, 0) + 16777217, firstLabel)
        val prefix = (firstLabel[0] as String).intern()
        // toString on a null Int? yields "null" rather than throwing.
        val firstText = firstValue.toString()
        val secondLabel = arrayOfNulls<Any>(1)
        // Any key-repeat delay below 65536 ms shifts to 0, making this argument 1, the same as in
        // the next call.
        decodeString("", 1 - (ViewConfiguration.getKeyRepeatDelay() shr 16), secondLabel)
        val secondPrefix = (secondLabel[0] as String).intern()
        val secondText = secondValue.toString()
        val thirdLabel = arrayOfNulls<Any>(1)
        decodeString("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1, thirdLabel)
        val text = "$prefix$firstText$secondPrefix$secondText${(thirdLabel[0] as String).intern()}$decimalValue"
        val check = shiftB + 99
        shiftA = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }
    public companion object {
        private var encodedStrings: ByteArray? = byteArrayOf() 
        private var stringSeed: Int = 159 
        // Rolling counters; their parity decides some of the branches above
        private var cursorA: Int = 0 
        private var cursorB: Int = 1 
        private var shiftA: Int = 0 
        private var shiftB: Int = 1 
        /**
         * Passed unchanged as the third argument of every per-character call, and xored with a
         * constant to seed CipherState.decode.
         */
        private var xorKey: Long = 5857528213657990190 
        /**
         * Re-assigns the same values the declarations already gave.
         */
        init { 
            cursorA = 0 
            cursorB = 1 
            shiftA = 0 
            shiftB = 1 
            xorKey = 5857528213657990190 
        } 
        // Decodes an obfuscated string; the per-character step and the state update are looked up reflectively and cached
        private fun decodeString(charseq: String?,
				xorValue:Int, result:Array<Any?>) {
            val charArray: CharArray? = if (charseq != null) {
                cursorB = (cursorA + 37) % 128
                charseq.toCharArray()
            } else {
                null
            }
            val state = CipherState()
            // The returned array has a four-char header; the text starts at index 4, and the
            // header chars feed the per-character xor.
            val xorFlag = CipherState.decode(xorKey xor -0x3920e5b229c28bf9L, charArray, xorValue)
            state.index = 4 
            // Nothing in this loop advances state.index; the loop ends only if the reflective
            // state update moves it forward.
            while (state.index < xorFlag.size) {
                val xorOffset = state.index 
                val index = xorOffset - 4
                state.offset = index
                // Each char is xored with the header char at index % 4; e.g. index 6 uses header
                // char 2 and is passed as position 2.
                val mixed = (xorFlag[xorOffset].code xor xorFlag[xorOffset % 4].code).toLong()
                val argument = xorKey
                val charValue: Char
                try {
                    // Methods are cached under fixed integer keys, so class resolution and name
                    // lookup happen only on the first decoded char.
                    var signature = ReflectionCache.methods[-1754741379]
                    if (signature == null) {
                        val target = ReflectionCache.resolveClass(92 - AndroidCharacter.getMirror('0').code,
                            ViewConfiguration.getGlobalActionKeyTimeout().sign + 719,
                            View.resolveSizeAndState(0, 0, 0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 1, 0, name)
                        val longType = Long::class.javaPrimitiveType
                        signature = target.getMethod(name[0] as String, longType, longType, longType)
                        ReflectionCache.methods[-1754741379] = signature
                    }
                    charValue = (signature as Method).invoke(null, mixed, index.toLong(), argument) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause, so a failure inside the invoked method surfaces as
                    // itself instead of wrapped by reflection.
                    throw e.cause ?: e
                }
                xorFlag[xorOffset] = charValue
                try {
                    var method = ReflectionCache.methods[1104599672]
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(29 - ViewConfiguration.getZoomControlsTimeout().sign,
                            SystemClock.uptimeMillis().sign + 2276,
                            View.getDefaultSize(0, 0).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 0, name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[1104599672] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } 
            // Drops the four-char header and keeps only the decoded text.
            val newCharSequence = String(xorFlag, 4 , xorFlag.size - 4 ) 
            cursorA = (cursorB + 9) % 128 
            result[0] = newCharSequence 
        } 
        /**
         * Builds a method name of offset * 2 + 1 bytes, starting from 106 - xorValue * 4. Each
         * later byte subtracts the next byte of encodedStrings from the running value, read from
         * index 4 + param * 2.
         */
        private fun decodeLookupName(offset:Int, xorValue:Int, param:Short, result:Array<Any?>) {
            var seedOffset = 4 + param * 2 
            val seedXor = offset * 2 + 1 
            val seedCopy = encodedStrings 
            val decodedChars = ByteArray(seedXor) 
            var seedValue = 106 - xorValue * 4 
            var i = 0 
            // A null table shifts the start value and the read position; a later byte read would
            // then fail on the null.
            if (seedCopy == null) {
                seedValue = -seedValue + seedOffset++ 
            } 
            // With offset 0 the name is one byte, so the loop stops at once and never reads the
            // table.
            val loopCount = seedXor - 1 
            while (true) {
                decodedChars[i] = seedValue.toByte() 
                if (i == loopCount) {
                    // Each byte becomes one char with a zero high byte
                    result[0] = String(decodedChars, Charsets.ISO_8859_1)
                    break 
                } 
                seedValue = -seedCopy!![seedOffset++] + seedValue 
                i++ 
            } 
        } 
    } 
}
