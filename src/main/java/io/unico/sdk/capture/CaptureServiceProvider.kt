/*
 * Supplies the SDK's CaptureService as a singleton function object. Calling it looks up
 * CaptureServiceImpl through ServiceLocator and returns it cast, or throws SdkException when no
 * instance is registered. The failure message is the implementation's qualified name plus a suffix
 * rebuilt at run time by decodeString, which runs sixteen rounds over pairs of chars. decodeString
 * calls helper methods it finds by reflection and keeps in ReflectionCache, and buildMethodName
 * produces the names of those helpers from encodedBytes. init must run initBytes and initKeys
 * before any decoding, since decodeString and buildMethodName read the fields those two set.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.math.sign

/**
 * Extending Lambda and Function0 lets this object stand wherever a () -> CaptureService is taken,
 * with invoke as its entry point.
 */
internal object CaptureServiceProvider : Function0<CaptureService>, Lambda<CaptureService>(0) {
    /**
     * Byte table read by buildMethodName, assigned in initBytes.
     */
    private var encodedBytes: ByteArray? = null
    private var seedValue = 0
    /**
     * Four key chars that feed the round mixing in decodeString, all set together by initKeys.
     */
    private var keyC = '\u0000'
    private var keyD = '\u0000'
    private var keyE = '\u0000'
    private var keyF = '\u0000'
    /**
     * Counters used only by decodeString; stateA is set to 0 in init and nothing in this object
     * changes it afterwards.
     */
    private var stateA = 0
    private var stateB = 0
    /**
     * slotA and slotB play the same part for init, resolveGravity and invoke.
     */
    private var slotA = 0
    private var slotB = 0

