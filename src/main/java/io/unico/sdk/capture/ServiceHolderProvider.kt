/*
 * Supplies a ServiceHolder through a zero-argument function object. invoke delegates to
 * createHolder, which asks ServiceLocator for a registered ServiceApi and wraps it in a
 * ServiceWrapper. When nothing is registered, createHolder builds a message from decoded text plus
 * the ServiceApi class name and throws SdkException. The companion holds all shared state: a byte
 * table and a key array, both set up in its init block before the singleton is created, plus
 * counters whose parity chooses between branches. _decrypt_ turns an int array into text with a
 * 16-round Feistel loop whose helper methods are found by reflection, named via getStringSeq, and
 * cached in ReflectionCache.methodCache.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import names.ClassNameWriter
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Extends Lambda with arity 0 and implements Function0, so the singleton instance can be passed
 * wherever a () -> Any? is expected.
 */
internal class ServiceHolderProvider : Lambda<Any?>(0), Function0<Any?> {

    fun createHolder(): ServiceHolder {
        // The lookup key is the KClass of ServiceApi. A non-null result is assumed to be a
        // ServiceApi, so the cast below throws ClassCastException if anything else is registered
        // under that key.
        val found = ServiceLocator.lookup(Reflection.getOrCreateKotlinClass(ServiceApi::class.java))
        if (found != null) {
            val api = found as ServiceApi
            return ServiceWrapper(api)
        }
        val apiClass = ServiceApi::class.java
        val builder = StringBuilder()
        // The class name goes into builder so it can be appended after the decoded prefix in the
        // error message.
        ClassNameWriter.appendName(apiClass, builder)
        val keyIn = intArrayOf()
        val length = 27 - ExpandableListView.getPackedPositionChild(0L)
        // Single-slot array used as an out parameter: _decrypt_ stores its String result in
        // holder[0].
        val holder = arrayOfNulls<Any>(1)
        _decrypt_(keyIn, length, holder)
        val message = StringUtils.concat(holder[0] as String, builder)
        // Reached only when the locator returns null for ServiceApi.
        throw SdkException(message)
    }

    override fun invoke(): Any? {
        // Trace: init leaves seqCounter at 25, so seed is 72, hintCounter becomes 72, and the even
        // branch returns the holder. seqCounter then becomes (72 + 117) % 128 = 61. Each such call
        // adds 36 modulo 128 to seqCounter, which keeps it odd, so from that start seed stays even
        // and the first branch is taken.
        val seed = seqCounter + 47
        hintCounter = seed % 128
        if ((if (seed % 2 != 0) 0 else 1) == 1) {
            val holder = createHolder()
            val next = hintCounter + 117
            seqCounter = next % 128
            val parity = next % 2
            return holder
        }
        // An SdkException from createHolder propagates from here before the NullPointerException
        // is reached.
        createHolder()
        throw NullPointerException()
    }

