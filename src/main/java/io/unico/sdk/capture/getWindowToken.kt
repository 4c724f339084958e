/*
 * Sends a capture payload to a remote endpoint. send fetches an access token from the token
 * provider, points the request builder at the configured base URL, sets a path and a header name
 * that ResponseTextDecoder.decode rebuilds at run time, and executes the request with the payload
 * as a string body, all inside safeCall. Both decoders look up helper methods by reflection and
 * memoize them in ReflectionCache.methodCache under fixed integer keys. Each decoder returns its
 * text through element 0 of a one-element array supplied by the caller. The companion object holds
 * counters that are advanced modulo 128, and its init block computes the two legacy strings once,
 * when the class loads.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Implements CaptureRequestDataSource on top of BaseRepository. The three constructor dependencies
 * are read only through the companion accessors pictureOf, requestBuilderOf and configOf.
 */
class CaptureRequestRepository(
    private val picture: TokenProvider,
    private val listener: RequestBuilder,
    private val config: ApiConfig
) : BaseRepository(),
    CaptureRequestDataSource {

    /**
     * Decodes the obfuscated strings used while building the request.
     */
    private object ResponseTextDecoder {
        /**
         * Byte source for decodeName. Element 2 of this array also supplies the name arguments
         * that decode passes to decodeName.
         */
        private var nameBytes: ByteArray? = null
        /**
         * round and turn are advanced modulo 128 on every loop iteration in decode, and the parity
         * of turn + 33 picks the branch. Both branches make the same three reflective calls; they
         * differ only in how the loader arguments are computed.
         */
        private var round = 0
        private var turn = 0
        /**
         * Character table that decode reads at start + index for each output character.
         */
        private var table: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third long argument of the per-character mixing method.
         */
        private var tableKey = 0L

        /**
         * Runs once, on first access to the object, so these values are in place before the first
         * decode call.
         */
        init {
            initNameBytes()
            round = 0
            turn = 1
            table = charArrayOf()
            tableKey = 4665642900320003331L
        }

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
        }

        // Each table character is turned into a long by reflectively loaded methods, then back into a char.
        fun decode(key: Char, start: Int, length: Int, out: Array<Any?>) {
            // The loop never increments cursor.index itself. It can move forward only through the
            // reflective call that receives cursor as both of its arguments.
            val cursor = CipherState()
            // First pass fills one mixed long per output character. The second pass turns them
            // into chars.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // With the initial turn of 1, next is 34 and round becomes 34. That is even, so
                // the first iteration takes the else branch.
                val next = turn + 33
                round = next % 128
                if (next % 2 != 0) {
                    // A start + length that runs past the table throws
                    // ArrayIndexOutOfBoundsException.
                    val tableChar = table[start + index]
                    val methodCache: MutableMap<Int, Any?>
                    val longValue: Long
                    try {
                        val args = arrayOf<Any?>(tableChar.code)
                        methodCache = ReflectionCache.methodCache
                        // Only the first call that misses the cache loads the class and resolves
                        // the method. Later calls, from either branch, reuse the Method stored
                        // under the same key.
                        var method = methodCache[1526814333]
                        if (method == null) {
                            // Each platform result is folded into a sign of -1, 0 or 1, or shifted
                            // right, and is passed to ReflectionCache.loadClass as is.
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 51,
                                867 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                ((ViewConfiguration.getTouchSlop() shr 8) + 30725).toChar()
                            ) as Class<*>
                            val bytes = nameBytes
                            // The name arguments come from byte 2 of nameBytes: b is that byte
                            // plus one, b1 is its negation, and the count is b1 - 1.
                            val b = (bytes!![2] + 1).toByte()
                            val b1 = (-bytes[2]).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b1, (b1 - 1).toByte().toInt(), name)
                            // The method is resolved as public with one int parameter, and
                            // invoke(null) requires it to be static.
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache[1526814333] = method
                        }
                        // Called with the table character's code. A result that is not a Long
                        // fails with ClassCastException.
                        longValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the invoked method in
                        // InvocationTargetException, so rethrowing the cause gives the caller the
                        // original exception. Throwables with no cause are rethrown unchanged.
                        throw e.cause ?: e
                    }
                    val position = cursor.index.toLong()
                    val currentKey = tableKey
                    val mixedValue: Long
                    try {
                        // Position, tableKey and the key character are mixed in, so the same table
                        // character gives different values at different positions or under a
                        // different key.
                        val args = arrayOf<Any?>(longValue, position, currentKey, key.code)
                        var method = methodCache[790308448]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                47 - TextUtils.indexOf("", "", 0, 0),
                                TextUtils.indexOf("", '0', 0) + 646,
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                            ) as Class<*>
                            val b = (nameBytes!![2] + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b, b.toInt(), name)
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(
                                name[0] as String,
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache[790308448] = method
                        }
                        mixedValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Stored at the index captured before any call in this iteration, not at the
                    // possibly advanced cursor.index.
                    values[index] = mixedValue
                    try {
                        // Nothing else in the loop changes cursor.index, so loop progress depends
                        // on this call.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = methodCache[-1779552714]
                        if (method == null) {
                            val first = 55 - Color.alpha(0)
                            val second = View.MeasureSpec.makeMeasureSpec(0, 0) + 52
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.loadClass(
                                first,
                                second,
                                (16898 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Same three steps as the branch above, with the lookup arguments computed
                    // from different platform calls.
                    val tableChar = table[start + index]
                    val methodCache: MutableMap<Int, Any?>
                    val longValue: Long
                    try {
                        val args = arrayOf<Any?>(tableChar.code)
                        methodCache = ReflectionCache.methodCache
                        var method = methodCache[1526814333]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                51 - TextUtils.indexOf("", ""),
                                TextUtils.indexOf("", '0', 0) + 868,
                                (TextUtils.getOffsetBefore("", 0) + 30725).toChar()
                            ) as Class<*>
                            val bytes = nameBytes
                            val b = (bytes!![2] + 1).toByte()
                            val b1 = (-bytes[2]).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b1, (b1 - 1).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache[1526814333] = method
                        }
                        longValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val position = cursor.index.toLong()
                    val currentKey = tableKey
                    val mixedValue: Long
                    try {
                        val args = arrayOf<Any?>(longValue, position, currentKey, key.code)
                        var method = methodCache[790308448]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                47 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                645 - Color.green(0),
                                (TextUtils.lastIndexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            val b = (nameBytes!![2] + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b, b.toInt(), name)
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(
                                name[0] as String,
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache[790308448] = method
                        }
                        mixedValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = mixedValue
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = methodCache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getTouchSlop() shr 8) + 55,
                                View.getDefaultSize(0, 0) + 52,
                                (16897 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // From round 34, turn becomes 73. On the next iteration next is 106, round is 106
                // and turn becomes 17.
                turn = (round + 39) % 128
            }
            // Each long is truncated to Int and then to Char, which keeps its low 16 bits.
            val chars = CharArray(length)
            // Reset needed because the first pass leaves cursor.index at or past length.
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                chars[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-1779552714]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", "") + 55,
                            52 - TextUtils.getCapsMode("", 0, 0),
                            (16897 - View.MeasureSpec.getMode(0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A length of 0 skips both loops and yields an empty string without any reflective
            // call.
            out[0] = String(chars)
        }

        // Builds a method name from the name bytes; each byte becomes one Latin-1 character.
        private fun decodeName(b: Byte, b1: Byte, count: Int, out: Array<Any?>) {
            // The output length is 1 - count * 3, so count must be 0 or negative. For example,
            // count -1 gives four bytes. A positive count makes the length negative and throws
            // NegativeArraySizeException.
            var position = 4 - b * 4
            val length = 1 - count * 3
            val bytes = nameBytes
            var value = b1 * 4 + 97
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            // With no byte source, value gains last and position moves on by one. Only a one-byte
            // result can then finish, since longer ones dereference bytes.
            if (bytes == null) {
                value += last
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // Every byte of the output is the running value truncated to its low 8 bits.
                result[index] = value.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each following byte adds the next nameBytes entry to the running value, starting
                // at position.
                value += bytes!![position]
                position++
                index = nextIndex
            }
        }
    }

    /**
     * The whole request runs in BaseRepository's safeCall, and send returns its result as is.
     */
    override suspend fun send(
        token: String,
        payload: String
    ): RequestResult<CaptureResponse> {
        val result = safeCall {
            // Any non-Success token result leaves the access token empty, and the request is still
            // sent with that empty header value.
            val tokenResult = pictureOf(this).fetchToken(token)
            val accessToken = if (tokenResult is RequestResult.Success) {
                (tokenResult.value() as TokenResponse).token()
            } else {
                ""
            }
            val builder = requestBuilderOf(this)
                .baseUrl(configOf(this).baseUrl())
            // The key character depends on the sign of elapsedRealtime through compareTo, which
            // yields -1, 0 or 1.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val pathText = arrayOfNulls<Any>(1)
            ResponseTextDecoder.decode(
                (elapsedRealtime.compareTo(0L) + 30367).toChar(),
                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                22 - TextUtils.indexOf("", "", 0, 0),
                pathText
            )
            // intern returns the canonical String instance for the decoded path.
            val withPath = builder.path((pathText[0] as String).intern())
            val headerText = arrayOfNulls<Any>(1)
            ResponseTextDecoder.decode(
                (View.MeasureSpec.getSize(0) + 41581).toChar(),
                TextUtils.indexOf("", '0', 0, 0) + 23,
                4 - TextUtils.indexOf("", '0', 0),
                headerText
            )
            // The decoded text becomes the name of the only header, and its value is the access
            // token.
            val headerName = (headerText[0] as String).intern()
            // The execute result is cast to CaptureResponse, so any other type fails inside
            // safeCall.
            withPath
                .headers(mapOf(Pair(headerName, accessToken)))
                .body(StringBody(payload))
                .execute(CaptureResponse::class.java) as CaptureResponse
        }
        // Runs after safeCall returns. With the trace under pictureOf, accessRound is 100 here, so
        // accessTurn becomes 69.
        val next = accessRound + 97
        accessTurn = next % 128
        return result
    }

    /**
     * State shared by all instances: the byte source, the name seed, the character key, two pairs
     * of counters and the two legacy strings computed in init.
     */
    companion object {
        /**
         * Separate from the nested decoder's field of the same name. The companion decodeName
         * reads this one.
         */
        private var nameBytes: ByteArray? = null
        /**
         * Its low three bits give b for the first method-name lookup. For example, 89 and 7 give
         * 1, so b is 1 and b1 is 0.
         */
        private var nameSeed = 0
        /**
         * Passed as the second int argument of the per-character method in decode.
         */
        private var charKey = 0
        /**
         * Advanced modulo 128 during decode.
         */
        private var decodeRound = 0
        private var decodeTurn = 0
        /**
         * Advanced by each accessor and by send. Their parity decides whether an accessor throws.
         */
        private var accessRound = 0
        private var accessTurn = 0

        /**
         * Set once in init by decode with reverse enabled.
         */
        @Deprecated("")
        @JvmField
        var reversedLegacyValue: String

        /**
         * Set once in init by decode without reversal.
         */
        @Deprecated("")
        @JvmField
        var legacyValue: String

        /**
         * initNameBytes and initCharKey must run before the decode calls, because decode reads
         * nameSeed, nameBytes and charKey.
         */
        init {
            nameSeed = 0
            initNameBytes()
            decodeRound = 0
            decodeTurn = 1
            accessRound = 0
            accessTurn = 1
            initCharKey()
            val minVolume = AudioTrack.getMinVolume()
            // The shift is 3 plus the sign of the minimum track volume, so it is 4 when that
            // volume is positive.
            val reversedShift = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3
            val reversedOffset = 175 - MotionEvent.axisFromString("")
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // Zero quarter-seconds converts to 0.0 degrees, so the length is 5.
            val reversedLength = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 5
            val reversedText = arrayOfNulls<Any>(1)
            decode(reversedShift, true, "", reversedOffset, reversedLength, reversedText)
            reversedLegacyValue = (reversedText[0] as String).intern()
            // makeMeasureSpec(0, 0) is 0, so the shift is 5.
            val shift = View.MeasureSpec.makeMeasureSpec(0, 0) + 5
            val offset = 172 - MotionEvent.axisFromString("")
            val length = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 22
            val text = arrayOfNulls<Any>(1)
            decode(
                shift, false,
                "",
                offset, length, text
            )
            legacyValue = (text[0] as String).intern()
            // Leaves accessTurn at 17 for the first accessor call.
            accessTurn = (accessRound + 17) % 128
        }

        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 89
        }

        @JvmStatic
        fun initCharKey() {
            charKey = -1870008756
        }

        // Shifts each character, passes it through a reflectively loaded method, then rotates and optionally reverses the result.
        private fun decode(
            shift: Int,
            reverse: Boolean,
            encoded: String?,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            // A null encoded gives a null source, and source!! then throws NullPointerException on
            // the first iteration unless length is 0.
            decodeRound = (decodeTurn + 107) % 128
            val source = encoded?.toCharArray()
            val cursor = CipherState()
            var chars = CharArray(length)
            cursor.index = 0
            decodeTurn = (decodeRound + 37) % 128
            while (cursor.index < length) {
                val index = cursor.index
                decodeTurn = (decodeRound + 103) % 128
                cursor.current = source!![index]
                // Each character is first raised by offset and then replaced by the reflective
                // method's Char result for that value and charKey.
                chars[index] = (offset + cursor.current.code).toChar()
                val c = chars[index]
                val key = charKey
                val methodCache: MutableMap<Int, Any?>
                val charValue: Char
                try {
                    val args = arrayOf<Any?>(c.code, key)
                    methodCache = ReflectionCache.methodCache
                    var method = methodCache[-636811389]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            elapsedRealtimeNanos.compareTo(0L) + 26,
                            2578 - TextUtils.indexOf("", "", 0),
                            TextUtils.indexOf("", "", 0).toChar()
                        ) as Class<*>
                        // With nameSeed 89, b is 1 and b1 is 0, so decodeName gets start 0 and
                        // count 0 and builds a one-byte name.
                        val b = (nameSeed and 7).toByte()
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b1.toShort(), b1.toShort(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[-636811389] = method
                    }
                    // A result that is not a Char fails with ClassCastException.
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[index] = charValue
                try {
                    // Passes cursor twice. This is the only place in the loop where cursor.index
                    // can move forward.
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = methodCache[698798718]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val type = ReflectionCache.loadClass(
                            uptimeMillis.compareTo(0L) + 43,
                            zoomControlsTimeout.compareTo(0L) + 1270,
                            (1 - elapsedRealtime.compareTo(0L)).toChar()
                        ) as Class<*>
                        val b = 0.toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b.toShort(), b.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[698798718] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift. With length 5 and shift 2, "abcde" becomes "cdeab". A shift
            // larger than length makes arraycopy throw.
            if (shift > 0) {
                decodeRound = (decodeTurn + 101) % 128
                cursor.shift = shift
                val copy = CharArray(length)
                // The copy is needed because both arraycopy calls write into chars while reading
                // positions that would otherwise already be overwritten.
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, chars, 0, length - cursor.shift)
            }
            // Builds a reversed copy after the rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val turnValue = decodeTurn
                decodeRound = (turnValue + 65) % 128
                val reversed = CharArray(length)
                cursor.index = 0
                decodeRound = (turnValue + 29) % 128
                // As in the first loop, progress depends on the reflective call changing
                // cursor.index.
                while (cursor.index < length) {
                    val index = cursor.index
                    reversed[index] = chars[length - index - 1]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[698798718]
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                43 - packedPositionForChild.compareTo(0L),
                                packedPositionForGroup.compareTo(0L) + 1271,
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val b = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b.toShort(), b.toShort(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[698798718] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            // Returns the rotated and, if requested, reversed text through out[0].
            out[0] = String(chars)
        }

        // Builds a method name from the name bytes; each byte becomes one Latin-1 character.
        private fun decodeName(b: Byte, start: Short, count: Short, out: Array<Any?>) {
            // The output length is count * 3 + 1 and reading starts at start * 2 + 4. For example,
            // count 1 gives four bytes read from positions 4 to 6.
            val bytes = nameBytes
            var value = 108 - b
            val length = count * 3 + 1
            var position = start * 2 + 4
            val result = ByteArray(length)
            var index = -1
            val last = length - 1
            // With no byte source, value gains position and position moves on by one. Only a
            // one-byte result can finish without dereferencing bytes.
            if (bytes == null) {
                value += position
                position++
                index = -1
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Running sum: each byte adds the next entry of nameBytes and is stored truncated
                // to 8 bits.
                value = bytes!![position] + value
                position++
            }
        }

        @JvmStatic
        fun pictureOf(repository: CaptureRequestRepository): TokenProvider {
            val next = accessTurn + 21
            var round = next % 128
            accessRound = round
            val picture = repository.picture
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            round += 123
            accessTurn = round % 128
            if (round % 2 == 0) {
                throw NullPointerException()
            }
            return picture
        }

        @JvmStatic
        fun requestBuilderOf(repository: CaptureRequestRepository): RequestBuilder {
            val next = accessTurn + 121
            accessRound = next % 128
            val builder = repository.listener
            val check = accessRound + 27
            accessTurn = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return builder
        }

        @JvmStatic
        fun configOf(repository: CaptureRequestRepository): ApiConfig {
            val next = accessTurn + 47
            var round = next % 128
            accessRound = round
            val config = repository.config
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            round += 105
            accessTurn = round % 128
            if (round % 2 == 0) {
                throw NullPointerException()
            }
            return config
        }
    }
}
