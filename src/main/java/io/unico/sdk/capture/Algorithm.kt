/*
 * Builds string-keyed maps from payload sources, a data map and a string value. Every key, and
 * some values, come from one of two decoders. decodeXor mixes chars one at a time, and decodeBlock
 * runs 16 rounds over pairs of chars. Both decoders get their inner steps as Method objects from
 * ReflectionCache.methodCache and look them up only on a cache miss, using names built by
 * decodeName from nameBytes. Shared mutable state is the byte table, five keys and four counters
 * that the decoders and builders advance modulo 128, and init sets the table and keys before the
 * first decode.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Unchecked casts occur where arrays of nullable Pair go to mapOf as non-null arrays and where
 * args entries become Map<String, Any>; every such array is fully filled before its cast.
 */
@Suppress("UNCHECKED_CAST")
object Algorithm {
    // Byte table read by decodeName.
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0

    // Keys of the block decoder.
    private var blockKeyA = '\u0000'
    private var blockKeyB = '\u0000'
    private var blockKeyC = '\u0000'
    private var blockKeyD = '\u0000'

    // Key of the xor decoder.
    private var xorKey = 0L

    // Call counters mixed into the control flow.
    private var decodeCursor = 0
    /**
     * Each update writes (one counter + a constant) % 128 into the other counter of its pair,
     * which keeps values in 0 to 127 while the inputs stay non-negative.
     */
    private var decodeSeed = 0
    private var payloadCursor = 0
    private var payloadSeed = 0

    /**
     * Filled once in init from a 17-, 18- or 19-char decodeBlock result and interned, so equal
     * strings share one instance.
     */
    private val constantName: String

    init {
        // Must come before any decode, because a method-cache miss calls decodeName, which reads
        // nameBytes.
        initNameBytes()
        decodeCursor = 0
        decodeSeed = 1
        payloadCursor = 0
        payloadSeed = 1
        // Keys are loaded before the decodeBlock call below, because every round reads all four
        // block keys.
        initKeys()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // The thread time is reduced to its sign: a reading of 12 gives 18 - 1 = 17, zero gives 18
        // and a negative value gives 19.
        val length = 18 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
        val out = arrayOfNulls<Any>(1)
        decodeBlock("", length, out)
        constantName = (out[0] as String).intern()
        // decodeBlock touches only the decode pair, so payloadCursor is still 0 here and
        // payloadSeed becomes (0 + 35) % 128 = 35.
        val step = payloadCursor + 35
        payloadSeed = step % 128
        val stepParity = step % 2
    }

