/*
 * Supplies a CaptureApiClient when invoked as a zero-argument function. create looks up a
 * CaptureApi in ServiceLocator by its Kotlin class and wraps it. When the lookup returns null, it
 * builds a message from decode plus the CaptureApi qualified name and throws SdkException. decode
 * reads its translation table, key seed and mode flags from companion fields that the first
 * companion init block fills through initNameTable and initDecoder, so that block must finish
 * before any decode call. Helper methods are found by reflection through decodeName and
 * ReflectionCache.loadClass, then kept in ReflectionCache.methodCache under fixed integer keys.
 */
package io.unico.sdk.capture

import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so INSTANCE can be passed wherever a
 * no-argument factory function is expected, with invoke as the entry point.
 */
internal class CipherErrorFactory : Lambda<Any?>(0), () -> Any? {

    fun create(): CaptureApiClient {
        // ServiceLocator is queried by KClass, and a null result is the only way into the error
        // branch below.
        val component = ServiceLocator.get(Reflection.getOrCreateKotlinClass(CaptureApi::class.java))
        if (component != null) {
            val api = component as CaptureApi
            return CaptureApiClient(api)
        }
        // The qualified name is held in a builder and joined after the decoded text by
        // StringUtils.concat, so the exception names the type that was not found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureApi::class.java).qualifiedName)
        // The offset is 127 plus the fading edge length shifted right by 16 bits; the byte path in
        // decode adds it to each byte before the table lookup.
        val offset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 127
        val out = arrayOfNulls<Any>(1)
        // Only the text argument is given, and codes and encoded are null, so decode must take its
        // byte path, which initDecoder selects by setting decodeFromBytes.
        decode(null, offset, null,
            "",
            out)
        val message = StringUtils.concat(out[0] as String, builder)
        // invoke calls create without catching, so this SdkException also leaves invoke.
        throw SdkException(message)
    }

