/*
 * Supplies a ButtonHandler on demand. create looks up the ButtonState registered in ServiceLocator
 * and wraps it in a Button, and throws SdkException when none is registered. The prefix of that
 * error message is built at run time by decode. decode maps a character table through reflectively
 * located static methods cached in ReflectionCache.methodCache, then translates its input through
 * that table. decode gets its method names from decodeName, which reads decodeTable, so the
 * companion init runs initDecodeTable and initCharTable before INSTANCE exists. invoke only wraps
 * create.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * Builds a [Button] from the [ButtonState] registered in the [ServiceLocator].
 */
internal class ButtonFactory : Lambda<ButtonHandler>(0), Function0<ButtonHandler> {

    /**
     * Builds a new Button on every call around whatever ServiceLocator.resolve returns for
     * ButtonState; a null result falls through to the error path below.
     */
    fun create(): ButtonHandler {
        val stateValue = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(ButtonState::class.java))
        if (stateValue != null) {
            val state = stateValue as ButtonState
            return Button(state)
        }
        // The missing type's fully qualified name becomes the tail of the message, after the
        // decoded prefix.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ButtonState::class.java).qualifiedName)
        // MeasureSpec.getMode(0) masks the mode bits of 0 and yields 0, so the key is 127; decode
        // uses it as the offset added to each input unit before indexing its table.
        val key = View.MeasureSpec.getMode(0) + 127
        val out = arrayOfNulls<Any>(1)
        // Only bytesText is supplied and codes and text stay null; that works because
        // initCharTable selects the byte branch, which reads only bytesText.
        decode(null, key, null,
            "",
            out)
        // decode leaves its result in out[0], which is cast to String and passed with the builder
        // to StringUtils.concat to form the message.
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * This is the Function0 entry point used when the factory is passed as a lambda; the counter
     * updates touch only companion fields, and the returned handler is exactly the one create
     * builds.
     */
    override fun invoke(): ButtonHandler {
        val step = invokeSeed + 109
        invokeCounter = step % 128
        val stepParity = step % 2
        val handler = create()
        val next = invokeSeed + 119
        invokeCounter = next % 128
        val nextParity = next % 2
        return handler
    }