    init {
        initBytes()
        stateA = 0x00000000
        stateB = 0x00000001
        slotA = 0x00000000
        slotB = 0x00000001
        initKeys()
        // With slotA at 0, i is 107, which is odd, so init sets slotB to 107 and returns normally.
        val i = slotA + 107
        slotB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun resolveGravity(): CaptureService {
        // With slotA at 0, i is 77, so the even branch below is skipped.
        val i = slotA + 77
        slotB = i % 128
        // A null result means no implementation is registered, which leads to the failure path
        // below.
        val result = ServiceLocator.find(CaptureServiceImpl::class)
        if (i % 2 == 0) {
            // Division by zero: this branch always throws ArithmeticException.
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 73 / 0
        }
        if (result != null) {
            val service = result as CaptureServiceImpl
            val current = slotA
            slotB = (current + 109) % 128
            slotB = (current + 45) % 128
            return service
        }
        // On failure the message is the qualified class name followed by the decoded suffix.
        val sb = StringBuilder().append(CaptureServiceImpl::class.qualifiedName)

        // Any edge slop below 65536 shifts to 0, so the decoded suffix is cut to 28 chars.
        val length = (ViewConfiguration.getEdgeSlop() shr 16) + 28
        val tempArray = arrayOfNulls<Any>(1)
        decodeString("", length, tempArray)

        val msg = sb.append(tempArray[0] as String).toString()

        throw SdkException(msg)
    }

    override fun invoke(): CaptureService {
        // With slotA at 0, i is 83, which is odd, so invoke returns the service from
        // resolveGravity directly.
        val i = slotA + 83
        slotB = i % 128
        if (i % 2 != 0) {
            return resolveGravity()
        }
        resolveGravity()
        throw NullPointerException()
    }

    @JvmStatic
    fun initKeys() {
        keyF = '\uEEED'
        keyE = '\uB970'
        keyD = '\u3F01'
        keyC = '\uF61A'
    }

    @JvmStatic
    fun initBytes() {
        // Runs before initKeys in init.
        encodedBytes = byteArrayOf()
        seedValue = 0x000000A1
    }

    // Decodes pairs of chars in 16 rounds; the round function is looked up by reflection.
    private fun decodeString(encoded: String?, type: Int, outputWrapper: Array<Any?>) {
        // Input is consumed two chars at a time, and each pair is written back to the same
        // positions in outputArray.
        val keyChars = encoded!!.toCharArray()

        val state = DecodeState()
        val outputArray = CharArray(keyChars.size)
        state.index = 0

        val charsArray = CharArray(0x00000002)

        while (state.index < keyChars.size) {
            var position = state.index
            val counter = stateA
            // With stateA at 0, step is 33, which is odd, so the else branch reads the chars at
            // position and position + 1.
            val step = counter + 33
            stateB = step % 128
            if (step % 2 == 0) {
                charsArray[0x00000000] = keyChars[position]
                position--
                charsArray[0x00000000] = keyChars[position]
            } else {
                charsArray[0x00000000] = keyChars[position]
                position++
                charsArray[0x00000001] = keyChars[position]
            }
            // The round value drops by 40503 each pass: 58224, then 17721, then -22782, ending at
            // -589824 after sixteen passes, well inside Int range.
            var round = 58224
            stateB = (counter + 123) % 128

            for (pass in 0 until 0x00000010) {
                stateB = (stateA + 39) % 128
                val high = charsArray[0x00000001]
                // Mix for the second char: the first char plus round, XORed with the first char
                // shifted left by four plus a char derived from keyD.
                val mixValue = (charsArray[0x00000000].code + round) xor
                        ((charsArray[0x00000000].code shl 0x00000004) +
                                (keyD.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftValue = charsArray[0x00000000].code ushr 5
                val cache = ReflectionCache.methodCache
                val first: Char
                try {
                    val args = arrayOf<Any?>(high.code, mixValue, shiftValue, keyC.code)
                    // The helper is looked up once and cached under this key; both halves of the
                    // round use the same key, so the second lookup normally finds it already
                    // stored.
                    var method = cache[622510083]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val ownerClass = ReflectionCache.loadClass(
                            View.resolveSize(0, 0) + 44,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 517,
                            (1 - uptimeMillis.sign).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val next = (low + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        buildMethodName(low.toShort(), next.toShort(), (next - 1).toByte(), names)
                        val intType = Int::class.javaPrimitiveType
                        method = ownerClass.getMethod(names[0] as String, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    first = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps failures in InvocationTargetException, so the cause is
                    // rethrown to surface the helper's own exception.
                    throw e.cause ?: e
                }
                // The second char is replaced first, and its new value then drives the update of
                // the first char, so the two halves alternate within each pass.
                charsArray[0x00000001] = first

                val low = charsArray[0x00000000]
                val base = (charsArray[0x00000001].code + round) xor
                        ((charsArray[0x00000001].code shl 0x00000004) +
                                (keyE.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftBase = charsArray[0x00000001].code ushr 5
                val second: Char
                try {
                    val args = arrayOf<Any?>(low.code, base, shiftBase, keyF.code)
                    var method = cache[622510083]
                    if (method == null) {
                        val ownerClass = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            517 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (48 - AndroidCharacter.getMirror('0').code).toChar()
                        ) as Class<*>
                        val lowByte: Byte = 0
                        val next = (lowByte + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        buildMethodName(lowByte.toShort(), next.toShort(), (next - 1).toByte(), names)
                        val intType = Int::class.javaPrimitiveType
                        method = ownerClass.getMethod(names[0] as String, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    second = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                charsArray[0x00000000] = second
                round -= 40503
            }

            val index = state.index
            outputArray[index] = charsArray[0x00000000]
            outputArray[index + 1] = charsArray[0x00000001]
            // Nothing else in this loop changes state.index, so moving on to the next pair depends
            // on this reflective call on the state.
            try {
                val args = arrayOf<Any?>(state, state)
                val cache = ReflectionCache.methodCache
                var method = cache[1070087820]
                if (method == null) {
                    val ownerClass = ReflectionCache.loadClass(
                        28 - Color.red(0),
                        View.combineMeasuredStates(0, 0) + 2852,
                        (Color.rgb(0, 0, 0) + 16803121).toChar()
                    ) as Class<*>
                    val lowByte: Byte = 0
                    val next = lowByte
                    val names = arrayOfNulls<Any>(1)
                    buildMethodName(lowByte.toShort(), next.toShort(), next, names)
                    method = ownerClass.getMethod(names[0] as String, Any::class.java, Any::class.java)
                    cache[1070087820] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Only the first type chars of the decoded buffer become the result.
        outputWrapper[0x00000000] = String(outputArray, 0, type)
    }

    // Builds a reflective method name from the encoded byte table.
    private fun buildMethodName(offset: Short, start: Short, length: Byte, out: Array<Any?>) {
        // Each output byte is the previous one minus the next table byte, starting from 100 -
        // start.
        var index = 3 - offset * 4
        val bytes = encodedBytes
        // With length 0, size is 1, so the loop returns on its first pass and never reads the
        // table.
        val size = length * 2 + 1
        var current = 100 - start
        val buffer = ByteArray(size)
        var position = 0
        if (bytes == null) {
            current += -size
        }
        while (true) {
            val next = position + 1
            buffer[position] = current.toByte()
            index++
            if (next == size) {
                // This String constructor takes each byte as the low eight bits of a char, with
                // the high byte set from the second argument, here 0.
                out[0] = java.lang.String(buffer, 0).toString()
                return
            }
            current += -bytes!![index]
            position = next
        }
    }
}
