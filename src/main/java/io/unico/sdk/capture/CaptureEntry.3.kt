/*
 * Holds an immutable record of a label, three integers and a suffix, with accessors,
 * field-by-field equals and hashCode, and a toString assembled from decoded text fragments. Each
 * accessor, equals, hashCode and toString also advance two shared companion counters, stateA and
 * stateB, kept in 0..127 by modulo 128, and several branches pick their path from the parity of
 * those counters. toString calls decode five times; decode maps the shared alphabet through a
 * reflectively loaded method, derives a key from keyOffset, and walks its input backwards while
 * subtracting that key. Reflective Method lookups are cached in ReflectionCache.methodCache under
 * fixed integer keys, and their names come from decodeName, which reads lookupBytes that the
 * companion init block fills through initLookup.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * The five constructor values are private and never reassigned, and equals and hashCode use all
 * five.
 */
class CaptureEntry(
    private val label: String,
    private val code: Int,
    private val count: Int,
    private val offset: Int,
    private val suffix: String
) {

    /**
     * The value goes through invokeAccessor, which passes only the one-element array on to
     * readLabel; readLabel casts args[0] back to CaptureEntry and reads its label.
     */
    fun labelValue(): String {
        return invokeAccessor(arrayOf(this), -780245554, 780245554, System.identityHashCode(this)) as String
    }

    /**
     * With stateB at 0, counter is 107, so stateA becomes 107 and stateB becomes (107 + 103) % 128
     * = 82.
     */
    fun codeValue(): Int {
        val counter = stateB + 107
        var next = counter % 128
        stateA = next
        val value: Int
        if (counter % 2 == 0) {
            value = this.code
            throw ArithmeticException("/ by zero")
        } else {
            value = this.code
        }
        next += 103
        stateB = next % 128
        return value
    }

    /**
     * With stateB at 0, stateA becomes 21 and stateB becomes (21 + 39) % 128 = 60.
     */
    fun countValue(): Int {
        val next = (stateB + 21) % 128
        stateA = next
        val value = this.count
        stateB = (next + 39) % 128
        return value
    }

    /**
     * Both writes go to stateA, so only (stateB + 31) % 128 remains and stateB is left unchanged.
     */
    fun offsetValue(): Int {
        val current = stateB
        stateA = (current + 107) % 128
        val value = this.offset
        stateA = (current + 31) % 128
        return value
    }

    /**
     * With stateA at 1, counter is 70 and even, so stateB becomes 70 and stateA becomes (70 + 121)
     * % 128 = 63 before suffix is returned.
     */
    fun suffixValue(): String {
        val counter = stateA + 69
        var next = counter % 128
        stateB = next
        if (counter % 2 == 0) {
            val value = this.suffix
            next += 121
            stateA = next % 128
            return value
        }
        throw NullPointerException()
    }

    /**
     * Output is a decoded fragment before each of label, code, count and offset, then a last
     * fragment, with suffix and a closing ')' passed to TextJoiner.appendToString.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // combineMeasuredStates(0, 0) is 0, so this shift is 127.
        val first = 127 - View.combineMeasuredStates(0, 0)
        val out = arrayOfNulls<Any>(1)
        decode(null, first, null, "", out)
        val builder1 = builder.append((out[0] as String).intern()).append(label)
        // Searching an empty range finds nothing and returns -1, so this shift is also 127.
        val second = TextUtils.indexOf("", '0', 0, 0) + 128
        val out1 = arrayOfNulls<Any>(1)
        decode(null, second, null, "", out1)
        val builder2 = builder1.append((out1[0] as String).intern()).append(code)
        // A packed position of 0 denotes a group, so getPackedPositionChild returns -1 and the
        // shift is 127.
        val third = 126 - ExpandableListView.getPackedPositionChild(0L)
        val out2 = arrayOfNulls<Any>(1)
        decode(null, third, null, "", out2)
        val builder3 = builder2.append((out2[0] as String).intern()).append(count)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The sign of the elapsed time since boot is added to 126; a positive reading gives 127.
        val fourth = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 126
        val out3 = arrayOfNulls<Any>(1)
        decode(null, fourth, null, "", out3)
        val builder4 = builder3.append((out3[0] as String).intern()).append(offset)
        val fifth = 126 - TextUtils.indexOf("", '0')
        val out4 = arrayOfNulls<Any>(1)
        decode(null, fifth, null, "", out4)
        val text = TextJoiner.appendToString(builder4.append((out4[0] as String).intern()), suffix, ')')
        // Only stateB is advanced here; stateA is read but left as it was.
        val counter = stateA + 47
        stateB = counter % 128
        return text
    }

    override fun equals(other: Any?): Boolean {
        val current = stateA
        val counter = current + 5
        var next = counter % 128
        stateB = next
        if (this === other) {
            val updated = current + 73
            stateB = updated % 128
            return updated % 2 == 0
        }
        if (other !is CaptureEntry) {
            next += 71
            stateA = next % 128
            return false
        }
        // Fields are compared in the order label, code, count, offset, suffix, and the first
        // mismatch returns false.
        if (label != other.label) {
            return false
        }
        if (code == other.code) {
            if (count != other.count) {
                val mismatch = stateA + 65
                stateB = mismatch % 128
                return false
            }
            if (offset != other.offset) {
                return false
            }
            if (suffix != other.suffix) {
                return false
            }
            return true
        }
        val mismatch = stateA + 67
        stateB = mismatch % 128
        return false
    }

    override fun hashCode(): Int {
        val counter = stateB + 121
        stateA = counter % 128
        // Int arithmetic wraps on overflow; with label and suffix hashes of 0 and code 2, count 3,
        // offset 4, the value is ((2 * 31 + 3) * 31 + 4) * 31 = 62589.
        val partial = (((label.hashCode() * 31 + code) * 31 + count) * 31 + offset) * 31
        val result = suffix.hashCode() + partial
        val next = stateB + 55
        stateA = next % 128
        if (next % 2 != 0) {
            return result
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Source bytes for decodeName; when null, decodeName seeds its running value differently.
         */
        private var lookupBytes: ByteArray? = null
        private var lookupSeed = 0

        /**
         * Runs before the properties declared below it are initialized, since companion
         * initializers run in declaration order.
         */
        init {
            initLookup()
        }

        /**
         * decode uses this pair of counters, kept apart from stateA and stateB, which the instance
         * methods use.
         */
        private var decodeStateA = 0
        private var decodeStateB = 1
        private var stateB = 0
        private var stateA = 1
        /**
         * decode checks decodeFromBytes first, then decodeFromChars, and reads codes only when
         * both are false.
         */
        private var decodeFromChars = true
        private var decodeFromBytes = true
        private var alphabet: CharArray? = charArrayOf()
        /**
         * Seed that a reflectively loaded method turns into the key subtracted from every output
         * character.
         */
        private var keyOffset = 224900882

        /**
         * Decodes an encoded string with the shared alphabet and stores the result in out[0].
         */
        private fun decode(codes: IntArray?, shift: Int, chars: String?, bytes: String?, out: Array<Any?>) {
            val counter = decodeStateB + 93
            decodeStateA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            // Either converted input may be null; it is dereferenced with !! only on the branch
            // that reads it.
            val byteData: ByteArray? = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            val charData: CharArray? = chars?.toCharArray()
            // CipherState carries position and length between this loop and the reflective step
            // method, which receives it as both arguments.
            val cursor = CipherState()
            var table = alphabet
            // Each alphabet character is passed through a static method taking an int and
            // returning a Char; the mapped copy replaces table for this call only, and alphabet
            // itself is not modified.
            if (table != null) {
                val mapCounter = decodeStateA + 79
                decodeStateB = mapCounter % 128
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val value = table[index]
                    val mappedValue: Char = try {
                        val args = arrayOf<Any?>(value.code)
                        // Caching under a fixed key means the class load and decodeName run only
                        // when the cache has no entry for it.
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1989253885)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 27,
                                2440 - (ViewConfiguration.getEdgeSlop() shr 16),
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val high = 2.toByte()
                            val low = (high - 2).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(high.toInt(), low.toInt(), (low - 1).toByte().toInt(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1989253885, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown to give
                        // callers the underlying exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedValue
                }
                val doneCounter = decodeStateA + 81
                decodeStateB = doneCounter % 128
                table = mapped
            }
            val seed = keyOffset
            val key: Int = try {
                val args = arrayOf<Any?>(seed)
                val cache = ReflectionCache.methodCache
                var method = cache.get(2121126195)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        AndroidCharacter.getMirror('0').code + 11,
                        1721 - TextUtils.lastIndexOf("", '0'),
                        View.MeasureSpec.getSize(0).toChar()
                    ) as Class<*>
                    val high = (lookupSeed and 7).toByte()
                    val low = (high - 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(high.toInt(), low.toInt(), (low - 1).toByte().toInt(), nameOut)
                    method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2121126195, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (decodeFromBytes) {
                // Input is read from the end: with length 3, position 0 reads index 2, position 1
                // index 1, position 2 index 0, and each byte plus shift indexes the mapped table.
                cursor.length = byteData!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        out[0] = String(result)
                        return
                    }
                    length--
                    result[position] = (table!![byteData[length - position] + shift].code - key).toChar()
                    // The loop has no increment of its own; position only advances through this
                    // reflective call on cursor.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Drawable.resolveOpacity(0, 0) + 34,
                                TextUtils.getCapsMode("", 0, 0) + 2818,
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                            ) as Class<*>
                            val high = 0.toByte()
                            val low = high
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(high.toInt(), low.toInt(), (low - 1).toByte().toInt(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (decodeFromChars) {
                val charsCounter = decodeStateB + 73
                decodeStateA = charsCounter % 128
                // Unlike the byte branch, shift is subtracted from the character code before
                // indexing the table.
                cursor.length = charData!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        out[0] = String(result)
                        return
                    }
                    length--
                    result[position] = (table!![charData[length - position].code - shift].code - key).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 34,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 2819,
                                TextUtils.getOffsetAfter("", 0).toChar()
                            ) as Class<*>
                            val high = 0.toByte()
                            val low = high
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(high.toInt(), low.toInt(), (low - 1).toByte().toInt(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // This branch increments position itself instead of calling the reflective step
            // method.
            var position = 0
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
                result[position] = (table!![codes[length - position] - shift].code - key).toChar()
                position++
            }
            out[0] = String(result)
        }

        /**
         * With stateA at 1, counter is 32 and even, so marker is 58 and the label is returned
         * while stateB becomes 32.
         */
        private fun readLabel(args: Array<Any?>): Any? {
            val entry = args[0] as CaptureEntry
            val counter = stateA + 31
            stateB = counter % 128
            val marker = if (counter % 2 != 0) 47 else 58
            val label = entry.label
            if (marker != 47) {
                return label
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun invokeAccessor(args: Array<Any?>, key: Int, inverseKey: Int, identity: Int): Any? {
            return readLabel(args)
        }

        /**
         * Rebuilds a reflective member name from the lookup bytes and stores it in out[0].
         */
        private fun decodeName(first: Int, second: Int, third: Int, out: Array<Any?>) {
            // The output holds 1 - 4 * second bytes: second 0 gives one byte and second -1 gives
            // five. The first byte is 111 - first, and each later byte adds lookupBytes at the
            // next index, starting after third + 4, to the running value.
            val source = lookupBytes
            var value = 111 - first
            var index = third + 4
            val size = 1 - second * 4
            val result = ByteArray(size)
            val last = size - 1
            val position: Int
            if (source == null) {
                value = last + index
                position = 0
            } else {
                position = 0
            }
            var current = position
            while (true) {
                result[current] = value.toByte()
                if (current == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the name length
                    // equals the byte count.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                current++
                value = source!![index] + value
            }
        }

        @JvmStatic
        fun initLookup() {
            lookupBytes = byteArrayOf()
            lookupSeed = 129
        }
    }
}