    // Decodes a string by xor-ing each char with a key stream produced by reflectively loaded methods.
    private fun decodeXor(encoded: String?, length: Int, out: Array<Any?>) {
        // Right after init decodeSeed is 1, so decodeCursor becomes (1 + 87) % 128 = 88; the same
        // update runs before each char and on return.
        val start = decodeSeed + 87
        decodeCursor = start % 128
        val startParity = start % 2
        val input: CharArray? = encoded?.toCharArray()
        val state = CipherState()
        // The first four chars of the prepared array are only used as mixing input and are left
        // out of the result.
        val chars = CipherState.prepare(xorKey xor 0xc6df1a4dd63d7407uL.toLong(), input, length)
        state.position = 4
        while (true) {
            val position = state.position
            // Nothing in this method moves state.position past 4, so the loop ends only after the
            // reflective call at the bottom of each pass has advanced it to chars.size.
            if (position >= chars.size) {
                // Positions 4 onward form the result, so an array of 4 + n chars yields n chars.
                val decoded = String(chars, 4, chars.size - 4)
                val step = decodeSeed + 5
                decodeCursor = step % 128
                val stepParity = step % 2
                out[0] = decoded
                return
            }
            val step = decodeSeed + 91
            decodeCursor = step % 128
            val stepParity = step % 2
            // keyIndex counts from 0 at the first output char, so position 7 gives 3.
            val keyIndex = position - 4
            state.keyIndex = keyIndex
            // Output chars are xor-ed with the four leading chars in turn: positions 4, 5, 6, 7
            // and 8 use chars 0, 1, 2, 3 and 0.
            val mixed = (chars[position].code xor chars[position % 4].code).toLong()
            val key = xorKey
            val methodCache = ReflectionCache.methodCache
            val decodedChar: Char
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = key
                args[1] = keyIndex.toLong()
                args[0] = mixed
                // The Method is resolved once and then reused for later chars and later calls;
                // only a miss loads the class and builds the name.
                var method = methodCache[-1754741379]
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    // Each argument is a constant shifted by the sign of a platform reading, so a
                    // positive zoom timeout gives 45 - 1 = 44.
                    val owner = ReflectionCache.loadClass(
                        45 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 719,
                        View.combineMeasuredStates(0, 0).toChar()
                    ) as Class<*>
                    // If the first table byte is b, the seed is b - 1 and both offset and length
                    // units are b - 4, each narrowed to a byte before widening.
                    val first = (nameBytes!![0] - 1).toByte()
                    val second = (first - 3).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toInt(), second.toShort(), nameOut)
                    val name = nameOut[0] as String
                    val longType = java.lang.Long.TYPE
                    // The method must be public with three long parameters; it is invoked with a
                    // null receiver, so it is static and returns a boxed Char.
                    method = owner.getMethod(name, longType, longType, longType)
                    methodCache[-1754741379] = method
                }
                decodedChar = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflection wraps a target's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the original exception; an exception without a
                // cause is rethrown as is.
                throw e.cause ?: e
            }
            // Writing back puts the decoded char into the range that becomes the result string.
            chars[position] = decodedChar
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = state
                args[0] = state
                var method = methodCache[1104599672]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        28 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        MotionEvent.axisFromString("") + 2278,
                        KeyEvent.keyCodeFromString("").toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    // With zero length units the name is a single byte, 7 + 99 = 106, and no byte
                    // of nameBytes is read.
                    decodeName(7, 0, 0, nameOut)
                    method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    methodCache[1104599672] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    // Decodes a string two chars at a time in 16 rounds, with the round function loaded by reflection.
    private fun decodeBlock(encoded: String?, length: Int, out: Array<Any?>) {
        val input: CharArray? = encoded?.toCharArray()
        val state = CipherState()
        // The output has the same length as the input, and input is consumed two chars per block.
        val output = CharArray(input!!.size)
        state.position = 0
        val block = CharArray(2)
        while (true) {
            var position = state.position
            if (position >= input.size) {
                // Only the first length chars of output are kept, so length must not exceed the
                // input length, or the String constructor throws.
                val decoded = String(output, 0, length)
                val step = decodeCursor + 101
                decodeSeed = step % 128
                if (step % 2 == 0) {
                    val crash = 85 / 0
                    out[0] = decoded
                    return
                }
                out[0] = decoded
                return
            }
            // Each block reads the chars at position and position + 1.
            block[0] = input[position]
            position++
            block[1] = input[position]
            // sum starts at 58224 and drops by 40503 after each round, so round 2 uses 17721 and
            // round 3 uses -22782; it stays a plain Int and is never cut to 16 bits.
            var sum = 58224
            var round = 0
            while (round < 16) {
                val step = decodeSeed + 105
                decodeCursor = step % 128
                val stepParity = step % 2
                val right = block[1]
                // After the xor, the toInt().toChar() narrowing keeps only the low 16 bits, which
                // are added to the left char shifted left by 4.
                val mixedLeft = (block[0].code + sum) xor
                    ((block[0].code shl 4) + (blockKeyA.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedLeft = block[0].code ushr 5
                val keyD = blockKeyD
                val methodCache = ReflectionCache.methodCache
                val newRight: Char
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = keyD.code
                    args[2] = shiftedLeft
                    args[1] = mixedLeft
                    // The new right half comes from the old right half, the mixed left value, the
                    // left half shifted right by 5, and blockKeyD.
                    args[0] = right.code
                    // The second half-round uses the same cache key, name and four-int signature,
                    // so whichever lookup runs first fills the entry for both.
                    var method = methodCache[622510083]
                    if (method == null) {
                        val first = TextUtils.getTrimmedLength("") + 44
                        val second = TextUtils.indexOf("", "", 0) + 517
                        val minVolume = AudioTrack.getMinVolume()
                        val owner = ReflectionCache.loadClass(
                            first,
                            second,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        val name = nameOut[0] as String
                        val intType = java.lang.Integer.TYPE
                        method = owner.getMethod(name, intType, intType, intType, intType)
                        methodCache[622510083] = method
                    }
                    newRight = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The right half is replaced first, and its new value feeds the left half's update
                // in the same round.
                block[1] = newRight
                val left = block[0]
                val mixedRight = (block[1].code + sum) xor
                    ((block[1].code shl 4) + (blockKeyB.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedRight = block[1].code ushr 5
                val keyC = blockKeyC
                val newLeft: Char
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = keyC.code
                    args[2] = shiftedRight
                    args[1] = mixedRight
                    args[0] = left.code
                    var method = methodCache[622510083]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = ReflectionCache.loadClass(
                            44 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            517 - (if (convertQuartSecToDecDegrees > 0.0) 1
                            else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
                            View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        val name = nameOut[0] as String
                        val intType = java.lang.Integer.TYPE
                        method = owner.getMethod(name, intType, intType, intType, intType)
                        methodCache[622510083] = method
                    }
                    newLeft = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                block[0] = newLeft
                sum -= 40503
                round++
            }
            // The local position only advanced for reading, so state.position still marks the
            // block's first char and the pair goes back to the offsets it came from.
            val blockStart = state.position
            output[blockStart] = block[0]
            output[blockStart + 1] = block[1]
            // As in decodeXor, the same state object goes into both arguments of a cached static
            // method, but under a different cache key.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = state
                args[0] = state
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[1070087820]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 28,
                        2852 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 25905).toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(1, 0, 0, nameOut)
                    method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    methodCache[1070087820] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Returns three entries: a decoded key to source.getValue(), a second to value, and a third to
     * data. mapOf keeps the last value for a repeated key, so if two decoded keys were equal the
     * later entry would win.
     */
    @JvmStatic
    fun buildPayload(source: PayloadSource, data: Map<String, Any>, value: String): Map<String, Any> {
        val start = payloadSeed + 111
        payloadCursor = start % 128
        val fallback = 2
        val startParity = start % 2
        val pairs = arrayOfNulls<Pair<String, Any>>(3)
        val firstLength = -1 - TextUtils.lastIndexOf("", '0')
        val firstOut = arrayOfNulls<Any>(1)
        decodeXor("", firstLength, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        val sourceValue = source.getValue()
        pairs[0] = Pair(firstKey, sourceValue)
        // getBitsPerPixel returns -1 for format 0 (ImageFormat.UNKNOWN), so the length is 4.
        val secondLength = ImageFormat.getBitsPerPixel(0) + 5
        val secondOut = arrayOfNulls<Any>(1)
        decodeBlock("", secondLength, secondOut)
        val secondKey = (secondOut[0] as String).intern()
        pairs[1] = Pair(secondKey, value)
        val pointLength = PointF.length(0.0f, 0.0f)
        // The length of a zero vector is 0, which gives a length of 0.
        val thirdLength = if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1
        val thirdOut = arrayOfNulls<Any>(1)
        decodeXor("", thirdLength, thirdOut)
        val thirdKey = (thirdOut[0] as String).intern()
        pairs[2] = Pair(thirdKey, data)
        val payload = mapOf(*(pairs as Array<Pair<String, Any>>))
        val end = payloadSeed + 23
        payloadCursor = end % 128
        if ((if (end % 2 == 0) 18 else fallback) != 18) {
            val crash = 74 / 0
            return payload
        }
        return payload
    }

    /**
     * Returns four entries: data, a nested mutable map holding source.getValue() under one decoded
     * key, a decoded key mapped to a decoded string, and value. This method updates payloadSeed
     * from payloadCursor on exit.
     */
    @JvmStatic
    fun buildNestedPayload(source: PayloadSource, data: Map<String, Any>, value: String): Map<String, Any> {
        val start = payloadSeed + 67
        payloadCursor = start % 128
        val startParity = start % 2
        val pairs = arrayOfNulls<Pair<String, Any>>(4)
        val defaultSize = View.getDefaultSize(0, 0)
        val firstOut = arrayOfNulls<Any>(1)
        decodeXor("", defaultSize, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        pairs[0] = Pair(firstKey, data)
        // Any jump-tap timeout below 65536 shifts to 0, which leaves 7.
        val secondLength = 7 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val secondOut = arrayOfNulls<Any>(1)
        decodeBlock("", secondLength, secondOut)
        val secondKey = (secondOut[0] as String).intern()
        val innerPairs = arrayOfNulls<Pair<String, Any>>(1)
        // A pid below 4194304 shifts to 0.
        val innerLength = android.os.Process.myPid() shr 22
        val innerOut = arrayOfNulls<Any>(1)
        decodeXor("", innerLength, innerOut)
        val innerKey = (innerOut[0] as String).intern()
        val sourceValue = source.getValue()
        innerPairs[0] = Pair(innerKey, sourceValue)
        val inner = mutableMapOf(*(innerPairs as Array<Pair<String, Any>>))
        pairs[1] = Pair(secondKey, inner)
        val complexToFloat = TypedValue.complexToFloat(0)
        val thirdLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3
        val thirdOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdLength, thirdOut)
        val thirdKey = (thirdOut[0] as String).intern()
        // Color.argb(0, 0, 0, 0) is 0, so the length is 17.
        val thirdValueLength = Color.argb(0, 0, 0, 0) + 17
        val thirdValueOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdValueLength, thirdValueOut)
        val thirdValue = (thirdValueOut[0] as String).intern()
        pairs[2] = Pair(thirdKey, thirdValue)
        val maxVolume = AudioTrack.getMaxVolume()
        // A positive maximum volume gives 1 - 1 = 0.
        val fourthLength = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1
        val fourthOut = arrayOfNulls<Any>(1)
        decodeXor("", fourthLength, fourthOut)
        val fourthKey = (fourthOut[0] as String).intern()
        pairs[3] = Pair(fourthKey, value)
        val payload = mapOf(*(pairs as Array<Pair<String, Any>>))
        val end = payloadCursor + 1
        payloadSeed = end % 128
        val endParity = end % 2
        return payload
    }

    /**
     * Same layout as buildNestedPayload, but the nested map also holds source.getAttributes().
     */
    @JvmStatic
    fun buildAttributedPayload(source: AttributedPayloadSource, data: Map<String, Any>, value: String): Map<String, Any> {
        val start = payloadCursor + 27
        payloadSeed = start % 128
        val startParity = start % 2
        val pairs = arrayOfNulls<Pair<String, Any>>(4)
        val firstLength = ImageFormat.getBitsPerPixel(0) + 1
        val firstOut = arrayOfNulls<Any>(1)
        decodeXor("", firstLength, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        pairs[0] = Pair(firstKey, data)
        val secondLength = View.resolveSizeAndState(0, 0, 0) + 7
        val secondOut = arrayOfNulls<Any>(1)
        decodeBlock("", secondLength, secondOut)
        val secondKey = (secondOut[0] as String).intern()
        val innerPairs = arrayOfNulls<Pair<String, Any>>(1)
        // A touch slop below 256 shifts to 0.
        val innerLength = ViewConfiguration.getTouchSlop() shr 8
        val innerOut = arrayOfNulls<Any>(1)
        decodeXor("", innerLength, innerOut)
        val innerKey = (innerOut[0] as String).intern()
        val sourceValue = source.getValue()
        innerPairs[0] = Pair(innerKey, sourceValue)
        // plus returns a new map in which an attribute whose key equals the decoded inner key
        // overwrites the source value.
        val inner = mutableMapOf(*(innerPairs as Array<Pair<String, Any>>)).plus(source.getAttributes())
        pairs[1] = Pair(secondKey, inner)
        val thirdLength = View.resolveSize(0, 0) + 3
        val thirdOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdLength, thirdOut)
        val thirdKey = (thirdOut[0] as String).intern()
        val thirdValueLength = 16 - TextUtils.lastIndexOf("", '0', 0, 0)
        val thirdValueOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdValueLength, thirdValueOut)
        val thirdValue = (thirdValueOut[0] as String).intern()
        pairs[2] = Pair(thirdKey, thirdValue)
        // Thread priorities run from -20 to 19, so adding 20 gives 0 to 39, and shifting right by
        // 6 gives 0.
        val fourthLength = (android.os.Process.getThreadPriority(0) + 20) shr 6
        val fourthOut = arrayOfNulls<Any>(1)
        decodeXor("", fourthLength, fourthOut)
        val fourthKey = (fourthOut[0] as String).intern()
        pairs[3] = Pair(fourthKey, value)
        val payload = mapOf(*(pairs as Array<Pair<String, Any>>))
        val end = payloadSeed + 73
        payloadCursor = end % 128
        val endParity = end % 2
        return payload
    }

    // Unpacks (source, data, value) from args; the three int parameters are not read.
    @JvmStatic
    fun buildDetailedPayloadFromArgs(args: Array<Any?>, marker: Int, markerComplement: Int, timestamp: Int): Any {
        // args must hold a DetailedPayloadSource, a map and a String at indexes 0 to 2, or these
        // casts throw ClassCastException; later elements are ignored.
        val source = args[0] as DetailedPayloadSource
        val data = args[1] as Map<String, Any>
        val value = args[2] as String
        val start = payloadSeed + 65
        payloadCursor = start % 128
        val startParity = start % 2
        // Five entries: primary value, secondary value, value, source.getValue() and data, in that
        // order.
        val pairs = arrayOfNulls<Pair<String, Any>>(5)
        val firstLength = TextUtils.indexOf("", '0', 0) + 1
        val firstOut = arrayOfNulls<Any>(1)
        decodeXor("", firstLength, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        val primaryValue = source.getPrimaryValue()
        pairs[0] = Pair(firstKey, primaryValue)
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // Zero quarter-seconds convert to 0.0 degrees, which leaves 25.
        val secondLength = 25 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
        val secondOut = arrayOfNulls<Any>(1)
        decodeBlock("", secondLength, secondOut)
        val secondKey = (secondOut[0] as String).intern()
        val secondaryValue = source.getSecondaryValue()
        pairs[1] = Pair(secondKey, secondaryValue)
        val thirdLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4
        val thirdOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdLength, thirdOut)
        val thirdKey = (thirdOut[0] as String).intern()
        pairs[2] = Pair(thirdKey, value)
        // A maximum drawing cache size below 16 MiB shifts to 0.
        val fourthLength = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
        val fourthOut = arrayOfNulls<Any>(1)
        decodeXor("", fourthLength, fourthOut)
        val fourthKey = (fourthOut[0] as String).intern()
        val sourceValue = source.getValue()
        pairs[3] = Pair(fourthKey, sourceValue)
        val fifthLength = TextUtils.indexOf("", "", 0)
        val fifthOut = arrayOfNulls<Any>(1)
        decodeXor("", fifthLength, fifthOut)
        val fifthKey = (fifthOut[0] as String).intern()
        pairs[4] = Pair(fifthKey, data)
        val payload = mapOf(*(pairs as Array<Pair<String, Any>>))
        val end = payloadCursor + 53
        payloadSeed = end % 128
        val endParity = end % 2
        return payload
    }

    /**
     * Packs the arguments in the order buildDetailedPayloadFromArgs unpacks them, and that method
     * returns a Map, so the cast holds.
     */
    @JvmStatic
    fun buildDetailedPayload(source: DetailedPayloadSource, data: Map<String, Any>, value: String): Map<String, Any> {
        return buildDetailedPayloadFromArgs(
            arrayOf(source, data, value),
            -1986808018,
            1986808018,
            System.currentTimeMillis().toInt()
        ) as Map<String, Any>
    }

    /**
     * Only this method assigns the five keys, and it always writes the same values, so calling it
     * again leaves them unchanged.
     */
    @JvmStatic
    fun initKeys() {
        xorKey = 8761519366849984109L
        blockKeyC = '\u0ae4'
        blockKeyB = '\u29f5'
        blockKeyA = '\u54a0'
        blockKeyD = '\u27e4'
    }

    /**
     * Returns four entries: data, a nested mutable map with primary value, secondary value,
     * source.getValue() and extraValue, a decoded key mapped to a decoded string, and value.
     */
    @JvmStatic
    fun buildNestedDetailedPayload(
        source: DetailedPayloadSource,
        data: Map<String, Any>,
        value: String,
        extraValue: String
    ): Map<String, Any> {
        val start = payloadSeed + 87
        payloadCursor = start % 128
        val startParity = start % 2
        val pairs = arrayOfNulls<Pair<String, Any>>(4)
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val firstOut = arrayOfNulls<Any>(1)
        decodeXor("", offsetBefore, firstOut)
        val firstKey = (firstOut[0] as String).intern()
        pairs[0] = Pair(firstKey, data)
        val secondLength = 7 - (ViewConfiguration.getEdgeSlop() shr 16)
        val secondOut = arrayOfNulls<Any>(1)
        decodeBlock("", secondLength, secondOut)
        val secondKey = (secondOut[0] as String).intern()
        val innerPairs = arrayOfNulls<Pair<String, Any>>(4)
        val defaultSize = View.getDefaultSize(0, 0)
        val innerFirstOut = arrayOfNulls<Any>(1)
        decodeXor("", defaultSize, innerFirstOut)
        val innerFirstKey = (innerFirstOut[0] as String).intern()
        val primaryValue = source.getPrimaryValue()
        innerPairs[0] = Pair(innerFirstKey, primaryValue)
        val innerSecondLength = View.getDefaultSize(0, 0) + 25
        val innerSecondOut = arrayOfNulls<Any>(1)
        decodeBlock("", innerSecondLength, innerSecondOut)
        val innerSecondKey = (innerSecondOut[0] as String).intern()
        val secondaryValue = source.getSecondaryValue()
        innerPairs[1] = Pair(innerSecondKey, secondaryValue)
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        // A positive CPU time gives 1 - 1 = 0.
        val innerThirdLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1
        val innerThirdOut = arrayOfNulls<Any>(1)
        decodeXor("", innerThirdLength, innerThirdOut)
        val innerThirdKey = (innerThirdOut[0] as String).intern()
        val sourceValue = source.getValue()
        innerPairs[2] = Pair(innerThirdKey, sourceValue)
        val innerFourthLength = TextUtils.indexOf("", '0') + 10
        val innerFourthOut = arrayOfNulls<Any>(1)
        decodeBlock("", innerFourthLength, innerFourthOut)
        val innerFourthKey = (innerFourthOut[0] as String).intern()
        innerPairs[3] = Pair(innerFourthKey, extraValue)
        val inner = mutableMapOf(*(innerPairs as Array<Pair<String, Any>>))
        pairs[1] = Pair(secondKey, inner)
        val thirdLength = View.getDefaultSize(0, 0) + 3
        val thirdOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdLength, thirdOut)
        val thirdKey = (thirdOut[0] as String).intern()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // A positive realtime gives 17.
        val thirdValueLength = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 16
        val thirdValueOut = arrayOfNulls<Any>(1)
        decodeBlock("", thirdValueLength, thirdValueOut)
        val thirdValue = (thirdValueOut[0] as String).intern()
        pairs[2] = Pair(thirdKey, thirdValue)
        val green = Color.green(0)
        val fourthOut = arrayOfNulls<Any>(1)
        decodeXor("", green, fourthOut)
        val fourthKey = (fourthOut[0] as String).intern()
        pairs[3] = Pair(fourthKey, value)
        val payload = mapOf(*(pairs as Array<Pair<String, Any>>))
        val end = payloadSeed + 97
        payloadCursor = end % 128
        val endParity = end % 2
        return payload
    }

    // Builds a method name from running sums over nameBytes.
    private fun decodeName(seed: Short, offset: Int, lengthUnits: Short, out: Array<Any?>) {
        // The first byte is the seed plus 99. Each later byte adds the next table byte to a
        // running Int, which is cut to a byte only when stored.
        var current = seed + 99
        // offset counts groups of four bytes after a skipped first group, so offset 1 starts
        // reading at index 8.
        var index = offset * 4 + 4
        val source = nameBytes
        // Each length unit adds four bytes after the first, so 0 units give one byte and 2 units
        // give nine.
        val size = lengthUnits * 4 + 1
        val result = ByteArray(size)
        var written: Int
        // Without a table, index steps once and current restarts from the old index plus size;
        // with size 1 the loop then ends without touching the table.
        if (source == null) {
            val previous = index
            index++
            current = previous + size
            written = 0
        } else {
            written = 0
        }
        while (true) {
            val next = written + 1
            result[written] = current.toByte()
            // The check comes after the store, so exactly size bytes are written and a size of 1
            // returns before any table read.
            if (next == size) {
                // This String constructor with high byte 0 maps each byte b to the char (b and
                // 0xff), so every char lies in 0 to 255.
                out[0] = java.lang.String(result, 0)
                return
            }
            val delta = source!![index]
            index++
            current += delta
            written = next
        }
    }

    /**
     * Runs from init before the first decode; it replaces the table and sets nameSeed to 106.
     */
    @JvmStatic
    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 106
    }
}
