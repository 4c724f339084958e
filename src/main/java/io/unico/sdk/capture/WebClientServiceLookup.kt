/*
 * Looks up a WebClientService in ServiceLocator and wraps it in a WebClientServiceComponent. When
 * none is registered, it throws SdkException with a decoded prefix joined to the service's
 * qualified name. The prefix comes from a two-char-at-a-time decoder with 16 rounds per pair,
 * whose round function and cursor-advance method are found by reflection and cached in
 * ReflectionCache.methodCache. decodeName builds the method names for those lookups. init must set
 * the byte key and the four round keys before decode runs, and the step counters are object-wide
 * state changed by init, decode and invoke.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection

internal object WebClientServiceLookup : () -> WebClientComponent {

    /**
     * Byte source read by decodeName; initDecodeKey gives it a non-null value during init.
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
     * Runs before the object's first use, so decode always sees its keys; step is 1 + 13 = 14,
     * which is even, so init does not throw and invokeTick starts at 14.
     */
    init {
        initDecodeKey()
        initKeys()
        val step = invokeTock + 13
        invokeTick = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Decodes the characters of [encoded] pairwise over 16 rounds; the round function is
    // looked up reflectively and cached. The first [length] decoded characters go to out[0].
    private fun decode(encoded: String, length: Int, out: Array<Any?>) {
        // Here the decode counters advance once per call, before the pair loop, rather than once
        // per pair or round.
        decodeTick = (decodeTock + 41) % 128
        val chars = encoded.toCharArray()
        decodeTock = (decodeTick + 79) % 128
        val cursor = CipherState()
        val result = CharArray(chars.size)
        cursor.position = 0
        val pair = CharArray(2)
        // Two chars are consumed per pass, so encoded must have an even length; otherwise reading
        // the second char of the last pair goes past the array.
        while (cursor.position < chars.size) {
            var index = cursor.position
            pair[0] = chars[index]
            index++
            pair[1] = chars[index]
            // sum starts at 58224 and falls by 40503 after each round, giving 17721 after round
            // one and -22782 after round two.
            var sum = 58224
            for (round in 0 until 16) {
                val high = pair[1]
                // The low-half mix combines pair[0] plus sum, XORed with pair[0] shifted left by 4
                // plus keyPart0 mixed with a 64-bit constant and truncated to a 16-bit Char.
                val mixedLow = (pair[0].code + sum) xor
                    ((pair[0].code shl 4) + (keyPart0.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedLow = pair[0].code ushr 5
                val lowKey = keyPart1
                pair[1] = try {
                    val args = arrayOf<Any?>(high.code, mixedLow, shiftedLow, lowKey.code)
                    val cache = ReflectionCache.methodCache
                    // Cache key 622510083 is shared by both half-rounds and by
                    // ServiceLookupAction, so the reflective lookup happens only when no earlier
                    // round has filled it.
                    var method = cache[622510083]
                    if (method == null) {
                        val classIndex = 44 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.resolveClass(
                            classIndex,
                            518 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val nameOut = arrayOfNulls<Any>(1)
                        // offset 0, count 0 and start 0 give a one-byte name built from 99, with
                        // no read of the key array.
                        decodeName(first.toInt(), second.toShort(), second, nameOut)
                        val name = nameOut[0] as String
                        val intType = Int::class.java
                        // The method must be public with four int parameters; it is invoked with a
                        // null receiver, so it is static, and its return value is cast to Char.
                        method = owner.getMethod(name, intType, intType, intType, intType)
                        cache[622510083] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // The callee's exception arrives wrapped by reflection, so its cause is
                    // rethrown; an exception without a cause is rethrown as it is.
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
                        val classIndex = View.MeasureSpec.getSize(0) + 44
                        val memberIndex = 517 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val owner = ReflectionCache.resolveClass(
                            classIndex, memberIndex,
                            ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toShort(), second, nameOut)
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
            }
            val position = cursor.position
            // The two transformed chars return to the positions they came from, so result mirrors
            // the input layout.
            result[position] = pair[0]
            result[position + 1] = pair[1]
            try {
                // A static method taking two Objects, cached under 1070087820, receives the cursor
                // twice; the while loop only ends if it moves position forward.
                val args = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionCache.methodCache
                var method = cache[1070087820]
                if (method == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val owner = ReflectionCache.resolveClass(
                        28 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                        2852 - KeyEvent.normalizeMetaState(0),
                        (25905 - Color.argb(0, 0, 0, 0)).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val second = first
                    val nameOut = arrayOfNulls<Any>(1)
                    // start 1 makes the single name byte 100, again with count 0, so size is 1 and
                    // the key is not read.
                    decodeName(first.toInt(), second.toShort(), (second + 1).toByte(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    cache[1070087820] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Keeps only the first length chars; if length exceeds the input size, the String
        // constructor throws IndexOutOfBoundsException.
        out[0] = String(result, 0, length)
    }

    fun resolveComponent(): WebClientComponent {
        // A non-null result is cast to WebClientService, so an object of another type fails here
        // with ClassCastException.
        val instance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(WebClientService::class.java))
        if (instance != null) {
            val service = instance as WebClientService
            return WebClientServiceComponent(service)
        }
        // With nothing registered, the method throws SdkException rather than returning null, with
        // the decoded prefix placed before the qualified class name.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(WebClientService::class.java).qualifiedName)
        // length comes from a platform value shifted right by 16 plus 28, and decode needs it to
        // be no larger than the decoded text.
        val length = (ViewConfiguration.getFadingEdgeLength() shr 16) + 28
        val out = arrayOfNulls<Any>(1)
        decode("",
            length, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a short name from decodeKeyBytes into out[0].
    private fun decodeName(offset: Int, count: Short, start: Byte, out: Array<Any?>) {
        // index starts at 3 - offset * 2 and value at start + 99, and size is count * 3 + 1. With
        // count 0 the loop stores one byte and returns, so key is never read.
        var index = 3 - offset * 2
        val key = decodeKeyBytes
        var value = start + 99
        val size = count * 3 + 1
        val bytes = ByteArray(size)
        val last = size - 1
        var position: Int
        // With a null key, value is shifted by index, which is 3 when offset is 0.
        if (key == null) {
            value = index + value
            position = 0
        } else {
            position = 0
        }
        while (true) {
            bytes[position] = value.toByte()
            index++
            val next = position + 1
            if (position == last) {
                // ISO-8859-1 turns each byte into one char, so the name length equals size.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            // Every later byte adds the key byte at the next index, so a longer name needs key
            // entries up to 3 - offset * 2 + last.
            value += key!![index]
            position = next
        }
    }

    fun initDecodeKey() {
        decodeKeyBytes = byteArrayOf()
        decodeKeyIndex = 137
    }

    /**
     * keyPart0 and keyPart1 drive the half-round that rewrites pair[1]; keyPart2 and keyPart3
     * drive the one that rewrites pair[0].
     */
    fun initKeys() {
        keyPart3 = '\uc18f'
        keyPart2 = '\ud576'
        keyPart0 = '\u2fdb'
        keyPart1 = '\u63c2'
    }

    /**
     * invokeTock starts at 1 and each returning call stores an odd next into it, so step is always
     * even. For example, the first call gives step 58, invokeTick 58 and next 85, and the
     * component is returned.
     */
    override fun invoke(): WebClientComponent {
        val step = invokeTock + 57
        invokeTick = step % 128
        if (step % 2 == 0) {
            val component = resolveComponent()
            val next = invokeTick + 27
            invokeTock = next % 128
            if (next % 2 != 0) {
                return component
            }
            throw NullPointerException()
        }
        // Reached only when step is odd, which does not happen while invokeTock stays odd.
        resolveComponent()
        throw NullPointerException()
    }
}
