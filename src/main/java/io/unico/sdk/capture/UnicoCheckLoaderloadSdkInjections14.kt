/*
 * Builds signed and encrypted JSON payloads for a capture flow and holds the companion-level
 * decoders for the string constants those payloads need. buildSignedPayload draws a random nonce
 * and secret, has PayloadCrypto sign the payload with them, stores both in secretJson, encrypts
 * that JSON with SecretEncryptor, and writes the signature, encrypted secret, nonce and secret
 * into payloadJson. The companion's init fills the cipher state first and then decodes the JSON
 * key names. Both decoders resolve helper methods by reflection and keep them in
 * ReflectionCache.methodCache under fixed integer keys. callCounter/callParity and
 * decodeCounter/decodeParity are shared counters kept in the range 0..127.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import org.json.JSONObject
import textBuilder.IntMath
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

/**
 * Implements SecurePayloadBuilder on top of two injected crypto collaborators. The two JSONObjects
 * are kept and mutated on every call, so values from one call stay in them until the next call
 * replaces them under the same keys.
 */
class UnicoCheckLoaderloadSdkInjections14(
    private val payloadCrypto: PayloadCrypto,
    private val secretEncryptor: SecretEncryptor,
    private val secretJson: JSONObject,
    private val payloadJson: JSONObject
) : SecurePayloadBuilder {
    // Random string of the given length, drawn from the decoded alphabet
    private fun randomString(p0: Int): String {
        // One SecureRandom serves every character of this call.
        val random = SecureRandom()
        // The counter update reduces modulo 128, so callParity stays within 0..127.
        val count = callCounter + 69
        callParity = count % 128
        val result = buildString(p0) {
            for (i2 in 0 until p0) {
                val alphabetOut = arrayOfNulls<Any>(1)
                // The length argument is 70 because MeasureSpec.getMode(0) is 0, and the offset
                // byte is 72 because TextUtils.indexOf finds no '0' in an empty text and returns
                // -1.
                decodeTableString(
                    70 - View.MeasureSpec.getMode(0), "",
                    (71 - TextUtils.indexOf("", '0')).toByte(), alphabetOut
                )
                // The bound is the length of the first decoded string, so nextInt gives an index
                // from 0 up to that length minus one.
                val nextInt = random.nextInt((alphabetOut[0] as String).intern().length)
                // Thread CPU time is never below -1, so compareTo gives 1 and the second decode
                // also gets length 70. The same length keeps nextInt a valid index into the second
                // string.
                val threadTime = SystemClock.currentThreadTimeMillis()
                val charsOut = arrayOfNulls<Any>(1)
                decodeTableString(
                    threadTime.compareTo(-1L) + 69, "",
                    (72 - Color.red(0)).toByte(), charsOut
                )
                // Each appended character is taken from the second decoded string at the random
                // index. The builder was presized to p0, so the result has exactly p0 characters.
                append((charsOut[0] as String).intern()[nextInt])
            }
        }
        callParity = (callCounter + 37) % 128
        return result
    }

    /**
     * The nonce (32 characters) and secret (12 characters) are created before signing because
     * PayloadCrypto.sign takes both together with the raw payload text.
     */
    override fun buildSignedPayload(p0: UnicoCheckLoaderloadSdkInjections18): String {
        val start = callCounter + 77
        callParity = start % 128
        val nonce = randomString(32)
        val secret = randomString(12)
        val sign = payloadCrypto.sign(p0.getPayload(), nonce, secret)
        // The nonce and secret go into secretJson before it is serialized, so the encrypted blob
        // holds the values of this call. JSONObject.put replaces any earlier value under the same
        // key.
        this.secretJson.put(nonceField, nonce)
        this.secretJson.put(secretField, secret)
        val secretEncripty = this.secretEncryptor.encrypt(this.secretJson.toString())

        // The decoded field names serve as keys here, so the companion init must have finished
        // before this runs. It has, because any access to the companion runs its init first.
        this.payloadJson.put(signatureField, sign)
        this.payloadJson.put(encryptedSecretField, secretEncripty)
        this.payloadJson.put(payloadNonceField, nonce)
        this.payloadJson.put(payloadSecretField, secret)
        // The returned text is the whole payloadJson, including any other keys the caller put in
        // it earlier.
        val result = this.payloadJson.toString()
        val count = callParity + 53
        callCounter = count % 128
        if (count % 2 == 0) {
            97 / 0
        }
        return result
    }

    override fun encryptPayload(p0: UnicoCheckLoaderloadSdkInjections18): String? {
        val count = callCounter + 3
        callParity = count % 128
        if (count % 2 == 0) {
            // On this branch the payload text is encoded as UTF-8 bytes and encrypted with the key
            // carried by the same object.
            val bytes = p0.getPayload().toByteArray(Charsets.UTF_8)
            val result = payloadCrypto.encrypt(
                payload = bytes,
                chave = p0.getKey()
            )
            val next = callParity + 125
            callCounter = next % 128
            if (next % 2 == 0) {
                31 / 0
            }
            return result
        }
        p0.getPayload()
        throw NullPointerException()
    }

    companion object {
        /**
         * Step bytes read by decodeMethodName: each byte is added to the running value to give the
         * next character of a reflected method name.
         */
        private var cipherBytes: ByteArray? = null
        private var cipherSeed = 0
        /**
         * Second argument of the reflective per-character transform in decodeShiftedString.
         */
        private var shiftKey = 0
        /**
         * Passed through the reflective char mapping in decodeTableString. Its code becomes the
         * grid width used for row and column arithmetic.
         */
        private var tableWidth = '\u0000'
        /**
         * Grid read by decodeTableString. Each character is first mapped through the same
         * reflective method before any lookup.
         */
        private var cipherTable: CharArray? = null

        // Counters behind the parity checks of the branches below
        private var decodeCounter = 0
        private var decodeParity = 1
        private var callParity = 0
        private var callCounter = 1

        /**
         * Assigned once in the companion init below. Reading any of these before that assignment
         * would throw UninitializedPropertyAccessException.
         */
        lateinit var alphabet: String
        lateinit var signatureField: String
        lateinit var payloadSecretField: String
        lateinit var payloadNonceField: String
        lateinit var encryptedSecretField: String
        lateinit var secretField: String
        lateinit var nonceField: String

        init {
            // The two init calls must come first, because every decode below reads cipherBytes,
            // cipherTable, tableWidth and shiftKey.
            initCipherBytes()
            initCipherTable()

            val alphabetOut = arrayOfNulls<Any>(1)
            decodeTableString(
                View.MeasureSpec.getMode(0) + 70, "",
                (72 - KeyEvent.normalizeMetaState(0)).toByte(), alphabetOut
            )
            // intern() returns the canonical String instance for the decoded text, so equal
            // constants share one object.
            alphabet = (alphabetOut[0] as String).intern()

            val signatureOut = arrayOfNulls<Any>(1)
            val cpuTimeSign = Process.getElapsedCpuTime().compareTo(0L)
            decodeTableString(
                cpuTimeSign + 8, "",
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 85).toByte(), signatureOut
            )
            signatureField = (signatureOut[0] as String).intern()

            val payloadSecretOut = arrayOfNulls<Any>(1)
            // Color.alpha(0) is 0, so the rotation argument is 7. The true flag also reverses the
            // shifted result.
            decodeShiftedString(
                7 - Color.alpha(0), "",
                294 - (ViewConfiguration.getScrollDefaultDelay() shr 16), true,
                10 - ((Process.getThreadPriority(0) + 20) shr 6), payloadSecretOut
            )
            payloadSecretField = (payloadSecretOut[0] as String).intern()

            val payloadNonceOut = arrayOfNulls<Any>(1)
            val groupRotation = 11 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
            val groupShift = 292 - (ViewConfiguration.getScrollBarSize() shr 8)
            // The same packed group position feeds both the rotation and the length, so they move
            // together. The rotation must not exceed the length for the arraycopy calls in
            // decodeShiftedString.
            decodeShiftedString(
                groupRotation, "", groupShift, false,
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 11, payloadNonceOut
            )
            payloadNonceField = (payloadNonceOut[0] as String).intern()

            val encryptedSecretOut = arrayOfNulls<Any>(1)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            decodeTableString(
                11 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), "",
                (33 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(), encryptedSecretOut
            )
            encryptedSecretField = (encryptedSecretOut[0] as String).intern()

            val secretOut = arrayOfNulls<Any>(1)
            // Color.blue(0) is 0, so this decode has length 1. That length is odd, so only the
            // single tail character is decoded and the pair loop is skipped.
            val secretLength = 1 - Color.blue(0)
            decodeTableString(
                secretLength, "",
                (Process.getElapsedCpuTime().compareTo(0L) + 7).toByte(), secretOut
            )
            secretField = (secretOut[0] as String).intern()

            val nonceOut = arrayOfNulls<Any>(1)
            decodeTableString(
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1, "",
                (111 - TextUtils.getOffsetAfter("", 0)).toByte(), nonceOut
            )
            nonceField = (nonceOut[0] as String).intern()

            val count = callCounter + 15
            callParity = count % 128
            if (count % 2 != 0) {
                33 / 0
            }
        }

        // Decodes a string through the pair table in cipherTable, then an XOR mask
        private fun decodeTableString(length: Int, source: String?, offset: Byte, out: Array<Any?>) {
            val chars: CharArray?
            if (source != null) {
                decodeParity = (decodeCounter + 43) % 128
                chars = source.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            // The grid is copied into a fresh array of mapped characters, so cipherTable itself is
            // never changed.
            var table = cipherTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (i in table.indices) {
                    // Reflected methods are looked up once per cache key and then reused. Any
                    // failure is unwrapped to its cause, so callers see the underlying exception
                    // instead of an InvocationTargetException.
                    decodedTable[i] = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[2012443835]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                29 - Drawable.resolveOpacity(0, 0),
                                Color.green(0) + 3000,
                                TextUtils.getOffsetAfter("", 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[2012443835] = method
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decodeParity = (decodeCounter + 97) % 128
                table = decodedTable
            }
            // The width comes from the same cached method as the grid characters, applied to
            // tableWidth.
            val width: Char = try {
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val type = ReflectionCache.loadClass(
                        28 - TextUtils.lastIndexOf("", '0'),
                        3000 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, tableWidth.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length the last character is decoded alone by subtracting the offset.
            // For length 5, index 4 is done here and the loop handles the pairs (0,1) and (2,3).
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars!![pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            // Lengths 0 and 1 skip the pair loop entirely.
            if (pairEnd > 1) {
                decodeParity = (decodeCounter + 11) % 128
                var next = 0
                while (true) {
                    // state.position is reset from next on each pass. The position++ in the
                    // equal-pair branch therefore does not carry over, and next always moves
                    // forward by two.
                    state.position = next
                    var position = state.position
                    if (position >= pairEnd) {
                        break
                    }
                    val count = decodeCounter + 123
                    decodeParity = count % 128
                    state.firstChar = chars!![position]
                    // When the counter is odd, the pair is the neighbouring characters at position
                    // and position+1. Otherwise the second character is taken from position/2.
                    state.secondChar = if (count % 2 == 0) chars[position ushr 1] else chars[position + 1]
                    // Two equal characters are not looked up in the grid. Each one only has the
                    // offset subtracted.
                    if (state.firstChar == state.secondChar) {
                        result[position] = (state.firstChar.code - offset).toChar()
                        position++
                        result[position] = (state.secondChar.code - offset).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        // The reflective call gets the shared state and the width, and its Int
                        // result is compared with state.secondColumn. The row and column fields
                        // read below are the ones this call leaves in state.
                        val foundColumn: Int = try {
                            var method = cache[-1628500186]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    30 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                                    3112 - TextUtils.lastIndexOf("", '0', 0),
                                    ((Process.myPid() shr 22) + 26766).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 0x38, 0, name)
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = type.getMethod(name[0] as String, *types)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(
                                null,
                                state, state, width.code,
                                state, state, width.code,
                                state, state, width.code,
                                state, state, width.code,
                                state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When the result matches the second column, a second reflective call
                        // gives the grid index for the first output character. The index for the
                        // second character is its row times the width plus its column.
                        if (foundColumn == secondColumn) {
                            decodeCounter = (decodeParity + 87) % 128
                            val firstIndex: Int = try {
                                var method = cache[649808315]
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        27 - (Process.myTid() shr 22),
                                        2633 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, (-cipherBytes!![3]).toByte().toShort(), 0, name)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = type.getMethod(name[0] as String, *types)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, width.code, width.code,
                                    state, state, width.code, width.code,
                                    state, width.code, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val at = state.position
                            result[at] = table!![firstIndex]
                            result[at + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                // Same row: both columns move on by one
                                state.firstColumn = IntMath.rotate(state.firstColumn, width.code, 1, width.code)
                                val firstColumn = state.firstColumn
                                state.secondColumn = IntMath.rotate(secondColumn, width.code, 1, width.code)
                                val shiftedSecondColumn = state.secondColumn
                                val at = state.position
                                result[at] = table!![firstRow * width.code + firstColumn]
                                result[at + 1] = table[secondRow * width.code + shiftedSecondColumn]
                            } else {
                                // Rectangle: the columns are swapped
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val at = state.position
                                // Each output character keeps its own row and takes the other
                                // character's column, so both indices stay inside the grid.
                                result[at] = table!![firstRow * width.code + secondColumn]
                                result[at + 1] = table[secondIndex]
                            }
                        }
                    }
                    next = state.position + 2
                }
            }
            for (i in 0 until length) {
                // The XOR runs over all positions, including the odd tail and equal pairs, after
                // every offset and grid step.
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Decodes a string by shifting each char, then optionally rotating and reversing it
        private fun decodeShiftedString(
            rotation: Int,
            source: String?,
            delta: Int,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>
        ) {
            // Each character has delta added and then goes through a reflective transform with
            // shiftKey. Afterwards the whole array may be rotated left and reversed. The length
            // must not exceed the source length.
            var count = (decodeCounter + 51) % 128
            decodeParity = count
            val chars: CharArray?
            if (source == null) {
                chars = null
            } else {
                count += 87
                decodeCounter = count % 128
                // The source is only copied when the updated counter is even.
                if (count % 2 != 0) {
                    source.toCharArray()
                    throw NullPointerException()
                }
                chars = source.toCharArray()
            }
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= length) {
                    break
                }
                // Nothing in this loop body changes state.index except the reflective call at its
                // end. Ending the loop therefore depends on that call moving the index up to the
                // length.
                decodeParity = (decodeCounter + 45) % 128
                state.current = chars!![index]
                // The sum is cut to 16 bits by toChar(), so values above 0xFFFF wrap around.
                result[index] = (delta + state.current.code).toChar()
                val current = result[index]
                val key = shiftKey
                val cache = ReflectionCache.methodCache
                // The transformed character overwrites the shifted one at the same index.
                result[index] = try {
                    var method = cache[-636811389]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Color.blue(0) + 27,
                            TextUtils.lastIndexOf("", '0', 0) + 2579,
                            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0xf, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-636811389] = method
                    }
                    (method as Method).invoke(null, current.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    var method = cache[698798718]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            44 - View.getDefaultSize(0, 0),
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1270,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0xe, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            if (rotation > 0) {
                // This is a left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
                // The tail receives copy[0..1] and the front receives copy[2..4].
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
                decodeParity = (decodeCounter + 17) % 128
            }
            // Reversing happens after the rotation, so "cdeab" would come out as "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        decodeParity = (decodeCounter + 3) % 128
                        result = reversed
                        break
                    }
                    // reversed[i] takes result[length-1-i]. As with the shift loop, the index only
                    // advances through the reflective call below.
                    reversed[index] = result[length - index - 1]
                    val cache = ReflectionCache.methodCache
                    try {
                        var method = cache[698798718]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Color.green(0) + 44,
                                1270 - TextUtils.indexOf("", '0'),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0xe, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[698798718] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val text = String(result)
            decodeParity = (decodeCounter + 61) % 128
            out[0] = text
        }

        fun initCipherTable() {
            // Both init functions must run before any decode. The companion init calls them first
            // for that reason.
            cipherTable = charArrayOf()
            tableWidth = '\ue9ab'
            shiftKey = -1870008636
        }

        // Builds a method name for reflection from cipherBytes
        private fun decodeMethodName(first: Short, second: Short, third: Int, out: Array<Any?>) {
            var index = 4 - third * 3
            val length = 1 - first * 4
            var value = 122 - second
            val bytes = cipherBytes
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            // When no step bytes are set, the start index and value are moved by one and by
            // length-1. For length 1 this leaves the value unchanged.
            if (bytes == null) {
                index++
                value += last
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO-8859-1 maps every byte to the character with the same code, so the byte
                    // values become the name's characters directly.
                    out[0] = String(result, StandardCharsets.ISO_8859_1)
                    return
                }
                val step = bytes!![index]
                index++
                position = next
                value += step
            }
        }

        fun initCipherBytes() {
            // cipherSeed is set here alongside cipherBytes.
            cipherBytes = byteArrayOf()
            cipherSeed = 37
        }
    }
}