    companion object {
        /**
         * Byte table that decodeName adds into a running value to build reflective method names;
         * initDecodeTable installs it.
         */
        private var decodeTable: ByteArray? = null
        /**
         * Its low two bits are passed to decodeName when decode builds the name of the
         * character-mapping method.
         */
        private var decodeBase = 0
        /**
         * Source table that decode maps entry by entry and then indexes with each input unit
         * shifted by offset.
         */
        private var charTable: CharArray? = null
        /**
         * Passed to a reflective call whose Int result, intValue, decode subtracts from every
         * output character.
         */
        private var charOffset = 0
        /**
         * These flags choose decode's branch: useByteInput reads bytesText, useCharInput reads
         * text, and with both false decode reads codes.
         */
        private var useCharInput = false
        private var useByteInput = false
        /**
         * These counters wrap modulo 128 and are rewritten on each call to decode and invoke.
         */
        private var decodeCounter = 0
        private var decodeSeed = 0
        private var invokeCounter = 0
        private var invokeSeed = 0

        @JvmField
        val INSTANCE: ButtonFactory

        /**
         * Order matters here: decodeTable, decodeBase and charTable must be set before INSTANCE is
         * created, since any create call can reach decode and decodeName.
         */
        init {
            decodeBase = 0
            initDecodeTable()
            decodeCounter = 0
            decodeSeed = 1
            invokeCounter = 0
            invokeSeed = 1
            initCharTable()
            INSTANCE = ButtonFactory()
            val step = invokeSeed + 21
            invokeCounter = step % 128
            if (step % 2 != 0) {
                val ignored = 92 / 0
            }
        }

        // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
        private fun decode(codes: IntArray?, offset: Int, text: String?, bytesText: String?, out: Array<Any?>) {
            // raw starts as bytesText and becomes its ISO-8859-1 bytes, one byte per character; as
            // signed Kotlin bytes these range from -128 to 127 before offset is added.
            var raw: Any? = bytesText
            val step = decodeCounter + 123
            decodeSeed = step % 128
            val seed = decodeSeed
            val stepParity = step % 2
            if (bytesText != null) {
                val next = seed + 25
                decodeCounter = next % 128
                if (next % 2 != 0) {
                    bytesText.toByteArray(charset("ISO-8859-1"))
                    throw NullPointerException()
                }
                raw = bytesText.toByteArray(charset("ISO-8859-1"))
            }
            val bytes = raw as ByteArray?
            val chars = text?.toCharArray()
            // cursor carries position and length between this method and the reflective step
            // method; each output loop below ends only when that call has moved cursor.position up
            // to cursor.length.
            val cursor = CipherState()
            var table = charTable
            lateinit var error: Throwable
            // The do-while(false) block lets every reflective failure break to one point after it,
            // where the error is rethrown; successful paths return from inside the block.
            decoding@ do {
                // When a table is present, each entry is replaced by the Char that a static method
                // returns for its code, and the output loops index that mapped copy.
                if (table != null) {
                    val length = table.size
                    val decoded = CharArray(length)
                    var index = 0
                    while (index < length) {
                        val c = table[index]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            val cache = ReflectionCache.methodCache
                            // Each method is looked up once and cached in
                            // ReflectionCache.methodCache under a fixed integer key, so later
                            // calls skip loadClass and getMethod.
                            var method = cache[1989253885]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    26 - Process.getGidForName(""),
                                    Color.red(0) + 2440,
                                    Color.green(0).toChar()
                                ) as Class<*>
                                // With decodeBase set to 78 by initDecodeTable, first is 78 and 3
                                // = 2 and second is 0. decodeName's length is count * 4 + 1, so
                                // this name is one byte long.
                                val first = (decodeBase and 3).toByte()
                                val second = (first - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toInt(), second.toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1989253885] = method
                            }
                            // The reflective result must be a boxed Char; any other type fails the
                            // cast inside the try and is handled like a thrown error.
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            error = e
                            break@decoding
                        }
                        decoded[index] = charValue
                        index++
                        val loopStep = decodeSeed + 15
                        decodeCounter = loopStep % 128
                        val loopParity = loopStep % 2
                    }
                    // The mapped copy replaces the local table while charTable itself is left as
                    // it was, so the mapping is redone on every decode call.
                    table = decoded
                }
                // intValue comes from a second static method applied to charOffset and is
                // subtracted from every decoded character in all three branches.
                val baseOffset = charOffset
                val intValue: Int
                try {
                    val args = arrayOf<Any?>(baseOffset)
                    val cache = ReflectionCache.methodCache
                    var method = cache[2121126195]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            elapsedCpuTime.compareTo(0L) + 58,
                            1722 - Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 1
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), second.toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[2121126195] = method
                    }
                    intValue = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    error = e
                    break@decoding
                }
                // This is checked before useCharInput; because this branch either returns or
                // breaks out, the later branches run only when useByteInput is false.
                if (useByteInput) {
                    cursor.length = bytes!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.position = 0
                    while (true) {
                        val position = cursor.position
                        var length = cursor.length
                        if (position >= length) {
                            out[0] = String(decoded)
                            return
                        }
                        // After the decrement, length - position equals cursor.length - 1 -
                        // position, so input is read back to front: for three bytes, output 0
                        // takes bytes[2] and output 2 takes bytes[0].
                        length--
                        decoded[position] = (table!![bytes[length - position] + offset].code - intValue).toChar()
                        // Both arguments are the same cursor; in this loop only the reflected
                        // two-argument method can change cursor.position.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0') + 35,
                                    Color.blue(0) + 2818,
                                    (Process.myTid() shr 22).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toInt(), second.toShort(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            break@decoding
                        }
                    }
                }
                // This is the same reversed walk as the byte branch, but it indexes the table with
                // each char code minus offset instead of plus.
                if (useCharInput) {
                    cursor.length = chars!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.position = 0
                    while (true) {
                        val position = cursor.position
                        var length = cursor.length
                        if (position >= length) {
                            val result = String(decoded)
                            val next = decodeCounter + 73
                            decodeSeed = next % 128
                            if (next % 2 != 0) {
                                out[0] = result
                                return
                            }
                            throw NullPointerException()
                        }
                        length--
                        decoded[position] = (table!![chars[length - position].code - offset].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val classKey = 34 - Gravity.getAbsoluteGravity(0, 0)
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ReflectionCache.loadClass(
                                    classKey,
                                    2818 - packedPositionForGroup.compareTo(0L),
                                    TextUtils.getOffsetBefore("", 0).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toInt(), second.toShort(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            break@decoding
                        }
                    }
                }
                // This is reached only when both flags are false; codes must then be non-null,
                // just as table must be non-null in every branch that indexes it.
                var position = 0
                cursor.length = codes!!.size
                val decoded = CharArray(cursor.length)
                while (true) {
                    cursor.position = position
                    position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        break
                    }
                    // On the odd-step path each code is read back to front, offset is subtracted,
                    // and the position moves forward by one.
                    val next = decodeCounter + 53
                    decodeSeed = next % 128
                    if (next % 2 != 0) {
                        length--
                        decoded[position] = (table!![codes[length - position] - offset].code - intValue).toChar()
                        position++
                        continue
                    }
                    length++
                    decoded[position] = (table!![codes[length % position] * offset].code / intValue).toChar()
                    position %= 1
                }
                out[0] = String(decoded)
                return
            } while (false)
            // Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown
            // in preference to the wrapper.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a reflective member name from the decode table.
        private fun decodeName(start: Int, count: Int, offset: Short, out: Array<Any?>) {
            // The first byte is 111 - start, and each later byte adds the next decodeTable entry
            // to the running value, starting at index 4 - offset * 4.
            var value = 111 - start
            var index = 4 - offset * 4
            // The output is count * 4 + 1 bytes long: count 0 gives one byte and reads no table
            // entry, while count 2 gives nine bytes and reads eight entries.
            val size = count * 4 + 1
            val table = decodeTable
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            // Without a table, the start value is shifted by index and index advances before the
            // loop writes the first byte.
            if (table == null) {
                value += index++
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                // The loop stops right after writing the last byte, so the table is read exactly
                // size - 1 times.
                if (position == last) {
                    // toByte keeps each running value's low eight bits, and ISO-8859-1 maps every
                    // byte to one char, so the name has exactly size characters.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val b = table!![index]
                index++
                value = b + value
            }
        }

        @JvmStatic
        fun initCharTable() {
            // Setting both flags true routes decode to its byte branch, which reads bytesText.
            useCharInput = true
            useByteInput = true
            charTable = charArrayOf()
            // charOffset is used only as the argument of the reflective call that yields intValue.
            charOffset = 224900869
        }

        @JvmStatic
        fun initDecodeTable() {
            // decode reads decodeBase, and its low two bits set the length of one reflective
            // method name.
            decodeTable = byteArrayOf()
            decodeBase = 78
        }
    }
}
