/*
 * Turns encoded input into strings, both when the object loads and on demand. Loading first runs
 * initNameData and initCharData, which set the byte data, char table, key and input flags that
 * decodeName and decode read, and then decodes the three public parts. decode remaps the char
 * table and the key through reflected methods that it resolves once and caches in ReflectionCache,
 * then builds output by indexing the table with input read back to front. compose decodes three
 * parts again and interleaves them with its arguments. Shared counters kept modulo 128 pick
 * branches by their parity.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

object EncodedStrings {

    /**
     * Source bytes for decodeName, set by initNameData.
     */
    private var nameBytes: ByteArray? = null
    private var nameSeed: Int = 0
    private var useByteInput: Boolean = false
    private var charTable: CharArray? = null
    private var charKey: Int = 0
    private var useCharInput: Boolean = false
    /**
     * Counters kept below 128; the parity of a counter plus a fixed step chooses between branches
     * in decode and compose.
     */
    private var counterA: Int = 0
    private var counterB: Int = 0
    private var counterC: Int = 0
    private var counterD: Int = 0

    /**
     * Each part is assigned once in init with an interned decode result, so equal strings share
     * one instance.
     */
    @Deprecated("")
    lateinit var firstPart: String

    @Deprecated("")
    lateinit var secondPart: String

    @Deprecated("")
    lateinit var thirdPart: String

    /**
     * Order matters here: both data setters run before the first decode, since decode dereferences
     * the table with table!! and reads the key and flags.
     */
    init {
        initNameData()
        counterA = 0
        counterB = 1
        counterC = 0
        counterD = 1
        initCharData()
        // Each offset evaluates to 127: normalizeMetaState(0) is 0, Color.rgb(0, 0, 0) is the int
        // -16777216, and Color.alpha(0) is 0.
        val firstOffset = 127 - KeyEvent.normalizeMetaState(0)
        val firstOut = arrayOfNulls<Any>(1)
        decode(null, firstOffset, null, "", firstOut)
        firstPart = (firstOut[0] as String).intern()
        val secondOffset = -16777089 - Color.rgb(0, 0, 0)
        val secondOut = arrayOfNulls<Any>(1)
        decode(null, secondOffset, null, "", secondOut)
        secondPart = (secondOut[0] as String).intern()
        val thirdOffset = 127 - Color.alpha(0)
        val thirdOut = arrayOfNulls<Any>(1)
        decode(null, thirdOffset, null, "", thirdOut)
        thirdPart = (thirdOut[0] as String).intern()
        // counterD is 1 at this point, so step is 106 and counterC becomes 106.
        val step = counterD + 105
        counterC = step % 128
    }

    /**
     * Decodes an encoded string from [codes], [chars] or [bytes] into out[0].
     */
    private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?, out: Array<Any?>) {
        // When bytes is given, it is converted to a ByteArray before use; the other inputs stay as
        // passed.
        var input: Any? = bytes
        if (bytes != null) {
            // In the first call from init, counterA is 0, so step is 71: counterB becomes 71, and
            // because 71 is odd the throwing branch is skipped.
            val step = counterA + 71
            counterB = step % 128
            if (step % 2 == 0) {
                bytes.toByteArray(charset(""))
                throw NullPointerException()
            }
            input = bytes.toByteArray(charset(""))
        }
        val byteInput = input as ByteArray?
        val charInput = chars?.toCharArray()
        // CipherState holds the position and length that the output loops test, and the same
        // instance is handed to the reflected cursor method.
        val cursor = CipherState()
        // Only this local reference is replaced by the remapped copy; charTable itself keeps its
        // values.
        var table = charTable
        if (table != null) {
            val step = counterB + 99
            counterA = step % 128
            val length: Int
            val mapped: CharArray
            var index: Int
            // The parity of the new step decides whether remapping starts at index 0 or 1.
            if (step % 2 != 0) {
                length = table.size
                mapped = CharArray(length)
                index = 1
            } else {
                length = table.size
                mapped = CharArray(length)
                index = 0
            }
            while (index < length) {
                val loopStep = counterA + 81
                counterB = loopStep % 128
                val value = table[index]
                val converted = try {
                    val args = arrayOf<Any?>(value.code)
                    // Resolves the one-int method once under a fixed key and caches it, so later
                    // iterations and calls reuse the cached Method.
                    val cache = ReflectionCache.methods
                    var method = cache.get(1989253885)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(View.getDefaultSize(0, 0) + 27,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2440,
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 2, nameOut)
                        // The method name comes from decodeName, so nameBytes must already be set.
                        method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache.put(1989253885, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors in InvocationTargetException; rethrowing the cause
                    // surfaces the exception that the invoked method itself threw.
                    throw e.cause ?: e
                }
                mapped[index] = converted
                index++
            }
            table = mapped
        }
        // The key is transformed once per call by another cached reflected method, and the result
        // is subtracted from every output char.
        val key = charKey
        val keyValue = try {
            val args = arrayOf<Any?>(key)
            val cache = ReflectionCache.methods
            var method = cache.get(2121126195)
            if (method == null) {
                // The owner-class arguments are computed from platform calls only when the cache
                // misses, so this runs once per key.
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val owner = ReflectionCache.loadClass(59
                        - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1),
                    1722 - Color.red(0), ExpandableListView.getPackedPositionType(0L).toChar()) as Class<*>
                val nameOut = arrayOfNulls<Any>(1)
                decodeName(0, 0, 1, nameOut)
                method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                cache.put(2121126195, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Input is chosen in this order: bytes when useByteInput is set, codes when useCharInput
        // is false, and chars otherwise. initCharData is the only writer of both flags and sets
        // both to true, so decode takes the byte path.
        if (useByteInput) {
            cursor.length = byteInput!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            // This loop never advances cursor.position itself; it ends only once position reaches
            // length, and cursor is passed as both arguments to the reflected method each round.
            while (true) {
                val position = cursor.position
                var length = cursor.length
                if (position >= length) {
                    out[0] = String(result)
                    return
                }
                // After the decrement, length - position counts from the end, so input is read
                // reversed: with three bytes, position 0 reads index 2 and position 2 reads index
                // 0. The byte plus offset then indexes the table.
                length--
                result[position] = table!![byteInput[length - position] + offset] - keyValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache.get(-511316555)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass((KeyEvent.getMaxKeyCode() shr 16) + 34,
                            2818 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-511316555, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        if (!useCharInput) {
            var position = 0
            // Here the loop owns the position: it is copied into cursor and incremented locally,
            // and codes are read reversed with offset subtracted.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            while (true) {
                cursor.position = position
                position = cursor.position
                var length = cursor.length
                if (position >= length) {
                    break
                }
                length--
                result[position] = table!![codes[length - position] - offset] - keyValue
                position++
            }
            out[0] = String(result)
            return
        }
        cursor.length = charInput!!.size
        val result = CharArray(cursor.length)
        cursor.position = 0
        while (true) {
            val position = cursor.position
            var length = cursor.length
            if (position >= length) {
                out[0] = String(result)
                return
            }
            // The parity of counterA plus 7 picks between two index formulas, and this loop does
            // not write counterA itself.
            val step = counterA + 7
            counterB = step % 128
            if (step % 2 == 0) {
                // On an even step, the output char comes from the input at (length shr 1) *
                // position, with its code shifted right by offset rather than reduced by it.
                result[position] = table!![charInput[(length shr 1) * position].code shr offset] - keyValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache.get(-511316555)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(View.getDefaultSize(0, 0) + 34,
                            2817 - TextUtils.indexOf("", '0', 0, 0),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-511316555, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // On an odd step, the input is read reversed and offset is subtracted, as in the
                // codes path.
                length--
                result[position] = table!![charInput[length - position].code - offset] - keyValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache.get(-511316555)
                    if (method == null) {
                        val first = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 34
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(first,
                            2819 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-511316555, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    /**
     * Decodes a method name from [nameBytes] into out[0].
     */
    private fun decodeName(seed: Byte, start: Short, shift: Short, out: Array<Any?>) {
        // Output length is 1 - 3*seed, and source reading starts at index 4 - 2*start; each later
        // byte is the previous one minus the next source byte. With seed 0, as every caller
        // passes, one byte is produced and the loop returns before reading any source byte.
        var value = 111 - shift
        val source = nameBytes
        val size = 1 - seed * 3
        var index = 4 - start * 2
        val result = ByteArray(size)
        val last = size - 1
        var position: Int
        // With no source, the start value is replaced by last minus the starting index.
        if (source == null) {
            val previous = index
            position = 0
            index++
            value = last + -previous
        } else {
            position = 0
        }
        while (true) {
            result[position] = value.toByte()
            if (position == last) {
                // Each byte becomes one char with a zero high byte
                out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            position++
            val delta = source!![index]
            index++
            value += -delta
        }
    }

    /**
     * Decodes three parts afresh on each call rather than reading firstPart to thirdPart, and
     * joins them as part, first, part, second, part, third; a null argument appears as the text
     * null through string concatenation.
     */
    @JvmStatic
    fun compose(first: String?, second: String?, third: String?): String {
        val firstOffset = TextUtils.getTrimmedLength("") + 127
        val firstOut = arrayOfNulls<Any>(1)
        decode(null, firstOffset, null, "", firstOut)
        val firstDecoded = (firstOut[0] as String).intern()
        // complexToFraction with zero data gives 0.0, so the sign term is 0 and secondOffset is
        // 127.
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val secondOffset = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 127
        val secondOut = arrayOfNulls<Any>(1)
        decode(null, secondOffset, null, "", secondOut)
        val secondDecoded = (secondOut[0] as String).intern()
        val thirdOffset = TextUtils.indexOf("", "", 0, 0) + 127
        val thirdOut = arrayOfNulls<Any>(1)
        decode(null, thirdOffset, null, "", thirdOut)
        val result = firstDecoded + first + secondDecoded + second + (thirdOut[0] as String).intern() + third
        // counterD is written only in init, where it becomes 1, so step is 14: it is even,
        // counterC becomes 14, and the result is returned.
        val step = counterD + 13
        counterC = step % 128
        if (step % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    /**
     * Must run before decodeName, which reads nameBytes.
     */
    @JvmStatic
    fun initNameData() {
        nameBytes = byteArrayOf()
        nameSeed = 204
    }

    /**
     * Sets both input flags, plus the char table and key that decode reads; init calls it before
     * the first decode.
     */
    @JvmStatic
    fun initCharData() {
        useCharInput = true
        useByteInput = true
        charTable = charArrayOf()
        charKey = 224901064
    }
}
