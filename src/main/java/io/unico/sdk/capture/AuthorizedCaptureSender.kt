/*
 * Sends a capture request with an authorization token attached and reports, as an Outcome, whether
 * the server accepted it. send fetches a token for the request key, writes the token and the key
 * onto the shared RequestHeaders, then posts the payload through ApiClient with those headers. The
 * companion object holds decoding state and two helpers. decodeBytes builds an ISO-8859-1 string
 * from arithmetic over decodeKeys, and decodeString turns a slice of decodeChars into a string
 * through methods looked up by reflection. The companion init runs initKeys first, because both
 * helpers read decodeKeys.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * holder is changed by every send, so after a call it carries the token and key of the most recent
 * request.
 */
class AuthorizedCaptureSender(
    private val client: ApiClient,
    private val holder: RequestHeaders,
    private val resolver: TokenProvider,
) : CaptureSender {
    /**
     * There are two failure paths: a Failure returned by the resolver or client, and a thrown
     * ApiException. Both end up as Outcome.Failure.
     */
    override suspend fun send(source: CaptureRequest): Outcome<Boolean> {
        stateIndex = (stateStep + 65) % 128
        return try {
            val token = resolver.fetchToken(source.key())
            // The resolver's Failure is returned unchanged, so the caller sees the original error
            // and nothing is posted.
            if (token is Outcome.Failure) return token
            val tokenResponse = (token as Outcome.Success<*>).value() as TokenResponse
            holder.setToken(tokenResponse.token())
            // The key is set only when it is non-null. A null key leaves whatever key holder
            // already had.
            source.key()?.let(holder::setKey)
            val permissions = client.post(source.payload(), holder, SubmitResponse::class.java)
            // client.post may hand back an ApiException as its value rather than throw it, so that
            // case is wrapped in a Failure here.
            if (permissions is ApiException) return Outcome.Failure(permissions)
            val permissionsGranted = (permissions as SubmitResponse).accepted()
            Outcome.Success(permissionsGranted)
        } catch (exception: ApiException) {
            // Only ApiException is caught. A failed cast on the token or the response propagates
            // to the caller.
            Outcome.Failure(exception)
        }
    }

    companion object {
        private var decodeKeys: ByteArray? = null
        private var decodeSalt: Int = 0
        private var decodeIndexA: Int = 0
        private var decodeIndexB: Int = 0
        private var stateIndex: Int = 0
        private var stateStep: Int = 0
        private var decodeChars: CharArray = charArrayOf()
        private var decodeSeed: Long = 0

        /**
         * initKeys runs before the index and seed fields are set, so decodeKeys exists before any
         * decode helper can read it.
         */
        init {
            initKeys()
            decodeIndexA = 0
            decodeIndexB = 1
            stateIndex = 0
            stateStep = 1
            decodeChars = charArrayOf()
            decodeSeed = -2330036114381381715L
        }

        @JvmStatic
        fun initKeys() {
            decodeKeys = byteArrayOf()
            decodeSalt = 24
        }

        // Decodes a string from decodeChars through reflectively resolved helper methods
        private fun decodeString(base: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Two passes over length characters. The first mixes each source char into a long, and
            // the second narrows the longs to chars. Both passes rely on stepMethod to advance
            // cursor.index and end the loop.
            try {
                val cursor = CipherState()
                val longs = LongArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val position = cursor.index
                    decodeIndexA = (decodeIndexB + 5) % 128
                    val ch = decodeChars[offset + position]
                    val cache = ReflectionCache.cache
                    // The integer is the cache slot for this method. Only a cache miss evaluates
                    // the loadClass arguments and decodes the method name, and later calls reuse
                    // the stored Method.
                    var charMethod = cache[1526814333]
                    if (charMethod == null) {
                        val type = ReflectionCache.loadClass(
                            50 - TextUtils.lastIndexOf("", '0', 0, 0),
                            Color.argb(0, 0, 0, 0) + 867,
                            (ExpandableListView.getPackedPositionChild(0L) + 30726).toChar(),
                        ) as Class<*>
                        val key = decodeKeys!![3]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(key.toShort(), key.toInt(), key.toInt(), name)
                        charMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = charMethod
                    }
                    // The char is passed as its Int code, and the boxed Long result is unboxed by
                    // the cast.
                    val charValue = (charMethod as Method).invoke(null, ch.code) as Long

                    var mixMethod = cache[790308448]
                    if (mixMethod == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            (android.os.Process.myTid() shr 22) + 645,
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                        ) as Class<*>
                        val key = decodeKeys!![3]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(key.toShort(), key.toInt(), (key + 1).toByte().toInt(), name)
                        mixMethod = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[790308448] = mixMethod
                    }
                    // Each output value depends on the converted char, its position, decodeSeed
                    // and base, so the same char at two positions yields different values.
                    longs[position] = (mixMethod as Method).invoke(
                        null,
                        charValue,
                        cursor.index.toLong(),
                        decodeSeed,
                        base.code,
                    ) as Long

                    var stepMethod = cache[-1779552714]
                    if (stepMethod == null) {
                        stepMethod = (ReflectionCache.loadClass(
                            (android.os.Process.myPid() shr 22) + 55,
                            52 - View.resolveSizeAndState(0, 0, 0),
                            (SystemClock.uptimeMillis().compareTo(0L) + 16896).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                val chars = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val position = cursor.index
                    // toInt().toChar() keeps only the low 16 bits of each mixed long.
                    chars[position] = longs[position].toInt().toChar()
                    val cache = ReflectionCache.cache
                    var stepMethod = cache[-1779552714]
                    if (stepMethod == null) {
                        stepMethod = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 56,
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 52,
                            (16896 - android.os.Process.getGidForName("")).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                    decodeIndexA = (decodeIndexB + 89) % 128
                }
                out[0] = String(chars)
            } catch (e: Throwable) {
                // Method.invoke wraps a callee's exception in InvocationTargetException, so the
                // cause is rethrown to surface the real error.
                throw e.cause ?: e
            }
        }

        // Decodes a byte string from decodeKeys
        @JvmStatic
        private fun decodeBytes(sizeKey: Short, startKey: Int, stepKey: Int, out: Array<Any?>) {
            val keys = decodeKeys
            // Worked numbers: sizeKey -1 gives size 5, startKey 0 gives pos 3, and stepKey 0 gives
            // 101 as the first byte. Bytes two to five then subtract keys[4] through keys[7] in
            // turn.
            var value = 101 - stepKey * 4
            val size = 1 - sizeKey * 4
            var pos = 3 - startKey * 2
            val result = ByteArray(size)
            val last = size - 1
            var i = 0
            if (keys == null) {
                value = last - value
            }
            while (true) {
                pos++
                result[i] = value.toByte()
                if (i == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // size.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                i++
                value -= keys!![pos]
            }
        }
    }
}
