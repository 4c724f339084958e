/*
 * Supplies a CaptureApiService when invoked as a zero-argument function. create wraps the
 * CaptureApi found in ServiceLocator, or throws SdkException whose message is decoded text
 * followed by the CaptureApi qualified name. decode passes its input through CipherState.prepare
 * with a key derived from cipherKey. It then rewrites every char after the first four through a
 * reflected three-long method and returns only that tail. The companion's first init block must
 * set cipherKey and nameBytes before decode runs, and reflected methods are cached in
 * ReflectionCache.methodCache.
 */
package io.unico.sdk.capture

import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

internal class HashErrorFactory : Lambda<Any?>(0), () -> Any? {

    fun create(): CaptureApiService {
        val component = ServiceLocator.get(Reflection.getOrCreateKotlinClass(CaptureApi::class.java))
        if (component != null) {
            val api = component as CaptureApi
            return CaptureApiService(api)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureApi::class.java).qualifiedName)
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        // offset is the sign of the packed position (-1, 0 or 1), and it is passed straight to
        // CipherState.prepare.
        val offset = if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1
        val out = arrayOfNulls<Any>(1)
        decode("",
            offset, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    override fun invoke(): Any? {
        val first = invokeState + 61
        invokeCounter = first % 128
        val firstParity = first % 2
        // Unlike the counter updates around it, the service is returned on every call; failures
        // come only as the SdkException from create.
        val service = create()
        val second = invokeCounter + 79
        invokeState = second % 128
        val secondParity = second % 2
        return service
    }

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * cipherKey is used twice: combined by xor with a fixed constant before prepare, and
         * passed unchanged as the third argument to the per-char method.
         */
        private var cipherKey = 0L
        private var stepCounter = 0
        private var stepState = 0
        private var invokeCounter = 0
        private var invokeState = 0

        init {
            initNameTable()
            stepCounter = 0
            stepState = 1
            invokeCounter = 0
            invokeState = 1
            initCipherKey()
        }

        @JvmField
        val INSTANCE = HashErrorFactory()

        /**
         * Runs after INSTANCE; with invokeState 1 it sets invokeCounter to 114.
         */
        init {
            val next = invokeState + 113
            invokeCounter = next % 128
            val parity = next % 2
        }

        // Decodes an obfuscated literal into out[0], skipping the four-char header.
        private fun decode(encoded: String?, offset: Int, out: Array<Any?>) {
            val next = stepCounter + 21
            stepState = next % 128
            val parity = next % 2
            // A null input stays null and is passed to prepare as is.
            val chars = (if ((if (encoded != null) 0 else 1) != 0) encoded else encoded!!.toCharArray()) as CharArray?
            val cipher = CipherState()
            val decoded = CipherState.prepare(cipherKey xor 0xc6df1a4dd63d7407UL.toLong(), chars, offset)
            // Indexes 0 to 3 of decoded are a header; they are mixed into later chars but left out
            // of the output.
            cipher.index = 4
            while (true) {
                val index = cipher.index
                if ((if (index < decoded.size) 0 else 1) == 1) {
                    break
                }
                val step = stepState + 43
                stepCounter = step % 128
                val stepParity = step % 2
                val position = index - 4
                cipher.position = position
                // Each char is xored with header entry index % 4. For example, index 6 mixes with
                // decoded[2] and gets position 2.
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                val positionValue = position.toLong()
                val key = cipherKey
                val value = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = positionValue
                    args[0] = mixed
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1754741379]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 44
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val loaded = ReflectionCache.loadClass(classIndex,
                                (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 719,
                                ExpandableListView.getPackedPositionGroup(0L).toChar()) as Class<*>
                        // nameSeed 249 masked with 7 gives 1, so start is 1 and decodeName begins
                        // from 106 - 4 = 102; second is 0, so the name is one byte.
                        val first = (nameSeed and 7).toByte()
                        val second = (first - 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), second.toShort(), names)
                        val name = names[0] as String
                        val parameterTypes = arrayOfNulls<Class<*>>(3)
                        val longType = Long::class.javaPrimitiveType
                        parameterTypes[0] = longType
                        parameterTypes[1] = longType
                        parameterTypes[2] = longType
                        method = loaded.getMethod(name, *parameterTypes)
                        cache[-1754741379] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                decoded[index] = value
                // cipher.index is never raised in this method; the loop moves forward only if this
                // reflected call advances cipher, which is passed as both arguments.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cipher
                    args[0] = cipher
                    val cache = ReflectionCache.methodCache
                    var method = cache[1104599672]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(28 - KeyEvent.keyCodeFromString(""),
                                2277 - TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), second.toShort(), names)
                        method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                val loopStep = stepState + 13
                stepCounter = loopStep % 128
                val loopParity = loopStep % 2
            }
            // The output skips the four header chars, so a decoded array of size 10 yields a
            // 6-char string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Rebuilds a reflective method name from the name table.
        private fun decodeName(start: Short, offset: Int, count: Short, out: Array<Any?>) {
            // length is 1 - count * 3, so a count of 0 gives one byte and a count of -1 gives
            // four. Bytes are running sums: each later byte adds nameBytes[index], starting at
            // index 4 - offset * 3.
            val length = 1 - count * 3
            var index = 4 - offset * 3
            var value = 106 - start * 4
            val source = nameBytes
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                // With no table, the first byte adds index, and index moves one step forward.
                value += index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                val next = source!![index]
                index++
                value = next + value
            }
        }

        @JvmStatic
        fun initCipherKey() {
            // Fixed key read by decode both before prepare and in every per-char call.
            cipherKey = 4863475370008054349L
        }

        @JvmStatic
        fun initNameTable() {
            // nameSeed's low three bits become the start argument for decodeName in decode.
            nameBytes = byteArrayOf()
            nameSeed = 249
        }
    }
}
