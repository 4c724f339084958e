/*
 * Supplies a CaptureComponents bundle on demand. invoke asks ServiceLocator for five dependencies
 * by Kotlin class and passes them to the CaptureComponents constructor, throwing SdkException as
 * soon as one resolves to null. The exception text comes from ErrorMessages.build, given the
 * missing class and a string produced by the companion's decodeString. decodeString makes two
 * passes over its input: the first turns each character into a long through a method found by
 * reflection and cached in ReflectionCache.methodCache, and the second narrows those longs back to
 * characters. The companion initializer fills nameBytes and charKey before INSTANCE is created,
 * and the decoding helpers read both.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import errors.ErrorMessages

import java.lang.reflect.Method

import kotlin.jvm.functions.Function0

import coroutines.SdkException

import kotlin.jvm.internal.Reflection

/**
 * Used through the single shared INSTANCE created in the companion initializer.
 */
internal class CaptureComponentsProvider : Function0<CaptureComponents> {

    /**
     * Arguments are evaluated left to right, so when several dependencies are missing the
     * exception names the first one in this order: session store, text provider, style provider,
     * image processor, build config.
     */
    override fun invoke(): CaptureComponents {
        // With invokeState left at 76 by the initializer, invokeStateNext becomes (76 + 111) % 128
        // = 59; the returned value does not depend on this counter.
        val start = invokeState + 111
        invokeStateNext = start % 128
        // A packed position of 0 has type 0, so the key passed to decodeString is 62119.
        val key = 62119 - ExpandableListView.getPackedPositionType(0L)
        val decoded = arrayOfNulls<Any>(1)
        // The string is decoded before any dependency is resolved, so this work runs even when
        // every lookup succeeds; the interned result is reused for all five possible messages.
        decodeString("", key, decoded)
        val name = (decoded[0] as String).intern()
        val components = CaptureComponents(
            (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureSessionStore::class.java))
                ?: throw SdkException(ErrorMessages.build(CaptureSessionStore::class.java, StringBuilder(), name))) as CaptureSessionStore,
            (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureTextProvider::class.java))
                ?: throw SdkException(ErrorMessages.build(CaptureTextProvider::class.java, StringBuilder(), name))) as CaptureTextProvider,
            (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureStyleProvider::class.java))
                ?: throw SdkException(ErrorMessages.build(CaptureStyleProvider::class.java, StringBuilder(), name))) as CaptureStyleProvider,
            (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureImageProcessor::class.java))
                ?: throw SdkException(ErrorMessages.build(CaptureImageProcessor::class.java, StringBuilder(), name))) as CaptureImageProcessor,
            (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureBuildConfig::class.java))
                ?: throw SdkException(ErrorMessages.build(CaptureBuildConfig::class.java, StringBuilder(), name))) as CaptureBuildConfig
        )
        val end = invokeState + 89
        invokeStateNext = end % 128
        return components
    }

    /**
     * Companion state is static, so every caller of INSTANCE shares the counters, the name bytes
     * and the key.
     */
    companion object {
        /**
         * Read by decodeName, which indexes it to build each reflected method name.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Mixed into every encoded character in decodeString's first pass.
         */
        private var charKey = 0L
        private var decoderState = 0
        private var decoderStateNext = 0
        private var invokeState = 0
        private var invokeStateNext = 0

        @JvmField
        val INSTANCE: CaptureComponentsProvider

        /**
         * nameBytes and charKey are set before INSTANCE is constructed, so they are in place
         * before any invoke can reach decodeString.
         */
        init {
            initNameBytes()
            decoderState = 0
            decoderStateNext = 1
            invokeState = 0
            invokeStateNext = 1
            initCharKey()
            INSTANCE = CaptureComponentsProvider()
            val next = invokeStateNext + 75
            invokeState = next % 128
        }

        // Decodes a string through helper methods of a class loaded at runtime
        private fun decodeString(source: String?, key: Int, out: Array<Any?>) {
            // A null source fails here before any state is created.
            if (source == null) {
                throw NullPointerException()
            }
            val check = decoderState + 83
            decoderStateNext = check % 128
            if (check % 2 == 0) {
                source.toCharArray()
                throw NullPointerException()
            }
            val chars = source.toCharArray()
            // The reflected methods receive this object twice per call; they read its key and move
            // its index, which the loops below rely on.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val codes = LongArray(length)
            state.index = 0
            try {
                // The loop never increments state.index itself; it ends only because the reflected
                // advance method moves the index forward on each pass.
                while (state.index < chars.size) {
                    val index = state.index
                    val cache = ReflectionCache.methodCache
                    // On first use the method is found through ReflectionCache.loadClass and
                    // decodeName, then stored under this key, so later characters and later calls
                    // skip the lookup; CaptureControllerProvider reads and fills the same key.
                    var encode = cache[-1189392097]
                    if (encode == null) {
                        val first = 27 - TextUtils.indexOf("", "")
                        val length1 = PointF.length(0.0F, 0.0F)
                        val loaded = ReflectionCache.loadClass(
                            first,
                            2633 - (if (length1 > 0.0F) 1 else if (length1 == 0.0F) 0 else -1),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        // With a count of 0 the name is a single byte, and decodeName returns on
                        // its first pass without indexing nameBytes.
                        decodeName(0, 1, -1, methodName)
                        encode = loaded.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = encode
                    }
                    // The method is invoked statically with the character code and the shared
                    // state, and its result must be a Long or the cast fails.
                    val code = (encode as Method).invoke(null, chars[index].code, state, state) as Long
                    codes[index] = code xor (charKey xor -0x4EE68405EDF88E56L)
                    // The advance method is cached under a second key, shared with
                    // CaptureControllerProvider in the same way.
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val loaded = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 46,
                            View.MeasureSpec.getMode(0) + 2716,
                            (Color.blue(0) + 45117).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, -1, methodName)
                        advance = loaded.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // The second pass starts over from index 0 and again depends on the advance method
                // to move through the array.
                val decoded = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    val before = decoderStateNext + 85
                    decoderState = before % 128
                    // Only the low 16 bits of each encoded long survive the conversion to Char.
                    decoded[index] = codes[index].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val loaded = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 47,
                            (ViewConfiguration.getTapTimeout() shr 16) + 2716,
                            (TextUtils.lastIndexOf("", '0', 0) + 45118).toChar()
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, -1, methodName)
                        advance = loaded.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                    val after = decoderStateNext + 3
                    decoderState = after % 128
                }
                out[0] = String(decoded)
            } catch (error: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so the cause is
                // rethrown to let callers see the original exception; an exception without a cause
                // is rethrown unchanged.
                throw error.cause ?: error
            }
        }

        // Builds a method name from the seed bytes
        private fun decodeName(count: Int, step: Int, base: Int, out: Array<Any?>) {
            // The first byte written is 68 - step, and every later byte adds the nameBytes entry
            // at the advancing position to the running value.
            var value = 68 - step
            var position = base + 4
            val source = nameBytes
            val size = count * 4 + 1
            val bytes = ByteArray(size)
            var index = -1
            val last = size - 1
            // When nameBytes is null, the starting value is shifted by position before any byte is
            // written.
            if (source == null) {
                value += position
            }
            while (true) {
                // position is advanced before use, so the first entry read is at base + 5.
                position++
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = source!![position] + value
            }
        }

        @JvmStatic
        fun initCharKey() {
            charKey = 9212181695943878267L
        }

        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 174
        }
    }
}
