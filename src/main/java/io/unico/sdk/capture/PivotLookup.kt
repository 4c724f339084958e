/*
 * Supplies the PivotLookupResult that RequestFactory reads lazily, the same way ClientLookup does
 * for its type. resolve returns the instance ServiceLocator finds for that class, or else throws
 * an SdkException whose message is the qualified name followed by a decrypted string. decrypt
 * builds that string one char at a time from cipherBytes, or from cipherShorts when cipherBytes is
 * null, reading backwards from a computed position and adding each decoded value to the previous
 * char. Reflected helpers cached in ReflectionCache.methodCache supply the character count, the
 * start index and the first appended character.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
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
        // As in the other lookups, callers see the reflected target's own exception instead of the
        // reflective wrapper.
        throw e.cause ?: e
    }

// Resolves the registered PivotLookupResult from the ServiceLocator.
internal object PivotLookup : () -> PivotLookupResult {
    /**
     * Every stored value is XORed with MASK and truncated to the width it is used at. So only
     * MASK's low 8 or 16 bits affect bytes and shorts, and only its low 32 bits affect the Int
     * offsets.
     */
    private const val MASK = 0x7b7b95aab8e3683dL

    private val nameBytes = ByteArray(0)
    private val cipherShorts: ShortArray? = null
    private val appendKey = 1474419787
    private val keyOffset = -1193056145
    private val indexOffset = -1746639850
    private val cipherBytes: ByteArray? = ByteArray(0)

    // Decrypts a string from the cipher bytes (or shorts), each char chained to the previous one.
    private fun decrypt(xorKey: Byte, appendArgument: Int, start: Int, lengthSeed: Int, shift: Short): String {
        val state = CipherState()
        val builder = StringBuilder()
        val seed = keyOffset
        // The reflected method maps lengthSeed and keyOffset to the character count; a result of
        // -1 makes the count be read from the cipher data instead.
        var charCount: Int = unwrapping {
            var method = ReflectionCache.methodCache[-788997336]
            if (method == null) {
                val first = 54 - MotionEvent.axisFromString("")
                val second = 1037 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val type = ReflectionCache.loadClass(first, second,
                        (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()) as Class<*>
                method = type.getMethod(methodName(0, 2, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache[-788997336] = method
            }
            (method as Method).invoke(null, lengthSeed, seed) as Int
        }
        val fromBytes = if (charCount == -1) 1 else 0
        if (fromBytes != 0) {
            var bytes = cipherBytes
            if (bytes != null) {
                val decoded = ByteArray(bytes.size)
                for (index in bytes.indices) {
                    val value = bytes[index]
                    // Each byte passes through a reflected Byte method into a new array, and
                    // cipherBytes itself is not replaced.
                    decoded[index] = unwrapping {
                        var method = ReflectionCache.methodCache[1731179746]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(28 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                    View.MeasureSpec.getMode(0) + 2688, Color.argb(0, 0, 0, 0).toChar()) as Class<*>
                            method = type.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[1731179746] = method
                        }
                        (method as Method).invoke(null, value.toInt()) as Byte
                    }
                }
                bytes = decoded
            }
            if (bytes != null) {
                val sourceBytes = cipherBytes
                val offsetIndex: Int = unwrapping {
                    var method = ReflectionCache.methodCache[-788997336]
                    if (method == null) {
                        val type = ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 55,
                                (Process.myPid() shr 22) + 1037,
                                (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()) as Class<*>
                        method = type.getMethod(methodName(0, 2, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-788997336] = method
                    }
                    (method as Method).invoke(null, start, indexOffset) as Int
                }
                // The count is the stored byte with the mask removed, plus the unmasked keyOffset,
                // cut back to a signed byte. It therefore ranges from -128 to 127, and a value of
                // 0 or less yields an empty string.
                charCount = ((sourceBytes!![offsetIndex].toLong() xor MASK).toInt().toByte() + (keyOffset.toLong() xor MASK).toInt()).toByte().toInt()
            } else {
                // On the short path, the index is start plus the unmasked indexOffset, and the
                // count is cut back to a signed short.
                charCount = ((cipherShorts!![start + (indexOffset.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                        + (keyOffset.toLong() xor MASK).toInt()).toShort().toInt()
            }
        }
        if (charCount > 0) {
            // Reading starts at the last character's slot and walks backwards; on the byte path
            // the start is one slot further on.
            state.position = start + charCount - 2 + (indexOffset.toLong() xor MASK).toInt() + (if (fromBytes != 0) 1 else 0)
            val appended = unwrapping {
                var method = ReflectionCache.methodCache[-1387297828]
                if (method == null) {
                    val type = ReflectionCache.loadClass(MotionEvent.axisFromString("") + 29,
                            View.MeasureSpec.getMode(0) + 3029,
                            (32616 - View.combineMeasuredStates(0, 0)).toChar()) as Class<*>
                    method = type.getMethod(methodName(0, 0, 0), Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                    ReflectionCache.methodCache[-1387297828] = method
                }
                (method as Method).invoke(null, state, appendArgument, appendKey, builder)
            }
            (appended as StringBuilder).append(state.current)
            state.previous = state.current
            var maskedBytes = cipherBytes
            if (maskedBytes != null) {
                val copy = ByteArray(maskedBytes.size)
                for (index in maskedBytes.indices) {
                    copy[index] = (maskedBytes[index].toLong() xor MASK).toInt().toByte()
                }
                maskedBytes = copy
            }
            // useBytes follows whether cipherBytes is non-null, so it picks the same source the
            // count was read from.
            val useBytes = maskedBytes != null
            state.count = 1
            // count starts at 1 because the first character is already appended, so the loop adds
            // charCount - 1 more.
            while (state.count < charCount) {
                if (useBytes) {
                    val value = (cipherBytes!![state.position--].toLong() xor MASK).toInt().toByte()
                    // Each char is chained to the previous one. With previous 'A' (65), (value +
                    // shift) truncated to 3 and xorKey 1, 3 xor 1 = 2 gives 'C' (67). The
                    // truncation wraps, so 127 + 1 becomes -128.
                    state.current = (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    val value = (cipherShorts!![state.position--].toLong() xor MASK).toInt().toShort()
                    state.current = (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        return builder.toString()
    }

    // Builds a reflective method name from the seeds and the name bytes.
    private fun methodName(offsetSeed: Int, valueSeed: Int, lengthSeed: Int): String {
        // A lengthSeed of 0 gives a one-character name that returns before nameBytes is read. Each
        // further character subtracts the next nameBytes entry, starting at offsetSeed * 4 + 4.
        val length = lengthSeed * 4 + 1
        var value = valueSeed + 103
        var offset = offsetSeed * 4 + 4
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

    fun resolve(): PivotLookupResult {
        val instance = ServiceLocator.find(Reflection.getOrCreateKotlinClass(PivotLookupResult::class.java))
        if (instance != null) {
            return instance as PivotLookupResult
        }
        val typeName = Reflection.getOrCreateKotlinClass(PivotLookupResult::class.java).qualifiedName
        val message = decrypt(((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 103).toByte(),
                TextUtils.getTrimmedLength("") + 285035434,
                Color.argb(0, 0, 0, 0) - 788990895,
                KeyEvent.getModifierMetaStateMask().toByte() - 53,
                (MotionEvent.axisFromString("") - 66).toShort())
        // This exception leaves resolve and, through lazy, the property access in RequestFactory
        // that triggered it.
        throw SdkException("$typeName$message")
    }

    /**
     * Lets the object serve as the initializer for Kotlin's lazy delegate.
     */
    override fun invoke(): PivotLookupResult {
        return resolve()
    }
}
