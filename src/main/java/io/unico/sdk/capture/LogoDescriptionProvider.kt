/*
 * A zero-argument function that builds a LogoDescription from the Context registered in
 * ServiceLocator. When no Context is registered, resolve produces a message prefix with
 * decodeMessage, appends Context's qualified class name and throws SdkException. decodeMessage
 * passes each character through two static methods found by reflection. Those methods are cached
 * in ReflectionCache.methods under fixed integer keys, so the class and name lookup runs only on a
 * cache miss, and decodeName supplies the method names. The companion's counters are static, so
 * every instance and every call shares them, and invoke and decodeMessage update them on each run.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class LogoDescriptionProvider : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // The value is returned only when callParity + 79 is even. callCounter starts even (72
        // after companion init), so 72 + 65 = 137 gives callParity 9, and 9 + 79 = 88 is even. An
        // even callCounter always leads to an even sum again, so the value keeps being returned.
        val i = callCounter + 65
        callParity = i % 128
        val description = resolve()
        val i2 = callParity + 79
        callCounter = i2 % 128
        if (i2 % 2 == 0) {
            return description
        }
        throw NullPointerException()
    }

    fun resolve(): LogoDescription {
        // The lookup key is the KClass of Context. A non-null result is cast to Context, so a
        // registered object of another type fails with ClassCastException.
        val resolved = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(Context::class.java))
        if (resolved != null) {
            return LogoDescription(resolved as Context)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(Context::class.java).qualifiedName)
        // The offset passed to decodeMessage is the scroll bar size shifted right by 8, plus 1.
        val offset = (ViewConfiguration.getScrollBarSize() shr 8) + 1
        val out = arrayOfNulls<Any>(1)
        // decodeMessage returns nothing and writes its text into out[0], which the next line reads
        // back.
        decodeMessage("", offset, out)
        // The exception message is the decoded prefix followed by Context's qualified class name.
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    companion object {
        private var encodedBytes: ByteArray? = null
        private var seed: Int = 0
        private var key: Long = 0L
        private var decodeCounter: Int = 0
        private var decodeParity: Int = 0
        private var callCounter: Int = 0
        private var callParity: Int = 0

        /**
         * Companion initializers run in source order: fields and counters are set, then instance
         * is created, then the second init block runs.
         */
        init {
            initBytes()
            decodeCounter = 0
            decodeParity = 1
            callCounter = 0
            callParity = 1
            initKey()
        }

        @JvmField
        val instance: LogoDescriptionProvider = LogoDescriptionProvider()

        /**
         * With callParity 1 the sum is 72, so callCounter becomes 72 and the even result skips the
         * throw.
         */
        init {
            val i = callParity + 71
            callCounter = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated message through reflectively loaded helper methods.
        private fun decodeMessage(s: String?, offset: Int, out: Array<Any?>) {
            // Decoding runs only when decodeCounter + 21 is odd. Starting from 0, 21 is odd,
            // decodeParity becomes 21 and decodeCounter becomes 66. Because the loop only rewrites
            // decodeParity, decodeCounter stays even for later calls.
            val i1 = decodeCounter + 21
            decodeParity = i1 % 128
            if (i1 % 2 != 0) {
                val chars = s?.toCharArray()
                val state = CipherState()
                // The key is XORed with a fixed constant before CipherState.decode. The first four
                // entries of the returned array act as a repeating mask for every entry after
                // them.
                val decoded = CipherState.decode(key xor 0xc6df1a4dd63d7407uL.toLong(), chars, offset)
                // Work starts at index 4 because entries 0 to 3 are the mask. state.offset records
                // the output position, index − 4.
                state.index = 4
                val i2 = decodeParity + 45
                decodeCounter = i2 % 128
                while (state.index < decoded.size) {
                    val index = state.index
                    val position = index - 4
                    state.offset = position
                    // Each entry is XORed with one of the first four, chosen by index % 4. For
                    // example, index 6 uses decoded[2].
                    val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                    val charValue = try {
                        val args = arrayOf<Any?>(mixed, position.toLong(), key)
                        val methods = ReflectionCache.methods
                        // On a cache miss the class comes from ReflectionCache.loadClass, with
                        // arguments computed from platform calls. Its method name comes from
                        // decodeName, and the Method is then stored under this key.
                        var method = methods[-1754741379]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.loadClass(
                                45 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1),
                                720 - ExpandableListView.getPackedPositionType(0L),
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val b = (seed - 2).toByte()
                            val b1 = b
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), b1.toInt(), name)
                            val longType = Long::class.java
                            // The method takes three long parameters: the mixed value, the
                            // position and the key. It is invoked with a null receiver, so it must
                            // be static. Its Char result overwrites decoded[index].
                            method = cls.getMethod(name[0] as String, longType, longType, longType)
                            methods[-1754741379] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invocation wraps thrown exceptions. Rethrowing the cause
                        // surfaces the underlying one, and the caught Throwable is used when there
                        // is no cause.
                        throw e.cause ?: e
                    }
                    decoded[index] = charValue
                    try {
                        // The loop never increments state.index itself, so the loop only ends if
                        // this call, which receives state twice, changes state.index.
                        val args = arrayOf<Any?>(state, state)
                        val methods = ReflectionCache.methods
                        var method = methods[1104599672]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 29,
                                TextUtils.indexOf("", "", 0) + 2277,
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val b = (seed - 2).toByte()
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1.toShort(), (b1 - 1).toByte().toInt(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[1104599672] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val i5 = decodeCounter + 9
                    decodeParity = i5 % 128
                }
                // The result skips the four mask entries, so its length is decoded.size − 4.
                out[0] = String(decoded, 4, decoded.size - 4)
                return
            }
            throw NullPointerException()
        }

        // Builds a reflected method name from encodedBytes.
        private fun decodeName(s: Short, s1: Short, i: Int, out: Array<Any?>) {
            // The name has 2i + 1 bytes. It starts from s1·4 + 102 and subtracts successive
            // encodedBytes entries from index 4 − 2s onward, and the bytes are read as ISO-8859-1.
            // With seed 2, both callers pass s = 0 and i = 0, so the length is 1 and the single
            // byte depends only on s1. encodedBytes is never indexed in that case.
            val bytes = encodedBytes
            var value = s1 * 4 + 102
            var index = 3 - s * 2
            val length = i * 2 + 1
            val result = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (bytes == null) {
                value = index + -value
            }
            while (true) {
                index++
                result[pos] = value.toByte()
                val next = pos + 1
                // The loop stops right after writing the final byte, so exactly length bytes are
                // produced.
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val b = bytes!![index]
                pos = next
                value += -b
            }
        }

        /**
         * decodeMessage derives decodeName's arguments from seed − 2.
         */
        @JvmStatic
        fun initBytes() {
            encodedBytes = byteArrayOf()
            seed = 2
        }

        /**
         * key is used twice: XORed into CipherState.decode and passed to each per-character
         * reflected call.
         */
        @JvmStatic
        fun initKey() {
            key = 7285395858259798190L
        }
    }
}
