/*
 * Fetches a CaptureResponse from a remote endpoint. fetch gets a token from the TokenProvider and
 * starts a RequestBuilder at the ApiConfig base URL. It then adds a decoded path, a header that
 * maps a decoded name to the token, and a body listing the key of every CaptureFeature. The
 * companion object decodes primaryKey and secondaryKey once in its initializer. Both decoders keep
 * their tables, seeds and counters in mutable static state shared by all instances, and they find
 * their per-character transforms by reflection through ReflectionCache.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * fetch reaches each constructor parameter only through the companion accessors pictureOf,
 * configOf and requestBuilderOf.
 */
class RemoteCaptureDataSource(
    private val notifier: RequestBuilder,
    private val insets: ApiConfig,
    private val picture: TokenProvider
) : BaseRemoteDataSource(), CaptureDataSource {

    /**
     * value is the only input, and it goes only to fetchToken; the request is built and executed
     * inside the block passed to safeCall, whose result is returned.
     */
    override suspend fun fetch(
        value: String
    ): RequestResult<CaptureResponse>? {
        val result = safeCall {
            // The fetched token is passed through
            // UnicoCheckLoaderloadSdkInjections11.extractValue, and that result becomes the header
            // value.
            val token =
                UnicoCheckLoaderloadSdkInjections11.extractValue(pictureOf(this@RemoteCaptureDataSource).fetchToken(value))

            // The builder chain runs in a fixed order: baseUrl, path, headers, body, then execute
            // last.
            val requestBuilder = requestBuilderOf(this@RemoteCaptureDataSource).baseUrl(
                configOf(this@RemoteCaptureDataSource).baseUrl()
            )
            // decode writes its result into this one-slot array instead of returning it, so the
            // slot is cast to String and interned right after.
            val pathOut = arrayOfNulls<Any>(1)
            FetchStrings.decode("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1, pathOut)
            val pathBuilder = requestBuilder.path((pathOut[0] as String).intern())
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The global action key timeout is reduced to its sign, which becomes the decode
            // variant: a positive timeout gives 1, zero gives 0 and a negative one gives -1.
            val timeoutSign = if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1
            val headerOut = arrayOfNulls<Any>(1)
            FetchStrings.decode("", timeoutSign, headerOut)
            val headerName = (headerOut[0] as String).intern()
            // The headers map holds a single entry, from the decoded name to the token.
            val headerBuilder = pathBuilder.headers(
                mapOf(
                    headerName
                            to token
                )
            )
            // values() returns the constants in declaration order, so keys lists each feature's
            // key() in that order; the list is presized to the constant count.
            val features = CaptureFeature.values()
            val keys = ArrayList<String>(features.size)
            val loopStep = FetchStrings.flowCounterA + 99
            FetchStrings.flowCounterB = loopStep % 128
            for (feature in features) {
                keys.add(feature.key())
            }
            // execute receives CaptureResponse::class.java as the expected type, and its return
            // value becomes the block's result.
            val response = headerBuilder.body(
                FeatureListBody(keys)
            ).execute(CaptureResponse::class.java)

            val exitStep = FetchStrings.flowCounterA + 71
            FetchStrings.flowCounterB = exitStep % 128
            if (exitStep % 2 == 0) {
                throw NullPointerException()
            }
            response
        }
        val step = flowCounterA + 111
        flowCounterB = step % 128
        if (step % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 86 / 0
        }
        return result
    }

    /**
     * Decoder state for the strings used while building the request.
     */
    private object FetchStrings {
        /**
         * This decoder state lives in a singleton object, so every RemoteCaptureDataSource
         * instance shares it with decode and decodeName.
         */
        var decodeTable: ByteArray? = null
        var decodeSeed: Int = 0
        /**
         * Each counter is always reassigned as a sum modulo 128, so from non-negative starts it
         * stays within 0 to 127.
         */
        var decodeCounterA: Int = 0
        var decodeCounterB: Int = 0
        var flowCounterA: Int = 0
        var flowCounterB: Int = 0
        var keySeed: Long = 0L

        /**
         * initTable has to set decodeTable and decodeSeed before any decode call reaches
         * decodeName.
         */
        init {
            initTable()
            decodeCounterA = 0
            decodeCounterB = 1
            flowCounterA = 0
            flowCounterB = 1
            // keySeed is used in two places: masked by an XOR, it becomes the key passed to
            // CipherState.prepare, and unmasked, it is the third argument of every per-character
            // transform.
            keySeed = -7160353444163075296L
        }

        fun initTable() {
            decodeTable = byteArrayOf()
            decodeSeed = 96
        }

        /**
         * Decodes [encoded] with a key stream and reflective per-character transforms; the result goes to out[0].
         */
        fun decode(encoded: String, variant: Int, out: Array<Any?>) {
            val entryStep = decodeCounterB + 19
            decodeCounterA = entryStep % 128
            if (entryStep % 2 != 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val source = encoded.toCharArray()
            val state = CipherState()
            // prepare turns the masked key, the source characters and the variant into the working
            // array; the loop below treats the array's first four characters as a repeating key
            // for the rest.
            val chars = CipherState.prepare(keySeed xor 0xc6df1a4dd63d7407UL.toLong(), source, variant)
            // Decoding starts at index 4 because positions 0 to 3 are never rewritten and are
            // dropped from the output.
            state.index = 4
            val startStep = decodeCounterB + 45
            decodeCounterA = startStep % 128
            while (state.index < chars.size) {
                val position = state.index
                state.offset = position - 4
                // Each payload character is XORed with one of the four leading characters, chosen
                // by position modulo 4. For example, position 6 pairs with chars[2] and gets
                // offset 2.
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = keySeed
                val cache = ReflectionCache.cache
                val decoded = try {
                    // The transform Method is looked up only on a cache miss: the class is loaded,
                    // its name is built by decodeName, and getMethod asks for three long
                    // parameters, with the result stored under the same key that is checked first.
                    var method = cache[-1754741379]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Drawable.resolveOpacity(0, 0) + 44,
                            View.resolveSizeAndState(0, 0, 0) + 720,
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        val first = (decodeTable!![3] - 1).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), second, name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        cache.put(-1754741379, method)
                    }
                    (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the invoked method in
                    // InvocationTargetException, so its cause is rethrown to surface the original
                    // exception; failures without a cause, such as a missing method, are rethrown
                    // unchanged.
                    throw e.cause ?: e
                }
                chars[position] = decoded
                try {
                    // This cached method receives the same CipherState twice. Nothing else in the
                    // loop advances state.index, so the loop ends only if this call moves it
                    // forward.
                    var method = cache[1104599672]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Color.blue(0) + 28,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2277,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), first.toInt(), first, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(1104599672, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result leaves out the four leading key characters, so an array of n characters
            // yields a string of length n - 4.
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Builds a method name from [decodeTable] as running byte sums; the result goes to out[0].
         */
        fun decodeName(first: Int, second: Int, third: Byte, out: Array<Any?>) {
            val table = decodeTable
            // The first byte is the starting value, and each later byte adds the next table entry
            // to a running sum. The size is second * 3 + 1, so second = 0 gives exactly one byte,
            // and the method returns before it reads the table.
            var value = 106 - first * 4
            var index = 4 - third * 3
            val size = second * 3 + 1
            val bytes = ByteArray(size)
            var position = 0
            // When the table is null, the starting index is added to value, and the index moves
            // past it before the first byte is written.
            if (table == null) {
                val previous = index
                index++
                value += previous
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == size) {
                    // The java.lang.String(byte[], int) constructor uses the int as every char's
                    // high byte, so with 0 each byte maps to one char.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // The !! assertion needs a non-null table whenever more than one byte is produced.
                val next = table!![index]
                index++
                value += next
            }
        }
    }

    /**
     * The companion holds a second, separate decoder with its own table, seed and integer charKey,
     * plus the accessors that fetch uses to reach the constructor parameters.
     */
    companion object {
        private var decodeTable: ByteArray? = null
        private var decodeSeed: Int = 0
        private var charKey: Int = 0
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 0
        private var flowCounterA: Int = 0
        private var flowCounterB: Int = 0

        /**
         * Both keys are assigned only by the initializer below, from decodeString output interned
         * into the string pool.
         */
        lateinit var primaryKey: String
        lateinit var secondaryKey: String

        /**
         * initTable and initKey must run before decodeString, because decodeString reads charKey
         * and its decodeName reads decodeTable.
         */
        init {
            decodeSeed = 0
            initTable()
            decodeCounterA = 0
            decodeCounterB = 1
            flowCounterA = 0
            flowCounterB = 1
            initKey()
            val primaryOut = arrayOfNulls<Any>(1)
            // The arguments are shift, reverse, encoded, offset and length, in that order. Primary
            // decoding asks for reversal. Secondary decoding never reverses and rotates only when
            // its pid-derived shift is positive.
            decodeString(
                ((Process.getThreadPriority(0) + 20) shr 6) + 2,
                true,
                "",
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 259,
                5 - ((Process.getThreadPriority(0) + 20) shr 6),
                primaryOut
            )
            primaryKey = (primaryOut[0] as String).intern()
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val length = PointF.length(0.0f, 0.0f)
            val secondaryOut = arrayOfNulls<Any>(1)
            decodeString(
                3 - (Process.myPid() shr 22),
                false,
                "",
                (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 261,
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 5,
                secondaryOut
            )
            secondaryKey = (secondaryOut[0] as String).intern()
            val step = flowCounterB + 11
            flowCounterA = step % 128
            if (step % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 53 / 0
            }
        }

        @JvmStatic
        fun initTable() {
            decodeTable = byteArrayOf()
            decodeSeed = 163
        }

        @JvmStatic
        fun initKey() {
            charKey = -1870008677
        }

        /**
         * Returns the instance's TokenProvider, which fetch uses to get the request token.
         */
        @JvmStatic
        fun pictureOf(source: RemoteCaptureDataSource): TokenProvider {
            val step = flowCounterA + 27
            flowCounterB = step % 128
            val picture = source.picture
            if (step % 2 != 0) {
                return picture
            }
            throw NullPointerException()
        }

        /**
         * Returns the instance's ApiConfig, the source of the base URL in fetch.
         */
        @JvmStatic
        fun configOf(source: RemoteCaptureDataSource): ApiConfig {
            val step = flowCounterB + 73
            flowCounterA = step % 128
            val insets = source.insets
            if (step % 2 == 0) {
                return insets
            }
            throw NullPointerException()
        }

        /**
         * Unlike the other two accessors, this one has no branch and always returns the
         * RequestBuilder, after advancing flowCounterA twice from the same starting counter.
         */
        @JvmStatic
        fun requestBuilderOf(source: RemoteCaptureDataSource): RequestBuilder {
            val counter = flowCounterB
            val first = counter + 109
            flowCounterA = first % 128
            val notifier = source.notifier
            val second = counter + 95
            flowCounterA = second % 128
            return notifier
        }

        /**
         * Decodes [encoded] by offsetting, reflectively transforming, rotating and optionally reversing its
         * characters; the result goes to out[0].
         */
        private fun decodeString(
            shift: Int,
            reverse: Boolean,
            encoded: String,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            val entryStep = decodeCounterB + 59
            decodeCounterA = entryStep % 128
            if (entryStep % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 73 / 0
            }
            // The loop indexes source by position up to length, so encoded must have at least
            // length characters; the output array is sized by length, not by encoded.
            val source = encoded.toCharArray()
            val state = CipherState()
            var chars = CharArray(length)
            state.index = 0
            val startStep = decodeCounterB + 113
            decodeCounterA = startStep % 128
            while (state.index < length) {
                val loopStep = decodeCounterA + 91
                decodeCounterB = loopStep % 128
                val position = state.index
                state.current = source[position]
                // Each character is first shifted by offset, so code 65 with offset 3 becomes 68.
                // The transform invoked below then replaces it, taking that code and charKey as
                // its two int arguments.
                chars[position] = (offset + state.current.code).toChar()
                val current = chars[position]
                val key = charKey
                val cache = ReflectionCache.cache
                val decoded = try {
                    var method = cache[-636811389]
                    // On a cache miss, the class is loaded, the name comes from decodeName, and a
                    // method with two int parameters is stored under the key that was checked.
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            26 - TextUtils.lastIndexOf("", '0'),
                            -16774638 - Color.rgb(0, 0, 0),
                            (MotionEvent.axisFromString("") + 1).toChar()
                        ) as Class<*>
                        val first = (decodeSeed and 5).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second.toInt(), second.toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(-636811389, method)
                    }
                    (method as Method).invoke(null, current.code, key) as Char
                } catch (e: Throwable) {
                    // As in FetchStrings.decode, the cause of an invocation failure is rethrown so
                    // callers see the exception raised inside the transform.
                    throw e.cause ?: e
                }
                chars[position] = decoded
                // This call, which takes the state twice, is the only step in the loop that can
                // move state.index on, so the loop's end depends on it.
                try {
                    var method = cache[698798718]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            43 - Process.getGidForName(""),
                            TextUtils.lastIndexOf("", '0') + 1272,
                            View.MeasureSpec.getSize(0).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, first.toInt(), first.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(698798718, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A positive shift rotates the array left through a copy, moving the first shift
            // characters to the end. For example, with length 5 and shift 2, abcde becomes cdeab.
            // A shift larger than length makes arraycopy throw.
            if (shift > 0) {
                val shiftStep = decodeCounterB + 31
                decodeCounterA = shiftStep % 128
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal fills a new array from the far end, so abcde becomes edcba. It uses the
            // same cache key as the per-character step, so a method resolved there is reused here,
            // and state.index again advances only through that call.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = chars[length - position - 1]
                    try {
                        val cache = ReflectionCache.cache
                        var method = cache[698798718]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Process.getGidForName("") + 45,
                                TextUtils.getTrimmedLength("") + 1271,
                                Color.alpha(0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, first.toInt(), first.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(698798718, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            // The rotated and possibly reversed array becomes the result string.
            out[0] = String(chars)
        }

        /**
         * Builds a method name from [decodeTable] as running byte sums; the result goes to out[0].
         */
        private fun decodeName(seed: Byte, start: Int, count: Int, out: Array<Any?>) {
            val table = decodeTable
            // Here the index goes up before every byte. The size is 1 - count * 3, so count 0
            // yields one byte and returns before the table is read, while any positive count gives
            // a negative size, and ByteArray rejects that.
            var index = 3 - start * 2
            var value = 108 - seed
            val size = 1 - count * 3
            val bytes = ByteArray(size)
            var position = 0
            // A null table adds size to the starting value instead of reading entries.
            if (table == null) {
                value += size
            }
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each later byte is the running sum of the previous value and the table entry at
                // the already advanced index, cut down to a byte when stored.
                value = table!![index] + value
                position = next
            }
        }
    }
}
