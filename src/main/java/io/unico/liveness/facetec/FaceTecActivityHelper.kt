/*
 * Supplies the registered CaptureDependency when called as a function object, and otherwise throws
 * SdkException with the dependency's qualified name followed by decoded text. Decoding runs in
 * decodeString, which processes chars in pairs over up to 16 rounds. Each half-round is computed
 * by a static four-int method that is loaded reflectively, named via decodeName and cached in
 * ReflectionCache.methodCache under a fixed id. The counters are shared across calls: they are
 * updated modulo 128, and their parity chooses branches. init must run initData and initKeys
 * before any decoding, because decodeName and decodeString read encodedBytes and the four keys.
 */
package io.unico.liveness.facetec

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.sdk.capture.CaptureDependency
import io.unico.sdk.capture.DecodeState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import coroutines.SdkException

internal object FaceTecActivityHelper : () -> CaptureDependency {

    /**
     * Set to an empty array by initData and read only by decodeName.
     */
    private var encodedBytes: ByteArray? = null
    private var decodeBase = 0

    /**
     * Written by decodeString, kept in 0..127 by % 128; the parity of each unreduced sum picks a
     * branch.
     */
    private var decodeSeedLow = 0
    private var decodeSeedHigh = 0
    /**
     * invoke writes invokeParity from invokeCounter, and resolve writes invokeCounter from
     * invokeParity, so each call depends on the previous one.
     */
    private var invokeCounter = 0
    private var invokeParity = 0

    /**
     * These stay zero until initKeys runs; decodeString mixes iKey and jKey into the round inputs
     * and passes lKey and kKey to the round method.
     */
    private var iKey = '\u0000'
    private var jKey = '\u0000'
    private var kKey = '\u0000'
    private var lKey = '\u0000'

    init {
        initData()
        decodeSeedLow = 0
        decodeSeedHigh = 1
        invokeCounter = 0
        invokeParity = 1
        initKeys()
        // With invokeCounter at 0, next is 19, so init leaves invokeParity at 19.
        val next = invokeCounter + 19
        invokeParity = next % 128
    }

    override fun invoke(): CaptureDependency {
        // Example: with invokeCounter 0, next is 105, which is odd, so the selector is 36 and
        // resolve's result is returned; an even next calls resolve and then throws.
        val next = invokeCounter + 105
        invokeParity = next % 128
        if ((if (next % 2 == 0) 65 else 36) == 36) {
            return resolve()
        }
        resolve()
        throw NullPointerException()
    }

    /** Looks up the registered [CaptureDependency]; fails when none is registered. */
    fun resolve(): CaptureDependency {
        val instance = ServiceLocator.get(CaptureDependency::class)
        // The non-null case maps to 50. Then next = invokeParity + 21 must be even to return.
        // Example: invokeParity 105 gives next 126, so it returns and invokeCounter ends at (105 +
        // 17) % 128 = 122.
        if ((if (instance != null) 50 else 87) == 50) {
            var counter = invokeParity
            val next = counter + 21
            invokeCounter = next % 128
            if ((if (next % 2 != 0) 1 else 0) != 1) {
                val dependency = instance
                counter += 17
                invokeCounter = counter % 128
                return dependency
            }
            throw NullPointerException()
        }
        // Missing registration: the message is the qualified class name plus decoded text.
        val builder = StringBuilder().append(CaptureDependency::class.qualifiedName)
        // resolveOpacity returns its first argument when both are equal, so length here is 28.
        val length = Drawable.resolveOpacity(0, 0) + 28
        val out = arrayOfNulls<Any>(1)
        decodeString("", length, out)
        throw SdkException(builder.append(out[0] as String).toString())
    }

    @JvmStatic
    fun initKeys() {
        kKey = '\u8f07'
        jKey = '\u7e83'
        iKey = '\u99d4'
        lKey = '\u655d'
    }

    @JvmStatic
    fun initData() {
        encodedBytes = byteArrayOf()
        decodeBase = 91
    }