    companion object {
        /**
         * Byte source read by getStringSeq and filled by _initSequence. When it is null,
         * getStringSeq seeds its running value differently.
         */
        private var stringTable: ByteArray? = null
        private var stringTableKey: Int = 0
        /**
         * Raw key words that _decrypt_ passes through reflective transforms to build its subkey
         * array.
         */
        private var keys: IntArray? = null
        /**
         * tokenA and tokenB feed each other inside _decrypt_. Each update stores a value modulo
         * 128, and that value's parity selects one of two branches.
         */
        private var tokenA: Int = 0
        private var tokenB: Int = 0
        /**
         * hintCounter and seqCounter play the same role for invoke.
         */
        private var hintCounter: Int = 0
        private var seqCounter: Int = 0

        @JvmField
        val instance: ServiceHolderProvider

        /**
         * Order matters: the table and keys are set before instance is created, and seqCounter is
         * recomputed afterwards, leaving it at 25 because hintCounter is 0.
         */
        init {
            _initSequence()
            tokenA = 0
            tokenB = 1
            hintCounter = 0
            seqCounter = 1
            _initKeys()
            instance = ServiceHolderProvider()
            val i = hintCounter + 25
            seqCounter = i % 128
            val parity = i % 2
        }

        @JvmStatic
        fun _initSequence() {
            stringTable = byteArrayOf()
            stringTableKey = 160
        }

        @JvmStatic
        fun _initKeys() {
            keys = intArrayOf()
        }

        // Builds a short string from the byte table; each char is a byte with a zero high byte.
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun getStringSeq(len1: Short, rounds: Int, len2: Byte, holder: Array<Any?>) {
            // All three values are linear in the arguments. With len1 = 0, rounds = 0 and len2 =
            // 1, as in most callers, p is 4 and inLen is 1. rounds must be 0 or less, or inLen
            // drops below 1 and the decoded array cannot hold the first byte.
            var p = 4 - len1 * 3
            val inLen = 1 - rounds * 2
            val bt = stringTable
            var sequenceLen = 118 - len2 * 3
            val decoded = ByteArray(inLen)
            var i = -1
            val last = inLen - 1
            // Without a table, the start position is folded into the running value and p moves one
            // step ahead.
            if (bt == null) {
                var next = p
                next++
                i = -1
                sequenceLen = p + sequenceLen
                p = next
            }
            // Each pass stores the running value as the next byte and then adds the next table
            // byte to it. With inLen 1, one byte is written and the method returns before bt is
            // read.
            while (true) {
                i++
                decoded[i] = sequenceLen.toByte()
                if (i == last) {
                    holder[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                val v = bt!![p]
                p++
                sequenceLen = v + sequenceLen
            }
        }

        // Block decryption of keyIn with the expanded key table; round functions are resolved reflectively.
        private fun _decrypt_(keyIn: IntArray, length: Int, holder: Array<Any?>) {
            // state carries the left and right halves and the block index, and it is passed to the
            // reflective round helpers.
            val state = CipherState()
            val block = CharArray(4)
            // Each input int yields two chars, so out holds twice keyIn.size chars; the finished
            // text is cut to length.
            val out = CharArray(keyIn.size * 2)
            var rawKeys = keys
            // First pass: each raw key goes through a static Int -> Int method found by
            // reflection. The resulting array is used only for its size, which sets count below.
            if (rawKeys != null) {
                val rawCount = rawKeys.size
                val tmp1 = IntArray(rawCount)
                var i = 0
                while (i < rawCount) {
                    val seed = tokenA + 13
                    tokenB = seed % 128
                    // Both branches resolve and cache the method under key 317792223 and differ
                    // only in how the lookup arguments are computed, so whichever branch runs
                    // first fills the cache for the other.
                    if (seed % 2 == 0) {
                        val key = rawKeys[i]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache[317792223]
                            if (cached == null) {
                                val clazz = ReflectionCache.lookupClass(
                                    TextUtils.getTrimmedLength("") + 52,
                                    2122 - TextUtils.indexOf("", '0', 0),
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameHolder = arrayOfNulls<Any>(1)
                                // getStringSeq writes the method name into nameHolder[0].
                                getStringSeq(b.toShort(), b1.toInt(), (b1 + 1).toByte(), nameHolder)
                                cached = clazz.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions from the target in
                            // InvocationTargetException. Rethrowing the cause surfaces the
                            // original error, and the other reflective calls below do the same.
                            throw e.cause ?: e
                        }
                        tmp1[i] = value
                        i *= 1
                    } else {
                        val key = rawKeys[i]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache[317792223]
                            if (cached == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val clazz = ReflectionCache.lookupClass(
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 51,
                                    2123 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameHolder = arrayOfNulls<Any>(1)
                                getStringSeq(b.toShort(), b1.toInt(), (b1 + 1).toByte(), nameHolder)
                                cached = clazz.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        tmp1[i] = value
                        i++
                    }
                }
                rawKeys = tmp1
            }
            val count = rawKeys!!.size
            val expanded = IntArray(count)
            var keysCopy = keys
            // Second pass repeats the transform on keys. These values, not the first pass's,
            // become the subkeys copied into expanded.
            if (keysCopy != null) {
                val copyCount = keysCopy.size
                val tmp2 = IntArray(copyCount)
                var i = 0
                while (i < copyCount) {
                    val seed = tokenB + 79
                    // tokenA changes on every iteration here, so consecutive entries can take
                    // different branches.
                    tokenA = seed % 128
                    if (seed % 2 != 0) {
                        val key = keysCopy[i]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache[317792223]
                            if (cached == null) {
                                val clazz = ReflectionCache.lookupClass(
                                    52 - View.MeasureSpec.getMode(0),
                                    2123 - (android.os.Process.myTid() shr 22),
                                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameHolder = arrayOfNulls<Any>(1)
                                getStringSeq(b.toShort(), b1.toInt(), (b1 + 1).toByte(), nameHolder)
                                cached = clazz.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        tmp2[i] = value
                    } else {
                        val key = keysCopy[i]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache[317792223]
                            if (cached == null) {
                                val clazz = ReflectionCache.lookupClass(
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 52,
                                    2123 - (android.os.Process.myPid() shr 22),
                                    Color.red(0).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameHolder = arrayOfNulls<Any>(1)
                                getStringSeq(b.toShort(), b1.toInt(), (b1 + 1).toByte(), nameHolder)
                                cached = clazz.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        tmp2[i] = value
                    }
                    i++
                }
                keysCopy = tmp2
            }
            // Copies count entries. The block loop reads expanded[0] through expanded[17], so
            // whenever keyIn is not empty, keys needs at least 18 entries.
            System.arraycopy(keysCopy, 0, expanded, 0, count)

            // state.index counts the ints of keyIn already consumed. This method only resets it,
            // so the loop advances only through the helper called at the end of each block.
            state.index = 0
            while (true) {
                var pos = state.index
                // Done: the accumulated chars are cut to length and handed back through holder.
                if (pos >= keyIn.size) {
                    val result = String(out, 0, length)
                    val endSeed = tokenA + 63
                    tokenB = endSeed % 128
                    val endParity = endSeed % 2
                    holder[0] = result
                    return
                }
                val seed = tokenA + 45
                tokenB = seed % 128
                val parity = seed % 2
                // Two input ints form one 64-bit block split into four 16-bit chars. For example,
                // keyIn[pos] = 0x12345678 gives block[0] = 0x1234 and block[1] = 0x5678, and
                // keyIn[pos + 1] fills block[2] and block[3] the same way. keyIn[pos + 1] must
                // exist.
                block[0] = (keyIn[pos] shr 16).toChar()
                block[1] = keyIn[pos].toChar()
                block[2] = (keyIn[pos + 1] shr 16).toChar()
                pos++
                block[3] = keyIn[pos].toChar()
                // The chars are rejoined into 32-bit halves: left from block 0 and 1, right from
                // block 2 and 3.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // swapKeyOrder is applied to expanded once before this block's rounds and once
                // after them.
                CipherState.swapKeyOrder(expanded)
                // Each round xors the left half with that round's subkey, feeds it through
                // roundValue and the reflective round function, and then shifts halves so the old
                // right becomes left and the mixed value becomes right.
                for (round in 0 until 16) {
                    state.left = state.left xor expanded[round]
                    val input = CipherState.roundValue(state.left)
                    val mixed = try {
                        // The round function is a static method with parameters (Any, Int, Any,
                        // Any). state fills the three object slots, the round input fills the Int
                        // slot, and the method is cached under 2090314269.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = input
                        args[0] = state
                        val methodCache = ReflectionCache.methodCache
                        var cached = methodCache[2090314269]
                        if (cached == null) {
                            val first = Color.alpha(0) + 46
                            val second = TextUtils.lastIndexOf("", '0', 0) + 1940
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val clazz = ReflectionCache.lookupClass(
                                first,
                                second,
                                ((if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 61819).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val nameHolder = arrayOfNulls<Any>(1)
                            getStringSeq(b.toShort(), b1.toInt(), b1, nameHolder)
                            cached = clazz.getMethod(
                                nameHolder[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache[2090314269] = cached
                        }
                        (cached as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = mixed
                }
                // Undoes the last round's swap, then applies the final two subkeys: the right half
                // is xored with expanded[16] and the left half with expanded[17].
                val previousLeft = state.left
                state.left = state.right
                val newLeft = state.left
                state.right = previousLeft
                val finalRight = previousLeft xor expanded[16]
                state.right = finalRight
                val finalLeft = newLeft xor expanded[17]
                state.left = finalLeft
                // ushr makes the shift logical, so the high char is exactly the top 16 bits even
                // for negative halves.
                block[0] = (finalLeft ushr 16).toChar()
                block[1] = finalLeft.toChar()
                block[2] = (finalRight ushr 16).toChar()
                block[3] = finalRight.toChar()
                CipherState.swapKeyOrder(expanded)
                // Output chars start at twice state.index, matching the two chars each input int
                // contributes.
                val outPos = state.index
                out[outPos * 2] = block[0]
                out[outPos * 2 + 1] = block[1]
                out[outPos * 2 + 2] = block[2]
                out[outPos * 2 + 3] = block[3]
                // After each block, a static (Any, Any) method receives state in both slots. It is
                // the only step here that can move state.index forward.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val methodCache = ReflectionCache.methodCache
                    var cached = methodCache[-354853043]
                    if (cached == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val first = 62 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val second = 3288 - TextUtils.lastIndexOf("", '0', 0)
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        cached = (ReflectionCache.lookupClass(
                            first,
                            second,
                            (43520 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[-354853043] = cached
                    }
                    (cached as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }
}
