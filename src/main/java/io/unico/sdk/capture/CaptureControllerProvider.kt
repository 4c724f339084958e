/*
 * Supplies a CaptureController built around a CaptureDispatcher taken from ServiceLocator, and
 * fails with SdkException when none is registered. The error message joins a decoded string with
 * the dispatcher's qualified class name through StringUtils.concat. Decoding follows the same
 * two-pass scheme as CaptureComponentsProvider and uses the same ReflectionCache.methodCache keys,
 * so whichever class looks up a method first caches it for the other. The companion initializer
 * sets nameBytes and charKey before INSTANCE exists. Counters in the companion advance modulo 128
 * on each call, and the parity of a counter sum chooses between the two encoding branches.
 */
package io.unico.sdk.capture

import app.log.StringUtils

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

import kotlin.jvm.functions.Function0

import coroutines.SdkException as h_2

import kotlin.jvm.internal.Reflection

internal class CaptureControllerProvider : Function0<CaptureController> {

    /**
     * Unlike CaptureComponentsProvider, this class decodes a string only on the failure path, when
     * no dispatcher is registered.
     */
    override fun invoke(): CaptureController {
        // After initialization invokeStateNext is 1, so the first call sets invokeState to (1 +
        // 89) % 128 = 90.
        val start = invokeStateNext + 89
        invokeState = start % 128
        val thread = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureDispatcher::class.java))
        if (thread == null) {
            // The builder holds only the dispatcher's qualified name; the decoded text is joined
            // to it below.
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDispatcher::class.java).qualifiedName)
            // Color.rgb(0, 0, 0) is opaque black, -16777216, so the key comes out as 17657.
            val key = -16759559 - Color.rgb(0, 0, 0)
            val decoded = arrayOfNulls<Any>(1)
            decodeString("", key, decoded)
            throw h_2(StringUtils.concat(decoded[0] as String, builder))
        }
        val controller = CaptureController(thread as CaptureDispatcher)
        // The controller is returned when this sum is odd; on a first call it is 90 + 31 = 121,
        // and a second call gives (121 + 89) % 128 + 31 = 113.
        val end = invokeState + 31
        invokeStateNext = end % 128
        if (end % 2 != 0) {
            return controller
        }
        throw NullPointerException()
    }

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var charKey = 0L
        private var decoderState = 0
        private var decoderStateNext = 0
        private var invokeState = 0
        private var invokeStateNext = 0

        @JvmField
        val INSTANCE: CaptureControllerProvider

        init {
            initNameBytes()
            decoderState = 0
            decoderStateNext = 1
            invokeState = 0
            invokeStateNext = 1
            initCharKey()
            INSTANCE = CaptureControllerProvider()
            val next = invokeStateNext + 59
            invokeState = next % 128
        }

        // Decodes a string through helper methods of a class loaded at runtime
        private fun decodeString(source: String?, key: Int, out: Array<Any?>) {
            // A null source fails here before any state is created.
            if (source == null) {
                throw NullPointerException()
            }
            val chars = source.toCharArray()
            // The reflected methods read the key from this shared object and move its index; both
            // loops depend on that movement to finish.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val codes = LongArray(length)
            state.index = 0
            try {
                while (state.index < chars.size) {
                    val index = state.index
                    // Both branches encode one character and then advance the index; they differ
                    // only in how charKey is combined with the encoded long. With decoderState at
                    // its initial 0 the sum is 57, which selects the else branch.
                    val branch = decoderState + 57
                    decoderStateNext = branch % 128
                    val cache = ReflectionCache.methodCache
                    if (branch % 2 == 0) {
                        var encode = cache[-1189392097]
                        if (encode == null) {
                            val loaded = ReflectionCache.loadClass(
                                26 - KeyEvent.getModifierMetaStateMask().toByte(),
                                ExpandableListView.getPackedPositionType(0L) + 2633,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            // A count of 0 yields a one-byte name, and decodeName returns without
                            // indexing nameBytes.
                            decodeName(0, 0, 1, methodName)
                            encode = loaded.getMethod(
                                methodName[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[-1189392097] = encode
                        }
                        val code = (encode as Method).invoke(null, chars[index].code, state, state) as Long
                        // This branch subtracts the remainder of charKey by the constant instead
                        // of applying the xor mask used in the other branch.
                        codes[index] = code - charKey % -5685376740604022358L
                        // The cache key matches the advance method in CaptureComponentsProvider,
                        // so a Method cached there is reused here.
                        var advance = cache[-731638236]
                        if (advance == null) {
                            val loaded = ReflectionCache.loadClass(
                                46 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                View.MeasureSpec.getMode(0) + 2716,
                                (45117 - Color.alpha(0)).toChar()
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, methodName)
                            advance = loaded.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } else {
                        var encode = cache[-1189392097]
                        if (encode == null) {
                            val loaded = ReflectionCache.loadClass(
                                27 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                View.MeasureSpec.getMode(0) + 2633,
                                View.MeasureSpec.getSize(0).toChar()
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, methodName)
                            encode = loaded.getMethod(
                                methodName[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[-1189392097] = encode
                        }
                        val code = (encode as Method).invoke(null, chars[index].code, state, state) as Long
                        // This is the same mask expression CaptureComponentsProvider uses, applied
                        // here with this class's own charKey.
                        codes[index] = code xor (charKey xor -0x4EE68405EDF88E56L)
                        var advance = cache[-731638236]
                        if (advance == null) {
                            // The sign of the elapsed CPU time feeds into the arguments passed to
                            // loadClass.
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val first = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 45
                            val second = 2715 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val elapsedCpuTime1 = android.os.Process.getElapsedCpuTime()
                            val loaded = ReflectionCache.loadClass(
                                first,
                                second,
                                ((if (elapsedCpuTime1 < 0L) -1 else if (elapsedCpuTime1 == 0L) 0 else 1) + 45116).toChar()
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, methodName)
                            advance = loaded.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    val next = decoderState + 55
                    decoderStateNext = next % 128
                }
                // The second pass restarts at index 0 and keeps only the low 16 bits of each
                // encoded long.
                val decoded = CharArray(length)
                state.index = 0
                val reset = decoderState + 63
                decoderStateNext = reset % 128
                while (state.index < chars.size) {
                    val index = state.index
                    decoded[index] = codes[index].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val length1 = PointF.length(0.0F, 0.0F)
                        val loaded = ReflectionCache.loadClass(
                            46 - (if (length1 > 0.0F) 1 else if (length1 == 0.0F) 0 else -1),
                            2715 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (Color.rgb(0, 0, 0) + 16822333).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, methodName)
                        advance = loaded.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                out[0] = String(decoded)
            } catch (error: Throwable) {
                // The cause of an InvocationTargetException is rethrown so callers see the
                // original failure; an exception without a cause is rethrown unchanged.
                throw error.cause ?: error
            }
        }

        // Builds a method name from the seed bytes
        private fun decodeName(count: Byte, step: Int, base: Short, out: Array<Any?>) {
            // The parameter roles differ from CaptureComponentsProvider: the first byte is 68 -
            // base, reading starts at 4 - step * 4, and each later byte subtracts the nameBytes
            // entry from the running value.
            val size = count * 4 + 1
            var value = 68 - base
            var position = 3 - step * 4
            val source = nameBytes
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            // When nameBytes is null, the starting value is lowered by last before any byte is
            // written.
            if (source == null) {
                value = -last + value
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                // The index is compared before it advances, so the loop writes exactly size bytes,
                // last being the final slot.
                val nextIndex = index + 1
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val current = source!![position]
                index = nextIndex
                value = -current + value
            }
        }

        @JvmStatic
        fun initNameBytes() {
            // Called first in the initializer so that decodeName has an array to read.
            nameBytes = byteArrayOf()
            nameSeed = 232
        }

        @JvmStatic
        fun initCharKey() {
            // Sets the key used by decodeString to combine with each encoded character.
            charKey = -2789793860053777505L
        }
    }
}