    /** Builds a reflective member name from [encodedBytes]. */
    private fun decodeName(length: Short, start: Short, offset: Byte, out: Array<Any?>) {
        // With length 0, size is 1 and last is 0, so only one byte is written and no entry of
        // encodedBytes is read. This matters because initData leaves the array empty.
        val size = length * 4 + 1
        var index = 3 - offset * 2
        val bytes = encodedBytes
        // Example from decodeString: start 1 gives a first value of 99, and start 0 gives 100.
        var value = 100 - start
        val result = ByteArray(size)
        var position = -1
        val last = size - 1
        // When encodedBytes is null, the running value is shifted down by last before the loop.
        if (bytes == null) {
            position = -1
            value = -last + value
        }
        while (true) {
            index++
            position++
            result[position] = value.toByte()
            if (position == last) {
                // The hibyte-0 String constructor turns each byte into a char with a zero high
                // byte.
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            // Each following byte is subtracted from the running value, so later bytes depend on
            // all earlier ones.
            value = -bytes!![index] + value
        }
    }

    /**
     * Decodes [value] two chars at a time in 16 rounds; each round half is computed by a
     * method looked up through [ReflectionCache] and cached by id.
     */
    private fun decodeString(value: String?, length: Int, out: Array<Any?>) {
        val chars: CharArray? = if (value == null) {
            null
        } else {
            // After init, decodeSeedHigh is 1, so next is 70, which is even, and the chars are
            // returned; an odd next throws.
            val next = decodeSeedHigh + 69
            decodeSeedLow = next % 128
            if ((if (next % 2 != 0) 1 else 0) == 1) {
                value.toCharArray()
                throw NullPointerException()
            }
            value.toCharArray()
        }
        val state = DecodeState()
        // Output has the input's size, and each processed pair is written back at state.index.
        val result = CharArray(chars!!.size)
        state.index = 0
        val block = CharArray(2)
        while (true) {
            var index = state.index
            if (index >= chars.size) {
                break
            }
            val next = decodeSeedHigh + 81
            decodeSeedLow = next % 128
            var round: Int
            // Odd parity takes two consecutive chars and runs 16 rounds; even parity uses the same
            // char for both halves and starts at round 1.
            if ((if (next % 2 != 0) 0 else 1) != 0) {
                block[0] = chars[index]
                index++
                block[1] = chars[index]
                round = 0
            } else {
                block[0] = chars[index]
                index += 0
                block[1] = chars[index]
                round = 1
            }
            // sum starts at 58224 and drops by 40503 each round, so it goes negative within Int
            // range.
            var sum = 58224
            while (round < 16) {
                val seed = decodeSeedLow + 51
                decodeSeedHigh = seed % 128
                val right = block[1]
                // The key is XORed with a Long constant, then truncated through Int to Char, so
                // only its low 16 bits reach the mix.
                val mixed = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (iKey.code.toLong() xor -0x33da4cd004ec6fbL).toInt().toChar().code)
                val shifted = block[0].code ushr 5
                val roundKey = lKey
                val cache = ReflectionCache.methodCache
                val decoded: Char
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = roundKey.code
                    args[2] = shifted
                    args[1] = mixed
                    args[0] = right.code
                    // Both halves share id 622510083, so whichever half runs first loads and
                    // caches the method and later rounds reuse it.
                    var method = cache[622510083]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("") + 44,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 517,
                            TextUtils.indexOf("", "", 0, 0).toChar()
                        ) as Class<*>
                        val start: Byte = 0
                        val end = (start + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(start.toShort(), end.toShort(), (end - 1).toByte(), nameOut)
                        val name = nameOut[0] as String
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(name, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    // The method is invoked as static, with a null receiver and four Int
                    // arguments, and its result is cast to Char.
                    decoded = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the target's exception, so the cause is rethrown to surface
                    // the original error.
                    throw e.cause ?: e
                }
                // The new right half comes from the old right half and the mixed left; the next
                // step then rebuilds the left from the new right.
                block[1] = decoded
                val left = block[0]
                val mixed2 = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (jKey.code.toLong() xor -0x33da4cd004ec6fbL).toInt().toChar().code)
                val shifted2 = block[1].code ushr 5
                val roundKey2 = kKey
                val decoded2: Char
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = roundKey2.code
                    args[2] = shifted2
                    args[1] = mixed2
                    args[0] = left.code
                    var method = cache[622510083]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            44 - View.MeasureSpec.getSize(0),
                            Color.green(0) + 517,
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>
                        val start: Byte = 0
                        val end = (start + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(start.toShort(), end.toShort(), (end - 1).toByte(), nameOut)
                        val name = nameOut[0] as String
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(name, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    decoded2 = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                block[0] = decoded2
                sum -= 40503
                round++
            }
            // state.index is only read here; the loop ends only after the reflective helper below
            // advances it past the input.
            val position = state.index
            result[position] = block[0]
            result[position + 1] = block[1]
            // Advances the decode position through a reflectively resolved helper.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = state
                args[0] = state
                val cache = ReflectionCache.methodCache
                // Cached under its own id and looked up with two Object parameters; the same state
                // object is passed for both arguments.
                var method = cache[1070087820]
                if (method == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    // The packed position's sign is mapped to -1, 0 or 1 and subtracted from 28.
                    val classId = 28 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                    val classOffset = 2852 - View.resolveSize(0, 0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val cls = ReflectionCache.loadClass(
                        classId,
                        classOffset,
                        (25905 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                    ) as Class<*>
                    val start: Byte = 0
                    val end = start
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(start.toShort(), end.toShort(), end, nameOut)
                    method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    cache[1070087820] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Only the first length chars become the output, and length comes from the caller rather
        // than from the input's size.
        out[0] = String(result, 0, length)
    }
}
