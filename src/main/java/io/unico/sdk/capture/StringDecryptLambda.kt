/*
 * Resolves a display context as a zero-argument function: invoke calls resolveDisplay, which asks
 * ServiceLocator for a DisplayHost and wraps it in DisplayHostContext. When no host is registered,
 * resolveDisplay builds an error text with decode, appends the host class's qualified name and
 * throws SdkException. decode and decodeByte share the object's static state (key bytes, character
 * table, seed and mode flags), which init fills through initKeyBytes and initCharTable before any
 * call can read it. The counter pairs are stepped modulo 128 on each pass, and their parity picks
 * between code branches.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

internal object StringDecryptLambda : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Source bytes read by decodeByte when it builds reflective member names; set by initKeyBytes.
     */
    private var bytes: ByteArray? = null

    /**
     * Only its low two bits are used, as the seed for the names of the per-character advance
     * method in decode.
     */
    private var key = 0

    /**
     * Lookup table that decode indexes to produce output characters; each entry is first mapped
     * through a reflected char-to-char method.
     */
    private var displayHint: CharArray? = null

    /**
     * Consulted only when bytesFirst is false: false reads the int array input, true reads the
     * char string input.
     */
    private var cachingEnabled = false

    /**
     * When true, decode reads its input from the text argument's bytes and ignores the other two
     * inputs.
     */
    private var bytesFirst = false

    /**
     * Passed through a reflected int-to-int method; the result is the amount removed from every
     * looked-up table character.
     */
    private var keySeed = 0

    private var decodeCounter = 0

    private var decodeCounterMirror = 0

    private var invokeCounter = 0

    private var invokeCounterMirror = 0

    /**
     * initKeyBytes runs before the counters and the character table are set, so bytes and key
     * exist before anything else in the object is touched.
     */
    init {
        initKeyBytes()
        decodeCounter = 0
        decodeCounterMirror = 1
        invokeCounter = 0
        invokeCounterMirror = 1
        initCharTable()
        val step = invokeCounterMirror + 53
        invokeCounter = step % 128
        if ((if (step % 2 != 0) 0 else 1) == 0) {
            val unused = 96 / 0
        }
    }

    // Builds a string from the key table; each entry is mapped through reflectively loaded helpers.
    private fun decode(ints: IntArray?, int: Int, chars: String?, text: String?, result: Array<Any?>) {
        // ISO_8859_1 maps each char up to 0xFF to exactly one byte, so the byte count equals the
        // text length for such input.
        val stringBytes: ByteArray? = text?.toByteArray(Charsets.ISO_8859_1)
        val charArray1: CharArray? = chars?.toCharArray()
        // cursor carries the loop position (number) and length (count); in the text and char paths
        // the loop never advances cursor.number itself, so progress depends on the reflected call
        // that receives cursor.
        val cursor = CipherState()
        // Set by any failing reflective step, which then leaves the whole labelled block at once;
        // every successful path returns from decode with result[0] filled instead.
        var error: Throwable? = null
        run decoding@{
            // When a table is present, its entries are mapped into a fresh copy, so displayHint
            // itself stays unchanged across calls.
            var keyChars: CharArray? = displayHint
            if (keyChars != null) {
                val step = decodeCounter + 69
                decodeCounterMirror = step % 128
                val length: Int
                val keyCopy: CharArray
                if (step % 2 == 0) {
                    length = keyChars.size
                    keyCopy = CharArray(length)
                } else {
                    length = keyChars.size
                    keyCopy = CharArray(length)
                }
                for (index in 0 until length) {
                    val turn = decodeCounterMirror + 35
                    decodeCounter = turn % 128
                    val parity = turn % 2
                    val character = keyChars!![index]
                    val charValue = try {
                        val args = arrayOf<Any?>(character.code)
                        // The method is resolved once, via loadClass and a name from decodeByte,
                        // and stored under a fixed key, so later calls skip both steps.
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[1989253885]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - Color.alpha(0),
                                2440 - (KeyEvent.getMaxKeyCode() shr 16),
                                (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val first = (bytes!![1] - 1).toByte()
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeByte(first, second, second.toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methodCache[1989253885] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        error = e
                        return@decoding
                    }
                    keyCopy[index] = charValue
                }
                keyChars = keyCopy
            }
            // The mapped seed, intValue, is subtracted from (or shifted out of) each table
            // character on every path below.
            val seed = keySeed
            val intValue = try {
                val args = arrayOf<Any?>(seed)
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[2121126195]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        59 - Gravity.getAbsoluteGravity(0, 0),
                        1722 - (ViewConfiguration.getTouchSlop() shr 8),
                        TextUtils.getTrimmedLength("").toChar()
                    ) as Class<*>
                    val first = bytes!![1]
                    val second = (first - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeByte(first, second, second.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    methodCache[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                error = e
                return@decoding
            }
            // Three input forms: text bytes when bytesFirst is set, otherwise ints when
            // cachingEnabled is false, or chars when it is true; initCharTable sets both flags, so
            // the text path is taken.
            if (bytesFirst) {
                val step = decodeCounter + 89
                decodeCounterMirror = step % 128
                val charArray: CharArray
                if (step % 2 == 0) {
                    cursor.count = stringBytes!!.size
                    charArray = CharArray(cursor.count)
                } else {
                    cursor.count = stringBytes!!.size
                    charArray = CharArray(cursor.count)
                }
                cursor.number = 0

                while (true) {
                    val currentNumber = cursor.number
                    var size = cursor.count
                    // The loop ends once cursor.number reaches cursor.count, and the built
                    // characters become the result string.
                    if ((if (currentNumber < size) 52 else 40) != 52) {
                        result[0] = String(charArray)
                        return
                    }
                    val turn = decodeCounterMirror + 31
                    decodeCounter = turn % 128
                    // Parity of the stepped counter picks one of two index formulas for this
                    // character.
                    if (turn % 2 != 0) {
                        size += 0
                        charArray[currentNumber] = (keyChars!![stringBytes[size ushr currentNumber] / int].code shr intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            // The same cursor object is passed as both arguments of the advance
                            // method.
                            args[1] = cursor
                            args[0] = cursor
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 34,
                                    (KeyEvent.getMaxKeyCode() shr 16) + 2818,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                // Names for this method are seeded from the low two bits of key,
                                // with the second seed two lower.
                                val first = (key and 3).toByte()
                                val second = (first - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeByte(first, second, second.toInt(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                methodCache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            return@decoding
                        }
                    } else {
                        // Reading index (count - 1 - position) walks the input from its end, so
                        // output order is reversed: with 3 bytes, position 0 reads byte 2 and
                        // position 2 reads byte 0.
                        size--
                        charArray[currentNumber] = (keyChars!![stringBytes[size - currentNumber] + int].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 35,
                                    2818 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    KeyEvent.normalizeMetaState(0).toChar()
                                ) as Class<*>
                                val first = (key and 3).toByte()
                                val second = (first - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeByte(first, second, second.toInt(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                methodCache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            return@decoding
                        }
                    }
                }
            } else {
                // Int path: unlike the other two paths, this loop advances its own index and makes
                // no reflective call per character.
                if ((if (cachingEnabled) 77 else 13) != 77) {
                    cursor.count = ints!!.size
                    val charArray = CharArray(cursor.count)
                    var currentNumber = 0

                    while (true) {
                        cursor.number = currentNumber
                        currentNumber = cursor.number
                        var size = cursor.count
                        if (currentNumber >= size) {
                            break
                        }
                        size--
                        charArray[currentNumber] = (keyChars!![ints[size - currentNumber] - int].code - intValue).toChar()
                        currentNumber++
                    }
                    result[0] = String(charArray)
                    return
                }
                // Char path: same reversed walk as the int path, but each input char's code is
                // used and cursor is advanced reflectively.
                cursor.count = charArray1!!.size
                val charArray = CharArray(cursor.count)
                cursor.number = 0

                while (true) {
                    val currentNumber = cursor.number
                    var size = cursor.count
                    if (currentNumber >= size) {
                        result[0] = String(charArray)
                        return
                    }
                    size--
                    charArray[currentNumber] = (keyChars!![charArray1[size - currentNumber].code - int].code - intValue).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[-511316555]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                34 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                TextUtils.indexOf("", '0', 0, 0) + 2819,
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                            ) as Class<*>
                            val first = (key and 3).toByte()
                            val second = (first - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeByte(first, second, second.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        error = e
                        return@decoding
                    }
                }
            }
        }
        // Reflection wraps failures; surface the underlying cause when there is one.
        val failure = error!!
        val cause = failure.cause
        if (cause != null) {
            throw cause
        }
        throw failure
    }

    fun resolveDisplay(): DisplayContext {
        // A registered host short-circuits to a wrapped context; no decoding happens on this path.
        val instance = ServiceLocator.findInstance(Reflection.getOrCreateKotlinClass(DisplayHost::class.java))
        if (instance != null) {
            val host = instance as DisplayHost
            return DisplayHostContext(host)
        }
        // The message is the decoded prefix followed by the missing class's qualified name, so the
        // failure names the absent type.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(DisplayHost::class.java).qualifiedName)
        val offset = 127 - ExpandableListView.getPackedPositionType(0L)
        val result = arrayOfNulls<Any>(1)
        decode(null, offset, null,
            "",
            result)
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    // Decodes a reflective member name from the key bytes.
    private fun decodeByte(seed: Byte, offset: Byte, length: Int, result: Array<Any?>) {
        // Output length is length * 4 + 1 bytes; the first byte is seed + 109 and each later byte
        // is the previous one minus the next source byte.
        val source = bytes
        // The starting read position in source moves back four bytes for each unit of offset.
        var index = 4 - offset * 4
        var value = seed + 109
        val size = length * 4 + 1
        val array = ByteArray(size)
        var position = -1
        val last = size - 1
        // With no source bytes, index and value are reset from the output length before the loop.
        if (source == null) {
            var next = index
            next++
            value = -index + last
            position = -1
            index = next
        }
        while (true) {
            position++
            array[position] = value.toByte()
            // The loop stops right after writing the last byte, so a length of 0 yields a one-byte
            // string without reading source.
            if (position == last) {
                result[0] = String(array, Charsets.ISO_8859_1)
                return
            }
            val current = source!![index]
            index++
            value = -current + value
        }
    }

    /**
     * Must run before decodeByte reads bytes; init calls it first.
     */
    @JvmStatic
    fun initKeyBytes() {
        bytes = byteArrayOf()
        key = 46
    }

    /**
     * Sets the table, seed and flags that select decode's text-byte path; init calls it after the
     * counters are reset.
     */
    @JvmStatic
    fun initCharTable() {
        cachingEnabled = true
        bytesFirst = true
        displayHint = charArrayOf()
        keySeed = 224900902
    }

    override fun invoke(): Any? {
        // invokeCounterMirror is set to 1 in init and never reassigned, so step is 38, which is
        // even, and the branch returning resolveDisplay's context is the one taken.
        val step = invokeCounterMirror + 37
        invokeCounter = step % 128
        if ((if (step % 2 != 0) 0 else 1) == 1) {
            val context = resolveDisplay()
            val next = invokeCounterMirror + 61
            invokeCounter = next % 128
            val parity = next % 2
            return context
        }
        resolveDisplay()
        throw NullPointerException()
    }
}