    override fun invoke(): Any? {
        // Only invokeCounter is written here; the parity value does not affect the result.
        val first = invokeState + 45
        invokeCounter = first % 128
        val firstParity = first % 2
        val client = create()
        val second = invokeState + 41
        invokeCounter = second % 128
        // The client is returned when second is even. After static init invokeState is 67, so
        // second is 67 + 41 = 108 and the client is returned. invoke never writes invokeState, so
        // the same holds on every call.
        if ((if (second % 2 != 0) 0 else 1) != 0) {
            return client
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Table read by decodeName; reads begin at index start + 5, because index is raised before
         * each read.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Checked in order: a true decodeFromBytes selects the byte path, otherwise
         * decodeFromChars selects the char path, otherwise the int codes path is used.
         */
        private var decodeFromBytes = false
        private var decodeFromChars = false
        /**
         * Passed to a reflected one-Int method whose Int result becomes the key subtracted from
         * every looked-up table char.
         */
        private var keySeed = 0
        /**
         * When non-null, decode first maps every entry through a reflected Int-to-Char method and
         * indexes the mapped copy, never this array itself.
         */
        private var alphabet: CharArray? = null
        /**
         * Kept modulo 128; in decode their parity picks between the paired branches.
         */
        private var stepCounter = 0
        private var stepState = 0
        private var invokeCounter = 0
        private var invokeState = 0

        /**
         * Kotlin runs companion initializers in declaration order, so the tables and counters are
         * set before INSTANCE is built and before the init block that follows it.
         */
        init {
            initNameTable()
            stepCounter = 0
            stepState = 1
            invokeCounter = 0
            invokeState = 1
            initDecoder()
        }

        @JvmField
        val INSTANCE = CipherErrorFactory()

        /**
         * With invokeCounter still 0 this sets invokeState to 67, the value that invoke's parity
         * check depends on.
         */
        init {
            val next = invokeCounter + 67
            invokeState = next % 128
            val parity = next % 2
        }

        // Decodes an obfuscated literal into out[0], looking up the helper methods reflectively.
        private fun decode(codes: IntArray?, offset: Int, encoded: String?, text: String?, out: Array<Any?>) {
            var raw: Any? = text
            var step = stepState
            val next = step + 13
            stepCounter = next % 128
            val parity = next % 2
            // With stepState 1 after init, next is 14 and parity is 0, so encodeText is just
            // whether text is non-null.
            val encodeText = if (parity != 0) {
                val trap = 17 / 0
                (if (text != null) 35 else 81) == 35
            } else {
                text != null
            }
            if (encodeText) {
                step += 117
                stepCounter = step % 128
                if (step % 2 != 0) {
                    raw = text!!.toByteArray(charset("ISO-8859-1"))
                    val trap = 39 / 0
                } else {
                    // ISO-8859-1 gives one byte per char, so bytes has the same length as text.
                    raw = text!!.toByteArray(charset("ISO-8859-1"))
                }
            }
            // bytes stays null when text is null, and the byte path needs it non-null.
            val bytes = raw as ByteArray?
            val charsRaw: Any?
            if (encoded != null) {
                charsRaw = encoded.toCharArray()
                val charStep = stepCounter + 37
                stepState = charStep % 128
                val charParity = charStep % 2
            } else {
                charsRaw = encoded
            }
            val chars = charsRaw
            val state = CipherState()
            var table = alphabet
            if (table != null) {
                val tableStep = stepCounter + 25
                stepState = tableStep % 128
                val length = table.size
                val mapped = CharArray(length)
                // index starts at 0 when tableStep is odd and at 1 when it is even; in the even
                // case mapped[0] keeps the zero char.
                var index = if ((if (tableStep % 2 == 0) 21 else 35) != 21) 0 else 1
                while (index < length) {
                    val c = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methodCache
                        // Cached under a fixed key, so the class load and name decoding run only
                        // on the first lookup.
                        var method = cache[1989253885]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(27
                                    - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                    View.resolveSize(0, 0) + 2440, (-1 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toShort(), (second + 2).toByte(), names)
                            method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (error: Throwable) {
                        // Method.invoke wraps the callee's exception in InvocationTargetException;
                        // rethrowing the cause hands callers the original exception.
                        throw error.cause ?: error
                    }
                    mapped[index] = value
                    index++
                }
                table = mapped
            }
            val seed = keySeed
            // key is computed once per decode call and subtracted from every output char.
            val key = try {
                val args = arrayOf<Any?>(seed)
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val loaded = ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 59,
                            Color.blue(0) + 1722, (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val names = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toShort(), (second + 1).toByte(), names)
                    method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            // initDecoder sets decodeFromBytes to true, so after static init this whole block is
            // skipped and the byte path below runs.
            if ((if (decodeFromBytes) 1 else 0) != 1) {
                if (decodeFromChars) {
                    state.length = chars!!.size
                    val result = CharArray(state.length)
                    state.index = 0
                    // state.index is not raised inside this loop; the loop moves forward only if
                    // the reflected two-argument method changes state.
                    while (true) {
                        val index = state.index
                        var length = state.length
                        if ((if (index < length) 31 else 34) != 31) {
                            out[0] = String(result)
                            return
                        }
                        // length-- followed by length - index reads from the end. For 3 chars,
                        // index 0 reads chars[2] and index 2 reads chars[0], so output is
                        // reversed; each char minus offset indexes table, then key is subtracted.
                        length--
                        result[index] = (table!![chars[length - index].code - offset].code - key).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            // The same CipherState is passed as both arguments, so the reflected
                            // method reads and updates one object.
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val cpuTime = android.os.Process.getElapsedCpuTime()
                                val classIndex = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 33
                                val classOffset = ExpandableListView.getPackedPositionGroup(0L) + 2818
                                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val loaded = ReflectionCache.loadClass(classIndex, classOffset,
                                        (1
                                        - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()) as Class<*>
                                val first: Byte = -1
                                val second = (first + 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second.toShort(), second, names)
                                method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    }
                }
                // This path needs codes to be non-null; it uses the same reversal as the char
                // path, but subtracts offset from an Int code.
                state.length = codes!!.size
                val result = CharArray(state.length)
                var index = 0
                while (true) {
                    state.index = index
                    index = state.index
                    var length = state.length
                    // The loop ends when index reaches state.length, and result becomes the output
                    // string.
                    if ((if (index < length) 1 else 0) != 1) {
                        out[0] = String(result)
                        return
                    }
                    val codeStep = stepState + 61
                    stepCounter = codeStep % 128
                    val codeParity = codeStep % 2
                    length--
                    result[index] = (table!![codes[length - index] - offset].code - key).toChar()
                    index++
                }
            }
            // Bytes are signed (-128 to 127), which is why offset is added here rather than
            // subtracted; an offset of 127 would move them into 0 to 254.
            state.length = bytes!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (true) {
                val index = state.index
                var length = state.length
                if ((if (index < length) 1 else 0) != 1) {
                    out[0] = String(result)
                    return
                }
                val byteStep = stepState + 43
                stepCounter = byteStep % 128
                val byteParity = byteStep % 2
                length--
                result[index] = (table!![bytes[length - index] + offset].code - key).toChar()
                // As in the char path, index advances only through the reflected call on state.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[-511316555]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(34 - ExpandableListView.getPackedPositionType(0L),
                                TextUtils.indexOf("", '0', 0, 0) + 2819,
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toShort(), second, names)
                        method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
        }

        // Rebuilds a reflective method name from the name table.
        private fun decodeName(start: Short, halfLength: Short, seed: Byte, out: Array<Any?>) {
            // The name is built by running subtraction: the first byte is 111 - seed, and each
            // later byte subtracts the next table entry. Every caller passes halfLength 0, so
            // length is 1 and the result is one byte without reading nameBytes.
            var index = start + 4
            val length = halfLength * 2 + 1
            var value = 111 - seed
            val source = nameBytes
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                // When nameBytes is null, the first byte is last minus index instead of coming
                // from the seed.
                value = last + -index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -source!![index]
            }
        }

        @JvmStatic
        fun initDecoder() {
            // Both flags are true, so the byte path wins; alphabet is a non-null empty table, and
            // keySeed feeds the reflected key method.
            decodeFromChars = true
            decodeFromBytes = true
            alphabet = charArrayOf()
            keySeed = 224901049
        }

        @JvmStatic
        fun initNameTable() {
            // nameSeed is set here alongside the table.
            nameBytes = byteArrayOf()
            nameSeed = 210
        }
    }
}
