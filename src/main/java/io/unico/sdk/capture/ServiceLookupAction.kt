/*
 * Resolves an ActionService from ServiceLocator and wraps it in an ActionServiceComponent; when
 * none is registered it throws SdkException with a decoded prefix plus the service's qualified
 * name. The text comes from a pairwise 16-round decoder whose round function and cursor-advance
 * method are looked up by reflection through ReflectionCache and cached under fixed keys. Method
 * names for those lookups come from decodeName. The object's init must set the byte key and the
 * four round keys before any decoding, and the step counters are shared object state updated on
 * each call.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection

internal object ServiceLookupAction : () -> ActionComponent {

    /**
     * Byte source read by decodeName, set non-null by initDecodeKey during init.
     */
    private var decodeKeyBytes: ByteArray? = null
    private var decodeKeyIndex = 0

    // Round keys of the string decoder
    private var keyPart0: Char = '\u0000'
    private var keyPart1: Char = '\u0000'
    private var keyPart2: Char = '\u0000'
    private var keyPart3: Char = '\u0000'

    // Step counters advanced by the decoder and by invoke()
    private var decodeTick = 0
    private var decodeTock = 1
    private var invokeTick = 0
    private var invokeTock = 1

    /**
     * Runs before the object's first use, so decode and decodeName always see the key bytes and
     * round keys set here; invokeTick starts at (1 + 5) % 128 = 6.
     */
    init {
        initDecodeKey()
        initKeys()
        invokeTick = (invokeTock + 5) % 128
    }

    // Decodes the characters of [encoded] pairwise over 16 rounds; the round function is
    // looked up reflectively and cached. The first [length] decoded characters go to out[0].
    private fun decode(encoded: String, length: Int, out: Array<Any?>) {
        // Input is read two chars at a time, so encoded needs an even length; with an odd length
        // the read of the second char runs past the array end.
        val chars = encoded.toCharArray()
        val cursor = CipherState()
        val result = CharArray(chars.size)
        // The cursor starts at 0, and only the reflective call after the rounds moves it, so the
        // loop ends only if that call advances position.
        cursor.position = 0
        val pair = CharArray(2)
        while (cursor.position < chars.size) {
            decodeTick = (decodeTock + 75) % 128
            var index = cursor.position
            pair[0] = chars[index]
            index++
            pair[1] = chars[index]
            // sum begins at 58224 and drops by 40503 each round in Int arithmetic, e.g. 17721
            // after the first round and -22782 after the second.
            var sum = 58224
            for (round in 0 until 16) {
                val high = pair[1]
                // The low-half mix adds sum to pair[0] and XORs it with pair[0] shifted left by 4
                // plus keyPart0, which is combined with a 64-bit constant and cut to 16 bits by
                // toChar.
                val mixedLow = (pair[0].code + sum) xor
                    ((pair[0].code shl 4) + (keyPart0.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedLow = pair[0].code ushr 5
                val lowKey = keyPart1
                pair[1] = try {
                    val args = arrayOf<Any?>(high.code, mixedLow, shiftedLow, lowKey.code)
                    val cache = ReflectionCache.methodCache
                    // Key 622510083 serves both half-rounds here and in WebClientServiceLookup, so
                    // after the first lookup every later round reuses the cached Method.
                    var method = cache[622510083]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            (Process.myPid() shr 22) + 44,
                            517 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first, second, second.toShort(), nameOut)
                        val name = nameOut[0] as String
                        val intType = Int::class.java
                        // getMethod finds only a public method with four int parameters; it is
                        // invoked with a null receiver, so it must be static, and its result is
                        // cast to Char.
                        method = owner.getMethod(name, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception, so its cause is rethrown to keep
                    // the original type; errors with no cause propagate as they are.
                    throw e.cause ?: e
                }
                val low = pair[0]
                val mixedHigh = (pair[1].code + sum) xor
                    ((pair[1].code shl 4) + (keyPart2.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedHigh = pair[1].code ushr 5
                val highKey = keyPart3
                pair[0] = try {
                    val args = arrayOf<Any?>(low.code, mixedHigh, shiftedHigh, highKey.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache[622510083]
                    if (method == null) {
                        val classIndex = 44 - Color.alpha(0)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.resolveClass(
                            classIndex,
                            518 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first, second, second.toShort(), nameOut)
                        val name = nameOut[0] as String
                        val intType = Int::class.java
                        method = owner.getMethod(name, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                sum -= 40503
                decodeTock = (decodeTick + 85) % 128
            }
            val position = cursor.position
            // After the 16 rounds the pair goes back to the offsets it was read from, so result
            // keeps the input's length and order.
            result[position] = pair[0]
            result[position + 1] = pair[1]
            try {
                // The cursor is passed as both arguments to a static two-Object method cached
                // under 1070087820, and the loop relies on it moving position to the next pair.
                val args = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionCache.methodCache
                var method = cache[1070087820]
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(
                        ImageFormat.getBitsPerPixel(0) + 29,
                        TextUtils.getCapsMode("", 0, 0) + 2852,
                        ((ViewConfiguration.getWindowTouchSlop() shr 8) + 25905).toChar()
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (-first).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first, second, (second - 1).toByte().toShort(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    cache[1070087820] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Only the first length chars are kept; a length above the input size makes the String
        // constructor throw IndexOutOfBoundsException.
        out[0] = String(result, 0, length)
    }

    fun resolveComponent(): ActionComponent {
        // A non-null lookup result is cast to ActionService, so an object of another type
        // registered under that class fails here with ClassCastException.
        val instance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(ActionService::class.java))
        if (instance != null) {
            val service = instance as ActionService
            return ActionServiceComponent(service)
        }
        // With nothing registered, this builds the error text and throws SdkException instead of
        // returning null.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ActionService::class.java).qualifiedName)
        val length = 28 - (KeyEvent.getMaxKeyCode() shr 16)
        val out = arrayOfNulls<Any>(1)
        decode("",
            length, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a short name from decodeKeyBytes into out[0].
    private fun decodeName(first: Byte, second: Byte, count: Short, out: Array<Any?>) {
        // Both callers pass count 0, so size is 1. The loop writes the single byte second + 99 and
        // returns before reading key: second 0 gives 99, and second 1 gives 100.
        var index = first + 4
        var value = second + 99
        val size = count * 2 + 1
        val key = decodeKeyBytes
        val bytes = ByteArray(size)
        val last = size - 1
        var position: Int
        // With a null key the start value is shifted by last; for size 1, last is 0, so the value
        // is unchanged.
        if (key == null) {
            value += last
            position = 0
        } else {
            position = 0
        }
        while (true) {
            bytes[position] = value.toByte()
            index++
            val next = position + 1
            if (position == last) {
                // ISO-8859-1 maps each byte to exactly one char, so the name has size chars.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is the previous value plus the key byte at the next index, so key
            // must reach index first + 4 + last.
            value = key!![index] + value
            position = next
        }
    }

    /**
     * keyPart0 and keyPart1 feed the half-round that replaces pair[1]; keyPart2 and keyPart3 feed
     * the one that replaces pair[0].
     */
    fun initKeys() {
        keyPart3 = '\u4371'
        keyPart2 = '\u3787'
        keyPart0 = '\u4bd0'
        keyPart1 = '\u116b'
    }

    fun initDecodeKey() {
        decodeKeyBytes = byteArrayOf()
        decodeKeyIndex = 216
    }

    /**
     * invokeTock starts odd, and next has the same parity as invokeTock, so next stays odd and the
     * component is returned. For example, the first call gives invokeTick 32, next 41 and
     * invokeTock 41.
     */
    override fun invoke(): ActionComponent {
        invokeTick = (invokeTock + 31) % 128
        val component = resolveComponent()
        val next = invokeTick + 9
        invokeTock = next % 128
        if (next % 2 != 0) {
            return component
        }
        throw NullPointerException()
    }
}
