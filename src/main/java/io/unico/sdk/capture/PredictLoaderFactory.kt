/*
 * Supplies a PredictLoading on demand: invoke delegates to create, which wraps the CaptureService
 * found by ServiceLocator in DefaultPredictLoading. If no service is registered, create throws an
 * SdkException whose message is the CaptureService qualified name followed by text decoded by
 * reflectivelySetup. That decoder gets a char array from CipherState.prepare, treats the first
 * four chars as a repeating mask, turns each later char into its final value through static
 * methods loaded by reflection and cached in ReflectionCache.methodCache, and returns everything
 * after the mask. The companion init must set keyBytes, keyFlags and encodedKey before any
 * decoding, because both helpers read them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

internal class PredictLoaderFactory : () -> Any {

    override fun invoke(): Any {
        val i = lastFlagY + 113
        lastFlagX = i % 128
        val loading = create()
        val i2 = lastFlagX + 103
        lastFlagY = i2 % 128
        if (i2 % 2 == 0) {
            return loading
        }
        val i3 = 87 / 0
        return loading
    }

    /**
     * Either returns a DefaultPredictLoading around the located service or throws; it never
     * returns null.
     */
    fun create(): PredictLoading {
        val found = ServiceLocator.find(CaptureService::class)
        if (found != null) {
            return DefaultPredictLoading(found)
        }
        val builder = StringBuilder().append(CaptureService::class.qualifiedName)
        val i = 1 - TextUtils.getOffsetAfter("", 0)
        val out = arrayOfNulls<Any>(1)
        reflectivelySetup("", i, out)
        throw SdkException(builder.append(out[0] as String).toString())
    }

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyFlags: Int = 0
        private var encodedKey: Long = 0L
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var lastFlagX: Int = 0
        private var lastFlagY: Int = 0

        @JvmField
        val INSTANCE: PredictLoaderFactory

        init {
            initKeyBytes()
            indexA = 0
            indexB = 1
            lastFlagY = 0
            lastFlagX = 1
            initKey()
            INSTANCE = PredictLoaderFactory()
            val i = lastFlagX + 35
            lastFlagY = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes [s] from [offset] on through reflectively loaded helpers.
        @JvmStatic
        private fun reflectivelySetup(s: String?, offset: Int, out: Array<Any?>) {
            // A null source gives a null char array, which is passed to CipherState.prepare as is.
            val chars: CharArray?
            if (s == null) {
                chars = null
            } else {
                val i1 = indexA + 101
                indexB = i1 % 128
                chars = s.toCharArray()
                if (i1 % 2 == 0) {
                    val i2 = 16 / 0
                }
            }
            val state = DecodeState()
            // The working array is whatever prepare returns from the adjusted key, the chars and
            // the offset; its first four positions act as the mask.
            val decoded = CipherState.prepare(encodedKey xor 0xc6df1a4dd63d7407uL.toLong(), chars, offset)
            // Decoding starts after the mask, and state.offset records each position relative to
            // that start.
            state.index = 4
            // The loop body never advances state.index itself; how far the loop runs depends on
            // the reflective call that receives state.
            while (state.index < decoded.size) {
                val index = state.index
                val i1 = index - 4
                state.offset = i1
                // XORs each char with the mask char at index % 4; for example, index 9 uses
                // decoded[1].
                val l = (decoded[index].code xor decoded[index % 4].code).toLong()
                val l1 = i1.toLong()
                val key = encodedKey
                val charValue: Char
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1754741379]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 44,
                            View.resolveSize(0, 0) + 720,
                            Color.red(0).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val names = arrayOfNulls<Any>(1)
                        toObject(b, b1.toInt(), b1.toInt(), names)
                        val longType = Long::class.javaPrimitiveType
                        method = loaded.getMethod(names[0] as String, longType, longType, longType)
                        cache[-1754741379] = method
                    }
                    // Maps the masked value, the relative position and encodedKey to the final
                    // char, which overwrites the working char in place.
                    charValue = (method as Method).invoke(null, l, l1, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = charValue
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1104599672]
                    if (method == null) {
                        val typeKey = 28 - Color.green(0)
                        val minVolume = AudioTrack.getMinVolume()
                        val loaded = ReflectionCache.loadClass(
                            typeKey,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2277,
                            (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        // initKeyBytes sets keyFlags to 167, so b is 1 and b1 is 0, giving
                        // toObject(1, 0, 0), while the lookup above uses toObject(0, 0, 0).
                        val b = (keyFlags and 1).toByte()
                        val b1 = (b - 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        toObject(b, b1.toInt(), b1.toInt(), names)
                        method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val i2 = indexA + 15
                indexB = i2 % 128
            }
            // Drops the four mask chars, so prepare must return at least four chars or this
            // constructor throws.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a short method name from keyBytes.
        @JvmStatic
        private fun toObject(b: Byte, i: Int, i1: Int, out: Array<Any?>) {
            // length = 1 - i1*3, so i1 = 0 gives a single byte, and the loop returns before
            // reading keyBytes; value starts at b*4 + 102, which is 106 for b = 1 and 102 for b =
            // 0.
            var value = b * 4 + 102
            var position = 3 - i * 3
            val bytes = keyBytes
            val length = 1 - i1 * 3
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            // With null keyBytes, position is added to value before the first write.
            if (bytes == null) {
                value += position
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte adds the keyBytes entry at the already advanced position, which
                // starts at 4 - i*3.
                val next = bytes!![position]
                index++
                value = next + value
            }
        }

        /**
         * Sets the key that reflectivelySetup passes to prepare and to every per-char step.
         */
        @JvmStatic
        fun initKey() {
            encodedKey = 3486285940180214242L
        }

        /**
         * Leaves keyBytes non-null and fixes keyFlags, whose low bit chooses the first toObject
         * argument.
         */
        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyFlags = 167
        }
    }
}
