/*
 * Returns a DrawResult wrapping the WindowActionMode found through ServiceLocator, or throws
 * SdkException when the lookup yields null. On that failure path buildError calls decode, which
 * rebuilds a message from the encoded tables with help from methods looked up by reflection.
 * decodeName produces the name of each such method. Found methods are stored in
 * ReflectionCache.methodCache under fixed integer keys, so findClass and getMethod run only when a
 * key is missing. Results travel back through one-element arrays written at index 0.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.log.StringUtils
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0

/**
 * Implementing Function0 lets the object be passed wherever a no-argument supplier of DrawResult
 * is expected.
 */
internal object DecodedErrorSupplier : Function0<DrawResult> {
    /**
     * Delta table for decodeName's running sum, read from index start * 2 + 4 onward.
     */
    private val nameDeltas: ByteArray? = byteArrayOf()
    private const val nameSeed = 35
    /**
     * Primary encoded table; decode reads it backwards and XORs each entry with the 64-bit mask
     * before use.
     */
    private val encodedData: ByteArray? = byteArrayOf()
    /**
     * Fallback table, read only when encodedData is null.
     */
    private val encodedShorts: ShortArray? = null
    /**
     * Passed raw to the index helper, and also XORed with the mask and added to the starting read
     * position.
     */
    private const val baseOffset = 2073550840
    /**
     * Passed unchanged as the third argument of the four-argument helper.
     */
    private const val stateKey = -139842519
    /**
     * Passed raw to the length helper, and XORed with the mask when adjusting a length read from a
     * table.
     */
    private const val lengthKey = -1193056185

    override operator fun invoke(): DrawResult {
        return buildError()
    }

