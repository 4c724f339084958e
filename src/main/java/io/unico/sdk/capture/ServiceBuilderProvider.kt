/*
 * A zero-argument function that wraps the ServiceType registered in ServiceLocator in a new
 * ServiceBuilder. When none is registered, resolve computes a mask, offset and length from
 * platform calls. It then decodes that slice of cipherChars with decodeMessage, appends
 * ServiceType's qualified name and throws SdkException. decodeMessage runs each character through
 * two reflected static methods, then turns the Long results into chars in a second pass. A third
 * reflected method, given the shared CipherState, is called after each character in both passes.
 * The reflected methods are cached in ReflectionCache.methods under fixed keys.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class ServiceBuilderProvider : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // Only callParity is written here and in the companion, so callCounter stays 0. The sum is
        // therefore 1, which is odd, and resolve's result is returned.
        val i = callCounter + 1
        callParity = i % 128
        if (i % 2 != 0) {
            return resolve()
        }
        resolve()
        throw NullPointerException()
    }

    fun resolve(): ServiceBuilder {
        // The lookup key is the KClass of ServiceType. A non-null result is cast to ServiceType,
        // so an object of another type fails with ClassCastException.
        val resolved = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(ServiceType::class.java))
        if (resolved != null) {
            return ServiceBuilder(resolved as ServiceType)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ServiceType::class.java).qualifiedName)
        // mask is passed as a char code to the second reflected call for every character.
        val mask = (TextUtils.indexOf("", '0', 0, 0) + 282).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        // The sign of the maximum volume (−1, 0 or 1) is added to 100 to pick the first
        // cipherChars slot.
        val offset = (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 100
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position is subtracted from 27, so length is 26, 27 or 28
        // characters.
        val length = 27 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
        val out = arrayOfNulls<Any>(1)
        decodeMessage(mask, offset, length, out)
        // The exception message is the decoded text followed by ServiceType's qualified class
        // name.
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    companion object {
        private var encodedBytes: ByteArray? = null
        private var seed: Int = 0
        /**
         * decodeMessage reads entries offset through offset + length − 1. The array must have at
         * least offset + length entries, or indexing throws.
         */
        private var cipherChars: CharArray = CharArray(0)
        private var key: Long = 0L
        private var decodeCounter: Int = 0
        private var decodeParity: Int = 0
        private var callCounter: Int = 0
        private var callParity: Int = 0

        /**
         * Initializers run in source order: counters are set, initCipher fills cipherChars and
         * key, then instance is created.
         */
        init {
            initBytes()
            decodeCounter = 0
            decodeParity = 1
            callCounter = 0
            callParity = 1
            initCipher()
        }

        @JvmField
        val instance = ServiceBuilderProvider()

        /**
         * Only callParity changes here, to 67; callCounter stays 0 for invoke.
         */
        init {
            val i = callCounter + 67
            callParity = i % 128
        }

        // Decodes an obfuscated message through reflectively loaded helper methods.
        private fun decodeMessage(mask: Char, offset: Int, length: Int, out: Array<Any?>) {
            // counter.index drives both loops. Neither loop increments it directly, so progress
            // depends on the reflected call at key -1779552714 changing it.
            val counter = CipherState()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val index = counter.index
                val i2 = decodeCounter + 119
                decodeParity = i2 % 128
                // The source char is at offset + index. For example, offset 100 and index 3 read
                // cipherChars[103].
                val ch = cipherChars[offset + index]
                val value = try {
                    // The first reflected method turns the char's int code into a Long.
                    val args = arrayOf<Any?>(ch.code)
                    val methods = ReflectionCache.methods
                    var method = methods[1526814333]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            50 - TextUtils.indexOf("", '0'),
                            867 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                            ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 30725).toChar()
                        ) as Class<*>
                        val b: Byte = 1
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b.toShort(), b1, b1, name)
                        method = cls.getMethod(name[0] as String, Int::class.java)
                        methods[1526814333] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = counter.index.toLong()
                val result = try {
                    // The second method combines that Long, its position, key and the mask code
                    // into the value stored in values[index].
                    val args = arrayOf<Any?>(value, position, key, mask.code)
                    val methods = ReflectionCache.methods
                    var method = methods[790308448]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47,
                            View.resolveSizeAndState(0, 0, 0) + 645,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b.toShort(), b, b, name)
                        val longType = Long::class.java
                        // The signature is three long parameters followed by an int, matching the
                        // four arguments built above.
                        method = cls.getMethod(name[0] as String, longType, longType, longType, Int::class.java)
                        methods[790308448] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = result
                try {
                    val args = arrayOf<Any?>(counter, counter)
                    val methods = ReflectionCache.methods
                    var method = methods[-1779552714]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0) + 55,
                            52 - (KeyEvent.getMaxKeyCode() shr 16),
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass narrows each Long to Int and then to Char, so only the low 16 bits
            // of each result survive.
            val chars = CharArray(length)
            // The index is reset so the same counter and reflected advance method can drive the
            // second pass.
            counter.index = 0
            while (counter.index < length) {
                val index = counter.index
                val i2 = decodeCounter + 19
                decodeParity = i2 % 128
                chars[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(counter, counter)
                    val methods = ReflectionCache.methods
                    // This uses the same cache key as the first pass, so the lookup below runs
                    // only if the first pass stored nothing, for example when length is 0.
                    var method = methods[-1779552714]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        method = (ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 54,
                            Color.red(0) + 52,
                            (16897 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The finished string has exactly length characters.
            out[0] = String(chars)
        }

        // Builds a reflected method name from encodedBytes.
        private fun decodeName(s: Short, b: Byte, b1: Byte, out: Array<Any?>) {
            // The name has 1 − 2·b1 bytes. It starts from s·4 + 97, and each later byte adds
            // encodedBytes[4 − 3b + k] to the running value. Both callers pass b1 = 0, so the
            // length is 1, the byte depends only on s, and encodedBytes is never read.
            val length = 1 - b1 * 2
            var index = 3 - b * 3
            var value = s * 4 + 97
            val bytes = encodedBytes
            val result = ByteArray(length)
            var pos = 0
            if (bytes == null) {
                value += length
            }
            while (true) {
                index++
                val next = pos + 1
                result[pos] = value.toByte()
                // The loop stops right after writing the last byte, before the next encodedBytes
                // read.
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = bytes!![index] + value
                pos = next
            }
        }

        /**
         * Sets cipherChars and key, which decodeMessage reads for every character.
         */
        @JvmStatic
        fun initCipher() {
            cipherChars = charArrayOf()
            key = 4476426193563031028L
        }

        /**
         * Sets encodedBytes and seed, both held in the companion.
         */
        @JvmStatic
        fun initBytes() {
            encodedBytes = byteArrayOf()
            seed = 138
        }
    }
}
