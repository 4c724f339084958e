/*
 * Sends a selfie request through a RequestBuilder client and turns the outcome into a
 * RequestResult. send first resolves three request keys through the ValueStore. It then builds the
 * request path and four form-field names at call time with the companion's decoders, and sets
 * target, path and fields on the client before executing. The companion's init block calls initKey
 * and initStatics before any decoding, so the tables and masks the decoders read are set first; it
 * then fills the deprecated string properties the same way. decodeChars and decodeWithKey reach
 * helper methods by reflection through ReflectionCache, resolving each one once and storing it
 * under a fixed integer key, and decodeBytes builds the names of those methods.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Implements SelfieSource; client and valueStore are read-only constructor properties, and
 * valueStore is queried only through the two resolve helpers.
 */
class SelfieRemoteSource(
    private val client: RequestBuilder,
    private val valueStore: ValueStore,
) : SelfieSource {

    /**
     * Tags the string as ValueSource.LOOKUP and asks valueStore for it. A null result is thrown as
     * RequestError.MissingLookup, which send's catch reports as RequestFailed.
     */
    private fun resolveLookup(
        string: String,
    ): String {
        return valueStore.find(makeInjections(string, ValueSource.LOOKUP)) ?: throw RequestError.MissingLookup
    }

    /**
     * Same lookup as resolveLookup but tagged ValueSource.VALUE, throwing
     * RequestError.MissingValue when valueStore finds nothing.
     */
    private fun resolveValue(
        string: String,
    ): String {
        return valueStore.find(makeInjections(string, ValueSource.VALUE)) ?: throw RequestError.MissingValue
    }

    /**
     * Works in two phases: building and executing the request, then checking the response. Any
     * Exception in the first phase, including a missing lookup or value, a decode error or a
     * client error, returns RequestFailed before a response is inspected.
     */
    override suspend fun send(
        request: SelfieRequest,
    ): RequestResult<SelfieResponse> {
        // Typed Any? so that the type check against SelfieResponse happens in the second phase,
        // where a mismatch gets its own error.
        val response: Any? = try {
            // Target, value and lookup keys are resolved before anything is decoded or sent, so
            // the first one missing aborts the whole request.
            val s = resolveValue(request.targetKey())
            val s3 = resolveValue(request.valueKey())
            val s4 = resolveLookup(request.lookupKey())
            val targeted = client.target(s)

            // Each decodeChars call takes a key char, an offset into charTable and a length, and
            // writes its string into a one-element array because the decoder returns nothing.
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val pathOut = arrayOfNulls<Any>(1)
            decodeChars(
                KeyEvent.keyCodeFromString("").toChar(),
                TextUtils.indexOf("", '0') + 1,
                complexToFraction.compareTo(0.0f) + 48,
                pathOut,
            )
            // decodeChars always sets out[0] when it returns normally, so the cast succeeds
            // whenever no exception was thrown.
            val withPath = targeted.path((pathOut[0] as String).intern())

            val elapsedRealtime = SystemClock.elapsedRealtime()
            val fixedKeyOut = arrayOfNulls<Any>(1)
            decodeChars(
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 9435).toChar(),
                49 - elapsedRealtime.compareTo(0L),
                12 - TextUtils.getOffsetBefore("", 0),
                fixedKeyOut,
            )
            val fixedKey = (fixedKeyOut[0] as String).intern()

            val minVolume = AudioTrack.getMinVolume()
            val fixedValueOut = arrayOfNulls<Any>(1)
            decodeChars(
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                60 - minVolume.compareTo(0.0f),
                android.os.Process.getGidForName("") + 17,
                fixedValueOut,
            )
            val fixedValue = (fixedValueOut[0] as String).intern()

            val valueKeyOut = arrayOfNulls<Any>(1)
            // decodeWithKey takes a shift, the data, key and seed texts, and a mask char, and
            // writes its result into valueKeyOut the same way.
            decodeWithKey(
                AndroidCharacter.getMirror('0').code - 48,
                "",
                "",
                "",
                (13563 - Color.argb(0, 0, 0, 0)).toChar(),
                valueKeyOut,
            )
            val valueKey = (valueKeyOut[0] as String).intern()

            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val lookupKeyOut = arrayOfNulls<Any>(1)
            decodeChars(
                (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 77,
                (ViewConfiguration.getTapTimeout() shr 16) + 13,
                lookupKeyOut,
            )
            val lookupKey = (lookupKeyOut[0] as String).intern()

            val rawKeyOut = arrayOfNulls<Any>(1)
            decodeWithKey(
                Color.blue(0),
                "",
                "",
                "",
                (-1 - MotionEvent.axisFromString("")).toChar(),
                rawKeyOut,
            )
            val rawKey = (rawKeyOut[0] as String).intern()

            // If two decoded field names were equal, mapOf would keep only the later pair, so four
            // distinct names are needed for all four fields to be sent.
            val fields = mapOf(
                Pair(fixedKey, fixedValue),
                Pair(valueKey, s3),
                Pair(lookupKey, s4),
                Pair(rawKey, request.rawValue()),
            )
            // execute is given SelfieResponse's class and may return null, which the second phase
            // reports as EmptyResponse.
            withPath.fields(fields).execute(SelfieResponse::class.java)
        } catch (e: Exception) {
            return RequestResult.Failure(RequestError.RequestFailed)
        }

        try {
            if (response != null) {
                // A response of another type is reported separately from a missing one.
                return try {
                    RequestResult.Success(response as SelfieResponse)
                } catch (e: Exception) {
                    RequestResult.Failure(RequestError.InvalidResponse)
                }
            }
            // Reached only when execute returned null.
            return RequestResult.Failure(RequestError.EmptyResponse)
        } catch (e: Exception) {
            // Covers anything thrown while building the Success or Failure results.
            return RequestResult.Failure(RequestError.RequestFailed)
        }
    }

    companion object {
        // Mask shared by the numeric keys of decodeWithKey.
        private const val XOR_MASK = -0x4caf86ae08760ea7L

        /**
         * Stays null until initKey runs; decodeBytes has a branch for a null table.
         */
        private var byteTable: ByteArray? = null
        private var byteSeed = 0
        /**
         * Reading this before initStatics throws UninitializedPropertyAccessException, so every
         * decodeChars call depends on the init order below.
         */
        private lateinit var charTable: CharArray
        private var charSeed = 0L
        private var charMask = '\u0000'
        private var intMask = 0
        /**
         * charMask, intMask and longMask are each XORed with XOR_MASK inside decodeWithKey rather
         * than used directly.
         */
        private var longMask = 0L

        /**
         * These six properties are written once in init. send decodes its own local copies and
         * does not read them.
         */
        @Deprecated("")
        lateinit var requestPath: String

        @Deprecated("")
        lateinit var rawFieldKey: String

        @Deprecated("")
        lateinit var lookupFieldKey: String

        @Deprecated("")
        lateinit var valueFieldKey: String

        @Deprecated("")
        lateinit var fixedFieldValue: String

        @Deprecated("")
        lateinit var fixedFieldKey: String

        /**
         * initKey and initStatics must come first because decodeChars reads charTable and the
         * helper-name lookup through decodeBytes reads byteTable.
         */
        init {
            initKey()
            initStatics()

            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val pathOut = arrayOfNulls<Any>(1)
            decodeChars(
                TextUtils.indexOf("", "", 0).toChar(),
                1 - elapsedRealtimeNanos.compareTo(0L),
                48 - TextUtils.indexOf("", "", 0),
                pathOut,
            )
            requestPath = (pathOut[0] as String).intern()

            val rawKeyOut = arrayOfNulls<Any>(1)
            decodeWithKey(
                KeyEvent.keyCodeFromString(""),
                "",
                "",
                "",
                View.combineMeasuredStates(0, 0).toChar(),
                rawKeyOut,
            )
            rawFieldKey = (rawKeyOut[0] as String).intern()

            val lookupKeyOut = arrayOfNulls<Any>(1)
            decodeChars(
                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                75 - TextUtils.lastIndexOf("", '0', 0),
                TextUtils.getTrimmedLength("") + 13,
                lookupKeyOut,
            )
            lookupFieldKey = (lookupKeyOut[0] as String).intern()

            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
            val valueKeyOut = arrayOfNulls<Any>(1)
            decodeWithKey(
                complexToFraction.compareTo(0.0f),
                "",
                "",
                "",
                (13564 - elapsedRealtimeNanos1.compareTo(0L)).toChar(),
                valueKeyOut,
            )
            valueFieldKey = (valueKeyOut[0] as String).intern()

            val minVolume = AudioTrack.getMinVolume()
            val fixedValueOut = arrayOfNulls<Any>(1)
            decodeChars(
                (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                60 - KeyEvent.getDeadChar(0, 0),
                16 - minVolume.compareTo(0.0f),
                fixedValueOut,
            )
            fixedFieldValue = (fixedValueOut[0] as String).intern()

            val uptimeMillis = SystemClock.uptimeMillis()
            val fixedKeyOut = arrayOfNulls<Any>(1)
            decodeChars(
                (9435 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                49 - uptimeMillis.compareTo(0L),
                12 - Color.red(0),
                fixedKeyOut,
            )
            fixedFieldKey = (fixedKeyOut[0] as String).intern()
        }

        @JvmStatic
        fun initStatics() {
            // Sets the values the decoders read; calling this again resets them to the same
            // constants.
            charTable = charArrayOf()
            charSeed = 3770708417510260471L
            charMask = '\uf159'
            intMask = -141954727
            longMask = 1314733800789479831L
        }

        @JvmStatic
        fun initKey() {
            // byteSeed is read only in decodeWithKey, masked with 0x7c. For 146 (0x92) that gives
            // 0x10, or 16.
            byteTable = byteArrayOf()
            byteSeed = 146
        }

        /**
         * Wraps the string and its source kind into the ValueQuery that valueStore.find expects.
         */
        private fun makeInjections(string: String, source: ValueSource): ValueQuery {
            return ValueQuery(string, source)
        }

        // Decodes a string from charTable through reflectively loaded helper methods.
        private fun decodeChars(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // state is shared with the reflective helpers. Neither loop increments state.index
            // itself, so each loop ends only because the advance helper, called with state, moves
            // the index forward.
            val state = CipherState()
            // Holds one Long per output character; the conversion to characters happens in the
            // second loop.
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                // Reads charTable at offset + index, so offset + length must not exceed the table
                // size.
                val encoded = charTable[offset + index]
                try {
                    val cache = ReflectionCache.methods
                    // The method is looked up by a fixed integer key. On the first miss it loads
                    // the class, builds the method name with decodeBytes, resolves it and caches
                    // it, and later calls reuse the cached Method.
                    var mix = cache[1526814333]
                    if (mix == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val type = ReflectionCache.loadClass(
                            51 - KeyEvent.getDeadChar(0, 0),
                            867 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (30725 - degrees.compareTo(0.0)).toChar(),
                        ) as Class<*>
                        // byteTable!! throws a NullPointerException if initKey has not run; the
                        // table's size, as a byte, seeds the name decoding.
                        val tableSize = byteTable!!.size.toByte()
                        val nameSeed = (tableSize - 4).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(tableSize.toInt(), nameSeed, nameSeed.toInt(), nameOut)
                        mix = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = mix
                    }
                    // Invoked statically (null receiver) with the encoded char's code, returning a
                    // Long.
                    val mixed = (mix as Method).invoke(null, encoded.code) as Long

                    var combine = cache[790308448]
                    if (combine == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 47,
                            Drawable.resolveOpacity(0, 0) + 645,
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, nameOut)
                        val longType = Long::class.javaPrimitiveType
                        combine = type.getMethod(
                            nameOut[0] as String,
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[790308448] = combine
                    }
                    // combine folds the mixed value together with the position, charSeed and the
                    // key char's code into the value stored for this index.
                    values[index] = (combine as Method).invoke(
                        null,
                        mixed,
                        state.index.toLong(),
                        charSeed,
                        key.code,
                    ) as Long

                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        advance = (ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 55,
                            52 - ExpandableListView.getPackedPositionGroup(0L),
                            (packedPositionForChild.compareTo(0L) + 16898).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                    // cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
            }

            // The second pass truncates each Long to a char. For example, 0x10041 becomes Int
            // 65601, and toChar keeps the low 16 bits, giving 0x0041.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                chars[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methods
                    // Uses the same cache key as the advance helper in the first loop, so the
                    // Method resolved there is reused here.
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        advance = (ReflectionCache.loadClass(
                            55 - Gravity.getAbsoluteGravity(0, 0),
                            scrollFriction.compareTo(0.0f) + 51,
                            (KeyEvent.keyCodeFromString("") + 16897).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes only to out[0]; callers intern it.
            out[0] = String(chars)
        }

        // Decodes data with a key schedule built from keyText and seedText.
        private fun decodeWithKey(
            shift: Int,
            data: String,
            keyText: String,
            seedText: String,
            mask: Char,
            out: Array<Any?>,
        ) {
            // keyChars and seedChars are mutable copies that each step rewrites, so the output
            // depends on every earlier position.
            val seedSource = seedText.toCharArray()
            val keySource = keyText.toCharArray()
            val dataChars = data.toCharArray()
            val state = CipherState()
            val keyChars = keySource.copyOf()
            val seedChars = seedSource.copyOf()
            // Indexes keyChars[0] and seedChars[2], so keyText needs at least one character and
            // seedText at least three.
            keyChars[0] = (keyChars[0].code xor mask.code).toChar()
            // shift.toChar().code is shift's low 16 bits, added to the third seed character.
            seedChars[2] = (seedChars[2].code + shift.toChar().code).toChar()
            val result = CharArray(dataChars.size)
            state.position = 0
            // The loop advances only through the assignment to state.position at its end.
            while (state.position < dataChars.size) {
                val cache = ReflectionCache.methods
                val first: Int
                val second: Int
                try {
                    var firstMethod = cache[1701627852]
                    if (firstMethod == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.getOffsetBefore("", 0) + 27,
                            2012 - TextUtils.getTrimmedLength(""),
                            (Gravity.getAbsoluteGravity(0, 0) + 33769).toChar(),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(15, 0, 0, nameOut)
                        firstMethod = type.getMethod(nameOut[0] as String, Any::class.java)
                        cache[1701627852] = firstMethod
                    }
                    // first and second come from helpers that read state, and they are used as
                    // indices into seedChars and keyChars, so they must fall within those arrays.
                    first = (firstMethod as Method).invoke(null, state) as Int

                    var secondMethod = cache[1686150497]
                    if (secondMethod == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0') + 56,
                            android.os.Process.getGidForName("") + 1093,
                            pointLength.compareTo(0.0f).toChar(),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(19, 0, 0, nameOut)
                        secondMethod = type.getMethod(nameOut[0] as String, Any::class.java)
                        cache[1686150497] = secondMethod
                    }
                    second = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Cycles through the first four key characters; at position 5 it reads
                // keyChars[1]. Once data has four or more characters, keyText must have at least
                // four.
                val product = keyChars[state.position % 4].code * 32718
                val firstSeed = seedChars[first]
                try {
                    var stepMethod = cache[1798546916]
                    if (stepMethod == null) {
                        val type = ReflectionCache.loadClass(
                            28 - KeyEvent.normalizeMetaState(0),
                            2521 - MotionEvent.axisFromString(""),
                            (5642 - TextUtils.indexOf("", '0')).toChar(),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        // The method name is built from byteSeed masked with 0x7c, which is 16 for
                        // the seed set in initKey.
                        decodeBytes((byteSeed and 0x7c).toByte().toInt(), 0, 0, nameOut)
                        stepMethod = type.getMethod(
                            nameOut[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[1798546916] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, state, product, firstSeed.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val product2 = keyChars[second].code * 32718
                val secondSeed = seedChars[first]
                val mixedChar: Char
                try {
                    var mixMethod = cache[44862285]
                    if (mixMethod == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = ReflectionCache.loadClass(
                            zoomControlsTimeout.compareTo(0L) + 26,
                            AndroidCharacter.getMirror('0').code + 2392,
                            (android.os.Process.myTid() shr 22).toChar(),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(17, 0, 0, nameOut)
                        mixMethod = type.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[44862285] = mixMethod
                    }
                    mixedChar = (mixMethod as Method).invoke(null, product2, secondSeed.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing back into seedChars and keyChars makes later positions depend on this
                // step's results.
                seedChars[second] = mixedChar
                keyChars[second] = state.value
                val position = state.position
                // Combines the evolving key character, the data character and longMask unmasked by
                // XOR_MASK.
                val mixed = keyChars[second].code.toLong() xor dataChars[position].code.toLong() xor
                    (longMask xor XOR_MASK)
                // XOR is associative, so after truncation the output char is the data char XORed
                // with keyChars[second] and the low bits of the unmasked intMask, longMask and
                // charMask terms.
                result[position] = ((intMask.toLong() xor XOR_MASK).toInt().toLong() xor mixed xor
                    (charMask.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.position = position + 1
            }
            out[0] = String(result)
        }

        // Builds a method name from the running sums of byteTable.
        private fun decodeBytes(start: Int, offsetSeed: Byte, count: Int, out: Array<Any?>) {
            // Produces count * 4 + 1 bytes. For count 2 that is 9 bytes, built from 8 table reads.
            val size = count * 4 + 1
            // value is a running sum that starts at start + 97, and each later byte adds the next
            // table entry.
            var value = start + 97
            val table = byteTable
            // The starting table index is 4 - 4 * offsetSeed; offsetSeed 1 starts reading at index
            // 0.
            var index = 4 - offsetSeed * 4
            val bytes = ByteArray(size)
            val last = size - 1
            // With a null table, index and value are adjusted, but the loop still dereferences
            // table!! unless last is 0. A null table therefore works only when count is 0.
            if (table == null) {
                index++
                value += last
            }
            var i = 0
            while (true) {
                // toByte keeps the low 8 bits of the running sum, and ISO_8859_1 maps each byte to
                // the char with the same code from 0 to 255.
                bytes[i] = value.toByte()
                val next = i + 1
                if (i == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Table entries are signed bytes, so a step can lower the running value as well as
                // raise it.
                val step = table!![index]
                index++
                value += step
                i = next
            }
        }
    }
}