    fun buildError(): DrawResult {
        val resolver: ServiceLocator = ServiceLocator
        // A non-null result from ServiceLocator is taken to be a WindowActionMode and is cast
        // without a check.
        val serviceNoException: Any? = resolver.resolve(Reflection.getOrCreateKotlinClass(WindowActionMode::class.java))
        if (serviceNoException != null) {
            return TextFilterResult(serviceNoException as WindowActionMode)
        } else {
            // Holds the qualified class name, which StringUtils.combine joins with the decoded
            // text to form the exception message.
            val sb = StringBuilder().append(Reflection.getOrCreateKotlinClass(WindowActionMode::class.java).qualifiedName)
            val xorKey = View.MeasureSpec.makeMeasureSpec(0, 0).toByte()
            val stateArg = Drawable.resolveOpacity(0, 0) - 1330201588
            val complexToFloat = TypedValue.complexToFloat(0)
            val offset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1015761024
            val lengthArg = (ViewConfiguration.getJumpTapTimeout() shr 16) - 123
            val uptimeMillis = SystemClock.uptimeMillis()
            // uptimeMillis is positive while the device is running, so addend is 1 - 32 = -31.
            val addend = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 32).toShort()
            // One-element array that decode fills with the decoded string.
            val decoded = arrayOfNulls<Any>(1)
            decode(xorKey, stateArg, offset, lengthArg, addend, decoded)
            // This branch always ends in an exception, so buildError returns only when the lookup
            // succeeds.
            throw SdkException(StringUtils.combine(decoded[0] as String, sb))
        }
    }

    // Decodes an obfuscated string into out[0]; helper methods are looked up reflectively and cached.
    private fun decode(xorKey: Byte, stateArg: Int, offset: Int, lengthArg: Int, addend: Short, out: Array<Any?>) {
        // Holds index, position, current and previous, shared between the decoding loop and the
        // four-argument helper.
        val state = DecodeState()
        val builder = StringBuilder()
        // The length helper receives (lengthArg, lengthKey); a result of -1 makes decode read the
        // length from a table instead.
        var length: Int = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = lengthKey
            args[0] = lengthArg
            val methodCache = ReflectionCache.methodCache
            var method = methodCache.get(-788997336)
            if (method == null) {
                val c = ReflectionCache.findClass(
                    55 - TextUtils.indexOf("", "", 0, 0),
                    1036 - MotionEvent.axisFromString(""),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                ) as Class<*>
                val seed: Byte = 0
                val count: Byte = seed
                val name = arrayOfNulls<Any>(1)
                // A count of 0 gives decodeName a one-byte array, so the method name is a single
                // character.
                decodeName(seed, count.toShort(), count, name)
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = Int::class.javaPrimitiveType
                types[1] = types[0]
                method = c.getMethod(name[0] as String, *types)
                methodCache.put(-788997336, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions thrown by the helper, so the cause is rethrown to
            // surface the helper's own exception.
            throw e.cause ?: e
        }
        val fromTable = if (length == -1) 1 else 0
        if (fromTable != 0) {
            // Each byte is converted by a one-int helper into a local copy only; the index lookup
            // below still reads encodedData itself.
            var data = encodedData
            if (data != null) {
                val size = data.size
                val bytes = ByteArray(size)
                for (index in 0 until size) {
                    val value = data[index]
                    val byteValue: Byte = try {
                        val args = arrayOf<Any?>(value.toInt())
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(1731179746)
                        if (method == null) {
                            val first = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 28
                            val maxVolume = AudioTrack.getMaxVolume()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val c = ReflectionCache.findClass(
                                first,
                                2689 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (if (packedPositionForGroup < 0L) -1
                                else if (packedPositionForGroup == 0L) 0 else 1).toChar()
                            ) as Class<*>
                            // 35 and 5 is 1, so seed is 1 and count is 0, which again gives a
                            // one-byte name.
                            val seed = (nameSeed and 5).toByte()
                            val count = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, count.toShort(), count, name)
                            method = c.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache.put(1731179746, method)
                        }
                        (method as Method).invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    bytes[index] = byteValue
                }
                data = bytes
            }
            if (data != null) {
                val table = encodedData
                // Same two-int helper as the length lookup, here applied to (offset, baseOffset)
                // to pick a table index.
                val tableIndex: Int = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = baseOffset
                    args[0] = offset
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(-788997336)
                    if (method == null) {
                        val length1 = PointF.length(0.0f, 0.0f)
                        val first = 55 - (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1)
                        val second = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1037
                        val length2 = PointF.length(0.0f, 0.0f)
                        val c = ReflectionCache.findClass(
                            first, second,
                            (if (length2 > 0.0f) 1 else if (length2 == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val count: Byte = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed, count.toShort(), count, name)
                        val types = arrayOfNulls<Class<*>>(2)
                        types[0] = Int::class.javaPrimitiveType
                        types[1] = types[0]
                        method = c.getMethod(name[0] as String, *types)
                        methodCache.put(-788997336, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The masked table byte and the masked lengthKey are summed and truncated to a
                // byte, so this length lies in -128..127.
                length = ((table!![tableIndex].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte() +
                    (lengthKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toByte().toInt()
            } else {
                // Short-table variant of the length calculation: reads at offset plus the masked
                // baseOffset, with the result truncated to a short.
                length = ((encodedShorts!![offset + (baseOffset.toLong() xor 0x7b7b95aab8e3683dL).toInt()].toLong()
                    xor 0x7b7b95aab8e3683dL).toInt().toShort() +
                    (lengthKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
            }
        }
        // A length of zero or less skips decoding, so out[0] receives the builder with nothing
        // appended.
        if (length > 0) {
            // Reading starts at the end of the run and moves backwards through index--. The table
            // path adds 1 to the start.
            state.index = offset + length - 2 + (baseOffset.toLong() xor 0x7b7b95aab8e3683dL).toInt() +
                (if (fromTable != 0) 1 else 0)
            // The helper is called with (state, stateArg, stateKey, builder); its result is cast
            // to StringBuilder, and state.current is appended to it as the first character.
            val result: Any? = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = builder
                args[2] = stateKey
                args[1] = stateArg
                args[0] = state
                val methodCache = ReflectionCache.methodCache
                var method = methodCache.get(-1387297828)
                if (method == null) {
                    val c = ReflectionCache.findClass(
                        AndroidCharacter.getMirror('0').code - 20,
                        3029 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (-16744600 - Color.rgb(0, 0, 0)).toChar()
                    ) as Class<*>
                    // 35 and 0xe is 2, so seed is 2 and count is 0, again a single-character name.
                    val seed = (nameSeed and 0xe).toByte()
                    val count = (seed - 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(seed, count.toShort(), count, name)
                    val types = arrayOfNulls<Class<*>>(4)
                    types[0] = Any::class.java
                    types[1] = Int::class.javaPrimitiveType
                    types[2] = types[1]
                    types[3] = Any::class.java
                    method = c.getMethod(name[0] as String, *types)
                    methodCache.put(-1387297828, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (result as StringBuilder).append(state.current)
            state.previous = state.current
            // The XORed copy only decides fromBytes; the loop below reads encodedData directly and
            // applies the mask again.
            var data = encodedData
            if (data != null) {
                val size = data.size
                val bytes = ByteArray(size)
                for (index in 0 until size) {
                    bytes[index] = (data[index].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                }
                data = bytes
            }
            val fromBytes = if (data != null) 1 else 0
            state.position = 1
            // Characters 2 through length each add a delta to the previous one. For example,
            // previous 97, masked value 40, addend -31 and xorKey 2 give 40 - 31 = 9, then 9 xor 2
            // = 11, then 97 + 11 = 108.
            while (state.position < length) {
                if (fromBytes != 0) {
                    // The entry at the current index is read before the decrement, so the next
                    // pass reads the entry below it.
                    val value = (encodedData!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                    state.current = (state.previous.code + ((value + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    val value = (encodedShorts!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                    state.current = (state.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.position++
            }
        }
        // The method's only output is this write to out[0].
        out[0] = builder.toString()
    }

    // Builds a short string from a running sum over the delta table.
    private fun decodeName(seed: Byte, start: Short, count: Byte, out: Array<Any?>) {
        // The first byte is 105 - seed; each later byte adds the next delta to the one before it.
        var value = 105 - seed
        var position = start * 2 + 4
        // A count of 0 gives size 1 and -1 gives size 4; a count above 0 makes size negative, and
        // the array allocation throws.
        val size = 1 - count * 3
        val deltas = nameDeltas
        val result = ByteArray(size)
        var index = -1
        val last = size - 1
        // With null deltas, position advances past the offset that was added to value, but the
        // loop still dereferences deltas once a second byte is needed.
        if (deltas == null) {
            value += position
            position++
            index = -1
        }
        while (true) {
            index++
            result[index] = value.toByte()
            if (index == last) {
                // ISO_8859_1 maps each byte to one character in 0..255, so the string length
                // equals size.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            // With size 1 the loop returns after the first write, so this line runs only for
            // longer names.
            value += deltas!![position]
            position++
        }
    }
}
