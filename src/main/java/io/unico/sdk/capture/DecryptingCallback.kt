/*
 * Turns a request's completion into a resumed coroutine. onFailure resumes the continuation with
 * an ErrorInfo that carries the message and code. onSuccess parses the ApiResponse body through
 * the factory's PivotLookupResult with the given ResponseDecryption; when no decryption is
 * supplied, it reports failure with code 400 and a message from decrypt. decrypt derives round
 * keys from keySchedule through a reflected Int method, then runs each pair of input ints through
 * 16 Feistel rounds whose round function is another reflected method. CipherState carries the
 * halves and the position between steps, and every reflected Method is looked up once and cached
 * in ReflectionCache.methodCache.
 */
package io.unico.sdk.capture

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

// Rethrows the cause of a failed reflective call.
private inline fun <R> unwrapping(block: () -> R): R =
    try {
        block()
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

class DecryptingCallback<T>(private val decryption: ResponseDecryption?, private val continuation: Continuation<in T>, private val factory: RequestFactory, private val type: Class<T>) : RequestCallback {
    /**
     * The body is ignored on failure; only the message and code reach ErrorInfo.
     */
    override fun onFailure(message: String?, code: Int, body: Any?) = continuation.resumeWith(Result.failure(ErrorInfo(message, code)))

    override fun onSuccess(message: String?, code: Int, body: Any?) {
        if (decryption != null) {
            // The first call here triggers the factory's lazy PivotLookupResult lookup, which
            // throws SdkException if nothing is registered. That exception, and a
            // ClassCastException for a body that is not an ApiResponse, leave this method instead
            // of resuming the continuation.
            continuation.resumeWith(Result.success(RequestFactory.pivotLookupResultOf(factory).parse(body as ApiResponse, type, decryption)))
        } else {
            // Going through onFailure keeps a single failure path, so a missing decryption resumes
            // the continuation with ErrorInfo and code 400.
            onFailure(decrypt(intArrayOf(), MotionEvent.axisFromString("") + 27).intern(), 400, "")
        }
    }

    companion object {
        private val nameBytes = ByteArray(0)
        private val keySchedule: IntArray? = IntArray(0)

        // Decrypts a string from 32-bit blocks with a 16-round Feistel cipher.
        private fun decrypt(input: IntArray, length: Int): String {
            val state = CipherState()
            val block = CharArray(4)
            val output = CharArray(input.size * 2)
            var keys = keySchedule
            if (keys != null) {
                // Each key passes through the reflected method into a new array, and keySchedule
                // itself is left as it is.
                val decoded = IntArray(keys.size)
                var index = 0
                while (index < keys.size) {
                    val value = keys[index]
                    decoded[index] = unwrapping {
                        var method = ReflectionCache.methodCache[317792223]
                        if (method == null) {
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(java.lang.Long.signum(zoomTimeout) + 51,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2123,
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                            method = type.getMethod(methodName(0, 0, -1), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[317792223] = method
                        }
                        (method as Method).invoke(null, value) as Int
                    }
                    index++
                }
                keys = decoded
            }
            // roundKeys takes the size of the key schedule, while its values come from the second
            // decoded copy below.
            val roundKeys = IntArray(keys!!.size)
            var sourceKeys = keySchedule
            if (sourceKeys != null) {
                val decoded = IntArray(sourceKeys.size)
                for (index in sourceKeys.indices) {
                    val value = sourceKeys[index]
                    decoded[index] = unwrapping {
                        var method = ReflectionCache.methodCache[317792223]
                        if (method == null) {
                            val first = 52 - (ViewConfiguration.getTouchSlop() shr 8)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(first,
                                    2123 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (1 - java.lang.Long.signum(zoomTimeout)).toChar()) as Class<*>
                            method = type.getMethod(methodName(0, 0, -1), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[317792223] = method
                        }
                        (method as Method).invoke(null, value) as Int
                    }
                }
                sourceKeys = decoded
            }
            // roundKeys is this function's own array, and it is handed to CipherState.mixKeys
            // before and after every block.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, roundKeys.size)
            state.index = 0
            // Each step reads input[index] and input[index + 1] and writes output[2*index] to
            // output[2*index + 3], so input must hold an even number of ints. Only the reflected
            // call at the end of the step changes state.index.
            while (state.index < input.size) {
                val position = state.index
                // Each int is split into a high and a low 16-bit Char and then rebuilt unchanged:
                // 0x12345678 gives 0x1234 and 0x5678, and (0x1234 shl 16) + 0x5678 restores
                // 0x12345678.
                block[0] = (input[position] shr 16).toChar()
                block[1] = input[position].toChar()
                block[2] = (input[position + 1] shr 16).toChar()
                block[3] = input[position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKeys(roundKeys)
                // In each round, left is XORed with that round's key, the reflected method's
                // result becomes the new right, and the old right becomes the new left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val scrambled = CipherState.scramble(state.left)
                    val mixed: Int = unwrapping {
                        var method = ReflectionCache.methodCache[2090314269]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(KeyEvent.normalizeMetaState(0) + 46,
                                    1939 - TextUtils.getOffsetBefore("", 0),
                                    (61820 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()) as Class<*>
                            method = type.getMethod(methodName(0, 1, -1), Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[2090314269] = method
                        }
                        (method as Method).invoke(null, state, scrambled, state, state) as Int
                    }
                    state.left = state.right
                    state.right = mixed
                }
                // Undoes the swap made by the last round, then XORs the halves with keys 16 and
                // 17, so roundKeys needs at least 18 entries.
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                val newRight = left xor roundKeys[16]
                state.right = newRight
                val newLeft = right xor roundKeys[17]
                state.left = newLeft
                // ushr keeps sign bits out of the high half, and toChar alone keeps the low 16
                // bits.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                CipherState.mixKeys(roundKeys)
                val outIndex = state.index
                output[outIndex * 2] = block[0]
                output[outIndex * 2 + 1] = block[1]
                output[outIndex * 2 + 2] = block[2]
                output[outIndex * 2 + 3] = block[3]
                unwrapping {
                    var method = ReflectionCache.methodCache[-354853043]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(61 - View.resolveSizeAndState(0, 0, 0),
                                3289 - KeyEvent.getDeadChar(0, 0),
                                (43519 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-354853043] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // length cuts the output, which holds two chars for each input int.
            return String(output, 0, length)
        }

        // Builds a reflective method name from the seeds and the name bytes.
        private fun methodName(lengthSeed: Int, valueSeed: Int, offsetSeed: Byte): String {
            // A lengthSeed of 0 gives a one-character name, returned on the first pass before
            // nameBytes is read; a positive lengthSeed gives a negative array size. Longer names
            // start reading nameBytes at offsetSeed + 5, because offset is advanced before each
            // read.
            val length = 1 - lengthSeed * 4
            var offset = offsetSeed + 4
            var value = valueSeed * 3 + 115
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                offset++
                if (index == last) {
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                value -= nameBytes[offset]
            }
        }
    }
}
