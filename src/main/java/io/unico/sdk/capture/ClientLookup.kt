/*
 * Supplies the ClientLookupResult that RequestFactory reads lazily. resolve asks ServiceLocator
 * for an instance registered under that Kotlin class and casts it. When none is found, it throws
 * an SdkException whose message is the type's qualified name followed by a string from decrypt.
 * decrypt runs a 16-round transform over two-character blocks, using a reflected static method
 * that is fetched once and kept in ReflectionCache.methodCache; methodName supplies the reflected
 * method names. invoke only forwards to resolve, which lets the object itself act as a lazy
 * initializer.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection

// Rethrows the cause of a failed reflective call.
private inline fun <R> unwrapping(block: () -> R): R =
    try {
        block()
    } catch (e: Throwable) {
        // Reflective invoke wraps exceptions thrown by the target, so rethrowing the cause lets
        // callers see the target's own exception; a Throwable with no cause is rethrown unchanged.
        throw e.cause ?: e
    }

// Resolves the registered ClientLookupResult from the ServiceLocator.
internal object ClientLookup : () -> ClientLookupResult {
    /**
     * Each mix key is XORed with this mask and then truncated to a Char, so only the low 16 bits
     * of the result reach the round arithmetic.
     */
    private const val MIX_MASK = -0x33DA4CD004EC6FBL

    private val nameBytes = ByteArray(0)
    private val secondRoundKey = '\ue8d4'
    private val secondMixKey = '\udd6a'
    private val firstMixKey = '\ud8ab'
    private val firstRoundKey = '\u673e'

    // Decrypts a string two characters at a time in 16 rounds.
    private fun decrypt(encoded: String, length: Int): String {
        val input = encoded.toCharArray()
        val cursor = CipherState()
        val output = CharArray(input.size)
        cursor.index = 0
        val block = CharArray(2)
        // Reads the input as two-character blocks, so an odd-length input makes the read at index
        // + 1 throw. No statement in the loop changes cursor.index, so ending the loop depends on
        // the reflected call at the end of each block moving it.
        while (cursor.index < input.size) {
            block[0] = input[cursor.index]
            block[1] = input[cursor.index + 1]
            // sum starts at 58224 and drops by 40503 each round, so rounds 0, 1 and 2 use 58224,
            // 17721 and -22782; the Int is allowed to go negative.
            var sum = 58224
            for (round in 0 until 16) {
                // Each half is updated from the other: block[1] is replaced using block[0], then
                // block[0] using the already replaced block[1], so these two updates must stay in
                // this order.
                val high = block[1]
                val mixedHigh = (block[0].code + sum) xor ((block[0].code shl 4) + (firstMixKey.code.toLong() xor MIX_MASK).toInt().toChar().code)
                val shiftedHigh = block[0].code ushr 5
                block[1] = unwrapping {
                    // The Method is resolved once per cache key and then reused. Both round steps
                    // share key 622510083, so whichever step resolves it first fills the entry for
                    // the other.
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val type = ReflectionCache.loadClass((ViewConfiguration.getScrollBarSize() shr 8) + 44,
                                517 - ((Process.getThreadPriority(0) + 20) shr 6),
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                        method = type.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, high.code, mixedHigh, shiftedHigh, firstRoundKey.code) as Char
                }
                val low = block[0]
                val mixedLow = (block[1].code + sum) xor ((block[1].code shl 4) + (secondMixKey.code.toLong() xor MIX_MASK).toInt().toChar().code)
                val shiftedLow = block[1].code ushr 5
                block[0] = unwrapping {
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(44 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 517,
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>
                        method = type.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, low.code, mixedLow, shiftedLow, secondRoundKey.code) as Char
                }
                sum -= 40503
            }
            output[cursor.index] = block[0]
            output[cursor.index + 1] = block[1]
            unwrapping {
                var method = ReflectionCache.methodCache[1070087820]
                if (method == null) {
                    val type = ReflectionCache.loadClass(ExpandableListView.getPackedPositionGroup(0L) + 28,
                            2852 - View.MeasureSpec.getSize(0),
                            ((ViewConfiguration.getTapTimeout() shr 16) + 25905).toChar()) as Class<*>
                    method = type.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1070087820] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            }
        }
        // length must not exceed the input length or String throws; any characters past length are
        // dropped.
        return String(output, 0, length)
    }

    // Builds a reflective method name from the seeds and the name bytes.
    private fun methodName(lengthSeed: Int, valueSeed: Int, offsetSeed: Byte): String {
        var offset = 4 - offsetSeed * 3
        var value = 100 - valueSeed
        val length = 1 - lengthSeed * 2
        val bytes = ByteArray(length)
        val last = length - 1
        var index = 0
        while (true) {
            bytes[index] = value.toByte()
            if (index == last) {
                return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
            }
            index++
            value -= nameBytes[offset]
            offset++
        }
    }

    fun resolve(): ClientLookupResult {
        val instance = ServiceLocator.find(Reflection.getOrCreateKotlinClass(ClientLookupResult::class.java))
        if (instance != null) {
            return instance as ClientLookupResult
        }
        val typeName = Reflection.getOrCreateKotlinClass(ClientLookupResult::class.java).qualifiedName
        // The decrypted text follows the qualified name, so the message names the type that was
        // not found.
        val message = decrypt("", 29 - java.lang.Long.signum(SystemClock.uptimeMillis()))
        throw SdkException("$typeName$message")
    }

    override fun invoke(): ClientLookupResult {
        return resolve()
    }
}
