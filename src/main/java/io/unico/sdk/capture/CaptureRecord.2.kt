/*
 * Holds eleven nullable values (text and doubles) and renders them as labelled text. toString asks
 * two companion decoders for each label and appends the matching field after it. decodeBlocks
 * turns pairs of ints into chars through a keyed sixteen-round routine. decodeChars derives each
 * char from the values table through two reflected calls. Both look up helper methods in
 * ReflectionCache.methodCache under fixed integer keys and, on a miss, resolve the class and build
 * the method name with decodeName, which reads the key table that initData fills. Every decoder
 * and accessor call also changes the shared companion counters, whose parity picks branches in
 * later calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import strings.TextJoiner

class CaptureRecord private constructor(
    @JvmField var part1: String?,
    @JvmField var part2: Double?,
    @JvmField var part3: String?,
    @JvmField var part4: String?,
    @JvmField var part5: String?,
    private val part6: Double?,
    private val part7: Double?,
    @JvmField var part8: String?,
    @JvmField var part9: String?,
    @JvmField var part10: Double?,
    @JvmField var part11: String?
) {

    /**
     * Sets all eleven values to null. Because part6 and part7 are read-only, an instance built
     * this way keeps them null, while the nine public fields can be assigned afterwards.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null)

    companion object {
        // Byte table whose entries decodeName adds into its running value. It is null until
        // initData assigns it.
        private var key: ByteArray? = null
        private var offset = 0
        // decodeCounter and decodeToggle feed each other: every update takes one of them, adds a
        // constant, reduces modulo 128 and stores the result in the other. The parity of the sum
        // picks the branch in the decoders, so the order of decode calls affects which branch
        // later calls take.
        private var decodeCounter = 0
        private var decodeToggle = 1
        // accessCounter and accessToggle follow the same pattern for toString, the accessors,
        // hashCode and equals.
        private var accessCounter = 0
        private var accessToggle = 1
        // Source of the per-block round keys in decodeBlocks. Each entry passes through a
        // reflected one-int method before use, and the block step reads indexes 0 through 17, so
        // the mapped array needs at least eighteen entries.
        private var keys: IntArray? = intArrayOf()
        // Char table that decodeChars indexes with its start argument and the current position.
        private var values: CharArray = charArrayOf()
        // Passed unchanged as the third long argument of the four-argument reflected method for
        // every char that decodeChars derives.
        private var injectedLong: Long = -4094300301553230823L

        // Runs once when the companion is initialised, so key is assigned before toString can
        // reach decodeName.
        init {
            initData()
        }

        // @JvmStatic exposes this to Java as a static method on CaptureRecord. Calling it again
        // replaces key and resets offset.
        @JvmStatic
        fun initData() {
            key = byteArrayOf()
            offset = 28
        }

        // Decodes a string packed as pairs of ints, two chars per int
        private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            // state carries the block index and the two 32-bit halves. It is also the object
            // handed to the reflected round and step methods, which work on it through those
            // arguments.
            val state = DecodeState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            // First pass: each key entry goes through the cached one-int method. The length of the
            // mapped result later fixes the size of keyCopy.
            var keySource = keys
            if (keySource != null) {
                val size = keySource.size
                val mapped = IntArray(size)
                var i = 0
                while (i < size) {
                    val step = decodeToggle + 109
                    decodeCounter = step % 128
                    // Both branches store the result of the same cached method in mapped[i]. They
                    // differ only in how i moves afterwards: the even branch increments it and the
                    // odd branch halves it.
                    if (step % 2 == 0) {
                        val source = keySource[i]
                        val value = try {
                            val args = arrayOf<Any?>(source)
                            // The method is looked up under a fixed integer key. Only on a miss is
                            // its class resolved and its name built, and the result is stored so
                            // that later calls skip reflection entirely.
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val first = TextUtils.indexOf("", "", 0) + 52
                                val second = TextUtils.lastIndexOf("", '0') + 2124
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                // The three resolve arguments are computed from platform calls on
                                // fixed inputs combined with constants. Each call site computes
                                // the same slot through different platform calls.
                                val cls = ReflectionCache.resolve(
                                    first, second,
                                    (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
                                ) as Class<*>
                                val b: Byte = -1
                                val b1 = (b + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b.toShort(), b1.toShort(), (b1 + 3).toByte().toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(317792223, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps exceptions from the invoked method in
                            // InvocationTargetException. Rethrowing the cause surfaces the
                            // original exception, and anything without a cause is rethrown as it
                            // is.
                            throw e.cause ?: e
                        }
                        mapped[i] = value
                        i++
                    } else {
                        val source = keySource[i]
                        val value = try {
                            val args = arrayOf<Any?>(source)
                            val cache = ReflectionCache.methodCache
                            var method = cache[317792223]
                            if (method == null) {
                                val cls = ReflectionCache.resolve(
                                    52 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    2122 - TextUtils.indexOf("", '0', 0),
                                    (AndroidCharacter.getMirror('0').code - 48).toChar()
                                ) as Class<*>
                                val b: Byte = -1
                                val b1 = (b + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b.toShort(), b1.toShort(), (b1 + 3).toByte().toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(317792223, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[i] = value
                        i = i shr 1
                    }
                }
                keySource = mapped
            }
            // Sizes keyCopy from the first pass, then fills it from a second mapping of keys.
            val keyLength = keySource!!.size
            val keyCopy = IntArray(keyLength)
            var keySource2 = keys
            if (keySource2 != null) {
                val size2 = keySource2.size
                val mapped2 = IntArray(size2)
                for (i in 0 until size2) {
                    val source = keySource2[i]
                    val value = try {
                        val args = arrayOf<Any?>(source)
                        val cache = ReflectionCache.methodCache
                        var method = cache[317792223]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.resolve(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 52,
                                2123 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                (-1 - MotionEvent.axisFromString("")).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1 + 3).toByte().toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped2[i] = value
                }
                keySource2 = mapped2
            }
            // Each block works on this copy instead of the shared keys array, so the shared array
            // is not touched by the shuffling.
            System.arraycopy(keySource2, 0, keyCopy, 0, keyLength)
            state.index = 0
            val step = decodeToggle + 79
            decodeCounter = step % 128
            // Each pass handles two ints of data, starting at state.index. The loop returns once
            // the index reaches data.size and keeps only the first length chars.
            while (true) {
                val position = state.index
                if (position >= data.size) {
                    out[0] = String(chars, 0, length)
                    return
                }
                block[0] = (data[position] shr 16).toChar()
                block[1] = data[position].toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                block[3] = data[position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key copy is shuffled before and again after every block, so the next block
                // sees a different key arrangement.
                DecodeState.shuffleKey(keyCopy)
                var roundIndex = 0
                // Each round follows the Feistel pattern. left is XORed with keyCopy[roundIndex]
                // and mixed, and the reflected four-argument method returns the new right half,
                // while left takes the old right. When the step sum is odd, roundIndex grows by
                // 66, so 0 + 66 = 66 already exceeds 16 and that branch leaves the loop after one
                // round.
                while (roundIndex < 16) {
                    val roundStep = decodeToggle + 113
                    decodeCounter = roundStep % 128
                    if (roundStep % 2 != 0) {
                        state.left = state.left xor keyCopy[roundIndex]
                        val mixed = DecodeState.mix(state.left)
                        val value = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = state
                            args[2] = state
                            args[1] = mixed
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            var method = cache[2090314269]
                            if (method == null) {
                                val cls = ReflectionCache.resolve(
                                    45 - TextUtils.indexOf("", '0', 0, 0),
                                    MotionEvent.axisFromString("") + 1940,
                                    (61820 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                                ) as Class<*>
                                val b: Byte = -1
                                val b1 = (b + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b.toShort(), b1.toShort(), b1.toShort(), name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                                )
                                cache.put(2090314269, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = value
                        roundIndex += 66
                        continue
                    }
                    // The even-sum round is the same round step, but it advances roundIndex by
                    // one, giving sixteen rounds when this branch is taken each time.
                    state.left = state.left xor keyCopy[roundIndex]
                    val mixed = DecodeState.mix(state.left)
                    val value = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val cache = ReflectionCache.methodCache
                        var method = cache[2090314269]
                        if (method == null) {
                            val cls = ReflectionCache.resolve(
                                46 - TextUtils.getOffsetAfter("", 0),
                                View.combineMeasuredStates(0, 0) + 1939,
                                (61820 - TextUtils.getOffsetBefore("", 0)).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), b1.toShort(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            cache.put(2090314269, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                    roundIndex++
                }
                // Undoes the swap from the last round, then XORs the halves with the two extra
                // keys keyCopy[16] and keyCopy[17].
                val previousLeft = state.left
                state.left = state.right
                val newLeftBase = state.left
                state.right = previousLeft
                val right = previousLeft xor keyCopy[16]
                state.right = right
                val left = newLeftBase xor keyCopy[17]
                state.left = left
                // ushr keeps the high half unsigned. For left = 0x80010002 this gives block[0] =
                // 0x8001 and block[1] = 0x0002.
                block[0] = (left ushr 16).toChar()
                block[1] = left.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                DecodeState.shuffleKey(keyCopy)
                // Each int of data yields two chars, so the ints at state.index and state.index +
                // 1 land in chars[2 * index] through chars[2 * index + 3]. That is why chars has
                // twice as many slots as data has ints.
                val slot = state.index
                chars[slot * 2] = block[0]
                chars[slot * 2 + 1] = block[1]
                chars[slot * 2 + 2] = block[2]
                chars[slot * 2 + 3] = block[3]
                // The reflected two-argument method receives state twice. The next pass reads its
                // block index from state.index after this call.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[-354853043]
                    if (method == null) {
                        val first = 61 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.resolve(
                            first,
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 3288,
                            (43519 - Drawable.resolveOpacity(0, 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-354853043, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val tail = decodeCounter + 57
                decodeToggle = tail % 128
            }
        }

        // Decodes a string of the given length from the shared char table
        private fun decodeChars(start: Int, seed: Char, count: Int, out: Array<Any?>) {
            val cursor = CipherState()
            // One long per output char. Only the low 16 bits survive the narrowing in the second
            // phase.
            val decoded = LongArray(count)
            cursor.index = 0
            while (true) {
                val position = cursor.index
                if (position >= count) {
                    val chars = CharArray(count)
                    cursor.index = 0
                    val step = decodeCounter + 97
                    decodeToggle = step % 128
                    while (true) {
                        val current = cursor.index
                        if (current >= count) {
                            out[0] = String(chars)
                            return
                        }
                        val innerStep = decodeCounter + 95
                        decodeToggle = innerStep % 128
                        // toInt keeps the low 32 bits and toChar the low 16 bits. For example,
                        // 0x1_0041L becomes 0x10041 and then char 0x0041.
                        chars[current] = decoded[current].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1779552714]
                            if (method == null) {
                                method = (ReflectionCache.resolve(
                                    55 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    52 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    (-16760319 - Color.rgb(0, 0, 0)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache.put(-1779552714, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                val step = decodeToggle + 1
                decodeCounter = step % 128
                // The parity of the step sum picks the index into values: start % position in the
                // odd branch and start + position in the even branch. In the even branch, start +
                // count - 1 must stay below values.size.
                if (step % 2 != 0) {
                    val source = values[start % position]
                    val longValue = try {
                        val args = arrayOf<Any?>(source.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1526814333]
                        if (method == null) {
                            val cls = ReflectionCache.resolve(
                                TextUtils.indexOf("", '0', 0, 0) + 52,
                                TextUtils.getCapsMode("", 0, 0) + 867,
                                (ExpandableListView.getPackedPositionChild(0L) + 30726).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1.toInt() or 0x11).toByte().toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1526814333, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val index = cursor.index.toLong()
                    val cipherSeed = injectedLong
                    // The four arguments follow the reflected signature: the converted long, the
                    // position as a long, injectedLong, and the seed's code as an int. The same
                    // seed is used for every position of one string.
                    val longValue1 = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = seed.code
                        args[2] = cipherSeed
                        args[1] = index
                        args[0] = longValue
                        val cache = ReflectionCache.methodCache
                        var method = cache[790308448]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.resolve(
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 46,
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 645,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1.toInt() or 0x15).toByte().toShort(), name)
                            val methodName = name[0] as String
                            val types = arrayOfNulls<Class<*>>(4)
                            val longType = Long::class.javaPrimitiveType
                            types[0] = longType
                            types[1] = longType
                            types[2] = longType
                            types[3] = Int::class.javaPrimitiveType
                            method = cls.getMethod(methodName, *types)
                            cache.put(790308448, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Stored by position rather than by cursor.index, so the second phase reads
                    // the results in the same order.
                    decoded[position] = longValue1
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.resolve(
                                55 - TextUtils.getTrimmedLength(""),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 52,
                                (16897 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val source = values[start + position]
                    val longValue = try {
                        val args = arrayOf<Any?>(source.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1526814333]
                        if (method == null) {
                            val cls = ReflectionCache.resolve(
                                TextUtils.getCapsMode("", 0, 0) + 51,
                                867 - (ViewConfiguration.getTouchSlop() shr 8),
                                (30725 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1.toInt() or 0x11).toByte().toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1526814333, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val index = cursor.index.toLong()
                    val cipherSeed = injectedLong
                    val longValue1 = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = seed.code
                        args[2] = cipherSeed
                        args[1] = index
                        args[0] = longValue
                        val cache = ReflectionCache.methodCache
                        var method = cache[790308448]
                        if (method == null) {
                            val cls = ReflectionCache.resolve(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 47,
                                645 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1.toInt() or 0x15).toByte().toShort(), name)
                            val methodName = name[0] as String
                            val types = arrayOfNulls<Class<*>>(4)
                            val longType = Long::class.javaPrimitiveType
                            types[0] = longType
                            types[1] = longType
                            types[2] = longType
                            types[3] = Int::class.javaPrimitiveType
                            method = cls.getMethod(methodName, *types)
                            cache.put(790308448, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = longValue1
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1779552714]
                        if (method == null) {
                            val first = (android.os.Process.myTid() shr 22) + 55
                            val second = 52 - Color.blue(0)
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.resolve(
                                first, second,
                                ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 16896).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        // Builds a method name from the running sum of the byte table
        private fun decodeName(start: Short, count: Short, base: Short, out: Array<Any?>) {
            var value = 118 - base
            val size = count * 2 + 1
            val source = key
            var position = start + 4
            val bytes = ByteArray(size)
            val last = size - 1
            // When key is null, the starting value becomes last + position instead of 118 - base.
            if (source == null) {
                value = last + position
            }
            var index = 0
            while (true) {
                // position moves before the byte is written, so the first key entry added is
                // key[start + 5], not key[start + 4].
                position++
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // The sum is kept as an Int and only truncated when stored, so carries past 255
                // still affect later bytes.
                value += source!![position]
                index = next
            }
        }
    }

    /**
     * Builds the text as eleven label-and-value pairs. Labels 1, 2, 4, 5, 9 and 11 come from
     * decodeBlocks with empty data and a computed length, and labels 3, 6, 7, 8 and 10 come from
     * decodeChars with a computed start, seed and count. Each argument is derived from a platform
     * call on fixed inputs plus a constant, and every label is decoded again on each call.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val first = KeyEvent.getDeadChar(0, 0) + 20
        val out = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), first, out)
        // intern returns the canonical pooled copy of the decoded label. StringBuilder.append
        // writes the text null for a null field, so null values still appear after their labels.
        val builder1 = builder.append((out[0] as String).intern()).append(part1)
        val second = Color.green(0) + 11
        val out1 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), second, out1)
        val builder2 = builder1.append((out1[0] as String).intern()).append(part2)
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val start3 = 1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        val seed3 = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 13441).toChar()
        val count3 = 7 - Drawable.resolveOpacity(0, 0)
        val out2 = arrayOfNulls<Any>(1)
        decodeChars(start3, seed3, count3, out2)
        val builder3 = builder2.append((out2[0] as String).intern()).append(part3)
        val minVolume = AudioTrack.getMinVolume()
        val fourth = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 10
        val out3 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), fourth, out3)
        val builder4 = builder3.append((out3[0] as String).intern()).append(part4)
        val fifth = 10 - (android.os.Process.myPid() shr 22)
        val out4 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), fifth, out4)
        val builder5 = builder4.append((out4[0] as String).intern()).append(part5)
        val start6 = (ViewConfiguration.getTapTimeout() shr 16) + 7
        val maxVolume = AudioTrack.getMaxVolume()
        val seed6 = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 18650).toChar()
        val minVolume1 = AudioTrack.getMinVolume()
        val count6 = (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1) + 11
        val out5 = arrayOfNulls<Any>(1)
        decodeChars(start6, seed6, count6, out5)
        // part6 and part7 are read straight from the private fields here, not through the part6()
        // and part7() methods, so their counter updates and exceptions do not apply.
        val builder6 = builder5.append((out5[0] as String).intern()).append(part6)
        val start7 = 18 - View.getDefaultSize(0, 0)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val seed7 = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar()
        val count7 = 12 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val out6 = arrayOfNulls<Any>(1)
        decodeChars(start7, seed7, count7, out6)
        val builder7 = builder6.append((out6[0] as String).intern()).append(part7)
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val start8 = 30 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
        val seed8 = (14355 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
        val count8 = 7 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
        val out7 = arrayOfNulls<Any>(1)
        decodeChars(start8, seed8, count8, out7)
        val builder8 = builder7.append((out7[0] as String).intern()).append(part8)
        val ninth = TextUtils.getCapsMode("", 0, 0) + 13
        val out8 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), ninth, out8)
        val builder9 = builder8.append((out8[0] as String).intern()).append(part9)
        val start10 = (ViewConfiguration.getWindowTouchSlop() shr 8) + 37
        val seed10 = KeyEvent.keyCodeFromString("").toChar()
        val count10 = View.combineMeasuredStates(0, 0) + 12
        val out9 = arrayOfNulls<Any>(1)
        decodeChars(start10, seed10, count10, out9)
        val builder10 = builder9.append((out9[0] as String).intern()).append(part10)
        val eleventh = 8 - (android.os.Process.myTid() shr 22)
        val out10 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), eleventh, out10)
        // The last label, part11 and the char ')' are handed to TextJoiner.joinWithSuffix, and its
        // result is returned. The access counter update runs only after the whole text has been
        // built.
        val result = TextJoiner.joinWithSuffix(builder10.append((out10[0] as String).intern()), part11, ')')
        val step = accessToggle + 57
        accessCounter = step % 128
        return result
    }

    /**
     * Returns part7 only when accessToggle + 79 is even and otherwise throws NullPointerException.
     * For example, accessToggle = 1 gives 80, so the value is returned, while accessToggle = 2
     * gives 81 and the call throws. accessCounter is written twice, and the second write (next %
     * 128) is the one that remains.
     */
    fun part7(): Double? {
        val counter = accessToggle
        accessCounter = (counter + 111) % 128
        val value = part7
        val next = counter + 79
        accessCounter = next % 128
        if (next % 2 == 0) {
            return value
        }
        throw NullPointerException()
    }

    /**
     * Starts from accessCounter, not accessToggle. The method throws ArithmeticException when
     * accessCounter + 37 is even and returns part6 when it is odd. For example, accessCounter = 0
     * gives 37, so part6 is returned.
     */
    fun part6(): Double? {
        val counter = accessCounter
        accessToggle = (counter + 59) % 128
        val value = part6
        val next = counter + 37
        accessToggle = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    /**
     * First throws ArithmeticException when accessCounter + 77 is even. Otherwise it folds all
     * eleven fields with the usual 31 multiplier, with a null usually counting as 0.
     */
    override fun hashCode(): Int {
        val step = accessCounter + 77
        accessToggle = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        var hash = part1?.hashCode() ?: 0
        hash = 31 * hash + (part2?.hashCode() ?: 0)
        hash = 31 * hash + (part3?.hashCode() ?: 0)
        hash = 31 * hash + (part4?.hashCode() ?: 0)
        hash = 31 * hash + (part5?.hashCode() ?: 0)
        hash = 31 * hash + (part6?.hashCode() ?: 0)
        val part7Hash: Int
        if (part7 == null) {
            val next = accessToggle + 69
            accessCounter = next % 128
            part7Hash = 0
        } else {
            part7Hash = part7.hashCode()
        }
        hash = 31 * hash + part7Hash
        val part8Value = part8
        val part8Hash: Int
        if (part8Value != null) {
            part8Hash = part8Value.hashCode()
        } else {
            // A null part8 counts as 1 when accessToggle + 75 is odd and as 0 when it is even. For
            // example, accessToggle = 0 gives 75, which is odd, so the contribution is 1.
            val next = accessToggle + 75
            accessCounter = next % 128
            part8Hash = if (next % 2 != 0) 1 else 0
        }
        hash = 31 * hash + part8Hash
        val part9Value = part9
        val part9Hash: Int
        if (part9Value == null) {
            val next = accessToggle + 41
            accessCounter = next % 128
            part9Hash = 0
        } else {
            part9Hash = part9Value.hashCode()
        }
        hash = 31 * hash + part9Hash
        hash = 31 * hash + (part10?.hashCode() ?: 0)
        val part11Value = part11
        // A null part11 counts as 0 only when accessCounter + 71 is odd and otherwise keeps the
        // starting value 1. For example, accessCounter = 1 gives 72, which is even, so the
        // contribution is 1.
        var part11Hash = 1
        if (part11Value != null) {
            part11Hash = part11Value.hashCode()
        } else {
            val next = accessCounter + 71
            accessToggle = next % 128
            if (next % 2 != 0) {
                part11Hash = 0
            }
        }
        return 31 * hash + part11Hash
    }

    /**
     * Throws NullPointerException when accessToggle + 55 is odd. Otherwise the identity check
     * returns whether the updated counter plus 91 is odd, and other objects are compared field by
     * field in declaration order, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        val step = accessToggle + 55
        var counter = step % 128
        accessCounter = counter
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (this === other) {
            counter += 91
            accessToggle = counter % 128
            return counter % 2 != 0
        }
        if (other !is CaptureRecord) return false

        if (part1 != other.part1) return false
        if (part2 != other.part2) return false
        if (part3 != other.part3) return false
        // A difference in part4 or part5 returns the parity of the counter step instead of false.
        // For example, accessToggle = 0 gives 21, which is odd, so the method returns true.
        if (part4 != other.part4) {
            val next = accessToggle + 21
            accessCounter = next % 128
            return next % 2 != 0
        }
        if (part5 != other.part5) {
            val next = accessToggle + 91
            accessCounter = next % 128
            return next % 2 != 0
        }
        if (part6 != other.part6) return false
        // A difference in part7 or part11 returns false and also updates accessToggle from
        // accessCounter.
        if (part7 != other.part7) {
            val next = accessCounter + 37
            accessToggle = next % 128
            return false
        }
        if (part8 != other.part8) return false
        if (part9 != other.part9) return false
        if (part10 != other.part10) return false
        if (part11 != other.part11) {
            val next = accessCounter + 9
            accessToggle = next % 128
            return false
        }

        return true
    }
}
