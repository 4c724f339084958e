/*
 * Holds nine capture options, seven Booleans and two Strings, as an immutable value with equality,
 * a hash, a key/value map and a labelled text form. The map keys and text labels are not literals:
 * toMap and toString build each one at run time through decodeIndexed or decodeKeyed. Those
 * methods turn a stored code sequence into a String, using a character table or a long key plus
 * helper methods reached by reflection. The helpers are looked up once and kept in
 * ReflectionCache.methodCache under int keys, with decodeName building their names from nameBytes.
 * Two counter pairs in the companion are shared by every instance, advance mod 128 as the methods
 * run, and pick branches by parity.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Every constructor parameter is a private val, so an instance never changes after construction;
 * equals, hashCode, toMap and toString all read the same nine fields in declaration order.
 */
class CaptureSettings(private val optionA: Boolean, private val optionB: Boolean, private val optionC: Boolean, private val optionD: Boolean, private val nameText: String, private val labelText: String, private val optionE: Boolean, private val optionF: Boolean, private val optionG: Boolean) {
    /**
     * Compares field by field in declaration order and returns false at the first difference; an
     * argument that is not a CaptureSettings, null included, is unequal before any field is read.
     */
    override fun equals(other: Any?): Boolean {
        val result = true
        if (this === other) {
            val counter = callCounter
            // The % 128 keeps both counters in 0..127; e.g. with callCounter at 0 the mirror
            // becomes 13 here and then 75 on the next write.
            callCounterMirror = (counter + 13) % 128
            val tick = counter + 75
            callCounterMirror = tick % 128
            if (tick % 2 != 0) {
                return true
            }
            throw NullPointerException()
        }
        if (other !is CaptureSettings) {
            return false
        }
        if (optionA != other.optionA) {
            return false
        }
        // A mismatch in optionB skips this whole block and reaches the final return false.
        if (optionB == other.optionB) {
            if (optionC != other.optionC) {
                return false
            }
            if (optionD == other.optionD) {
                // Kotlin != on String calls equals, so the two texts are compared by content, not
                // by reference.
                if (nameText != other.nameText) {
                    return false
                }
                if (labelText != other.labelText) {
                    val tick = callCounter + 29
                    callCounterMirror = tick % 128
                    return false
                }
                if (optionE != other.optionE) {
                    return false
                }
                if (optionF != other.optionF) {
                    return false
                }
                if (optionG != other.optionG) {
                    return false
                }
                val tick = callCounterMirror + 65
                callCounter = tick % 128
                if (tick % 2 == 0) {
                    return true
                }
                throw NullPointerException()
            }
            val tick = callCounter + 15
            callCounterMirror = tick % 128
            return if (tick % 2 != 0) false else result
        }
        return false
    }

    /**
     * Folds the fields with a multiply-by-31 chain, h = (h + field) * 31, with Booleans entering
     * as 0 or 1 and Strings adding their own hashCode; Int arithmetic wraps silently on overflow,
     * so large or negative results are normal.
     */
    override fun hashCode(): Int {
        val start = callCounterMirror + 23
        var tick = start % 128
        callCounter = tick
        var flagA = if (optionA) 1 else 0
        var flagB = 0
        var flagG = 1
        if (flagA != 0) {
            val next = tick + 5
            callCounterMirror = next % 128
            flagA = if (next % 2 == 0) 0 else 1
        }
        // hashA is the first running total; every later step adds the next field to it and
        // multiplies by 31 again.
        val hashA = flagA * 31
        if (optionB) {
            tick += 91
            callCounterMirror = tick % 128
            if (tick % 2 != 0) {
                flagB = 1
            }
        } else {
            flagB = 0
        }
        val hashB = (hashA + flagB) * 31
        val flagC = if (optionC) 1 else 0
        if (flagC != 0) {
            val next = callCounterMirror + 95
            callCounter = next % 128
        }
        val hashC = (hashB + flagC) * 31
        val flagD = if (optionD) 1 else 0
        if (flagD != 0) {
            val next = callCounter + 53
            callCounterMirror = next % 128
        }
        val hashD = (hashC + flagD) * 31
        // nameText and then labelText add their String.hashCode, which depends only on the
        // characters, not on the instance.
        val hashName = (hashD + nameText.hashCode()) * 31
        val hashLabel = (hashName + labelText.hashCode()) * 31
        val hashE = (hashLabel + (if (optionE) 1 else 0)) * 31
        val flagF = if (optionF) 1 else 0
        if (flagF != 0) {
            val next = callCounterMirror + 29
            callCounter = next % 128
        }
        val hashF = (hashE + flagF) * 31
        if (optionG) {
            val next = callCounterMirror + 65
            callCounter = next % 128
        } else {
            flagG = 0
        }
        // optionG is the last term and is added without a further * 31, so true adds 1 to hashF
        // and false adds 0.
        return hashF + flagG
    }

    /**
     * Returns one entry per field, each key built by a decoder call and interned, each value the
     * matching field boxed as Any.
     */
    fun toMap(): Map<String, Any> {
        val start = callCounter + 33
        callCounterMirror = start % 128
        val out0 = arrayOfNulls<Any>(1)
        // The decoder writes its String into the one-slot out0 array; the offset is derived from a
        // platform call, e.g. a scroll bar size below 256 shifted right by 8 is 0, giving 127.
        decodeIndexed(null, 127 - (ViewConfiguration.getScrollBarSize() shr 8), null, "", out0)
        // The as String cast throws if the decoder left the slot null, so a failed decode stops
        // toMap here rather than producing a partial map.
        val pair0 = Pair<String, Any>((out0[0] as String).intern(), optionA)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val out1 = arrayOfNulls<Any>(1)
        // The thread time is folded to -1, 0 or 1 before use; a positive time gives 1 - 1 = 0 as
        // the offset.
        decodeKeyed("", 1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1), out1)
        val pair1 = Pair<String, Any>((out1[0] as String).intern(), optionB)
        val out2 = arrayOfNulls<Any>(1)
        decodeIndexed(null, 127 - (ViewConfiguration.getWindowTouchSlop() shr 8), null, "", out2)
        val pair2 = Pair<String, Any>((out2[0] as String).intern(), optionC)
        val out3 = arrayOfNulls<Any>(1)
        decodeIndexed(null, KeyEvent.normalizeMetaState(0) + 127, null, "", out3)
        val pair3 = Pair<String, Any>((out3[0] as String).intern(), optionD)
        val out4 = arrayOfNulls<Any>(1)
        // Process.myTid() shr 22 is 0 for any thread id below 4194304, giving an offset of 127.
        decodeIndexed(null, 127 - (Process.myTid() shr 22), null, "", out4)
        val pair4 = Pair<String, Any>((out4[0] as String).intern(), nameText)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val out5 = arrayOfNulls<Any>(1)
        // A positive CPU time folds to 1, so the offset is 128 - 1 = 127, the same value as the
        // keys above.
        decodeIndexed(null, 128 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1), null, "", out5)
        val pair5 = Pair<String, Any>((out5[0] as String).intern(), labelText)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val out6 = arrayOfNulls<Any>(1)
        decodeIndexed(null, 127 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1), null, "", out6)
        val pair6 = Pair<String, Any>((out6[0] as String).intern(), optionE)
        val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
        val out7 = arrayOfNulls<Any>(1)
        decodeIndexed(null, 127 - (if (packedPositionForGroup1 < 0L) -1 else if (packedPositionForGroup1 == 0L) 0 else 1), null, "", out7)
        val pair7 = Pair<String, Any>((out7[0] as String).intern(), optionF)
        val out8 = arrayOfNulls<Any>(1)
        decodeIndexed(null, ExpandableListView.getPackedPositionChild(0L) + 128, null, "", out8)
        val pair8 = Pair<String, Any>((out8[0] as String).intern(), optionG)
        // mapOf keeps the last value for a repeated key, so if two decoders yielded the same text
        // the map would hold fewer than nine entries; iteration follows the pair order.
        val map2 = mapOf(pair0, pair1, pair2, pair3, pair4, pair5, pair6, pair7, pair8)
        // This counter update runs after the map is complete and has no effect on what is
        // returned.
        val end = callCounter + 81
        callCounterMirror = end % 128
        return map2
    }

    /**
     * Appends a label and a value for each field in declaration order and closes with ')'; labels
     * come from the decoders like the toMap keys, and the two Strings are appended exactly as
     * stored, with no quoting or escaping.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val out0 = arrayOfNulls<Any>(1)
        decodeIndexed(null, ExpandableListView.getPackedPositionType(0L) + 127, null, "", out0)
        val builder1 = builder.append((out0[0] as String).intern()).append(optionA)
        val out1 = arrayOfNulls<Any>(1)
        // View.combineMeasuredStates(0, 0) is the bitwise or of two zeros, so decodeKeyed receives
        // offset 0 here.
        decodeKeyed("", View.combineMeasuredStates(0, 0), out1)
        val builder2 = builder1.append((out1[0] as String).intern()).append(optionB)
        val out2 = arrayOfNulls<Any>(1)
        // View.getDefaultSize(0, 0) returns the size 0 for an unspecified measure spec, so the
        // offset is 0 again; the next label uses the same call.
        decodeKeyed("", View.getDefaultSize(0, 0), out2)
        val builder3 = builder2.append((out2[0] as String).intern()).append(optionC)
        val out3 = arrayOfNulls<Any>(1)
        decodeKeyed("", View.getDefaultSize(0, 0), out3)
        val builder4 = builder3.append((out3[0] as String).intern()).append(optionD)
        val out4 = arrayOfNulls<Any>(1)
        // Gravity.getAbsoluteGravity(0, 0) returns 0 when no relative bits are set, giving an
        // offset of 127.
        decodeIndexed(null, Gravity.getAbsoluteGravity(0, 0) + 127, null, "", out4)
        val builder5 = builder4.append((out4[0] as String).intern()).append(nameText)
        val out5 = arrayOfNulls<Any>(1)
        decodeKeyed("", TextUtils.getOffsetAfter("", 0), out5)
        val builder6 = builder5.append((out5[0] as String).intern()).append(labelText)
        val out6 = arrayOfNulls<Any>(1)
        decodeIndexed(null, 127 - ExpandableListView.getPackedPositionType(0L), null, "", out6)
        val builder7 = builder6.append((out6[0] as String).intern()).append(optionE)
        val out7 = arrayOfNulls<Any>(1)
        decodeIndexed(null, 127 - View.combineMeasuredStates(0, 0), null, "", out7)
        val builder8 = builder7.append((out7[0] as String).intern()).append(optionF)
        val minVolume = AudioTrack.getMinVolume()
        val out8 = arrayOfNulls<Any>(1)
        // The minimum volume is folded to 1, 0 or -1; the usual 0.0f gives offset 0.
        decodeKeyed("", if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1, out8)
        // The closing ')' is appended directly, not decoded, after the last field value.
        val text = builder8.append((out8[0] as String).intern()).append(optionG).append(')').toString()
        val end = callCounterMirror + 9
        callCounter = end % 128
        return text
    }

    companion object {
        /**
         * Source table for decodeName; filled by initTables before any other companion field is
         * set.
         */
        private var nameBytes: ByteArray? = null
        private var nameBytesSeed = 0
        // Counters that drive the decoders' control flow
        private var decodeCounter = 0
        private var decodeCounterMirror = 0
        /**
         * Counter pair advanced by the instance methods; each write is taken mod 128 and the
         * parity of the new value picks branches in equals and hashCode.
         */
        private var callCounter = 0
        private var callCounterMirror = 0
        /**
         * Together with decodeBytes this picks which input decodeIndexed reads: decodeBytes takes
         * precedence over decodeChars, and the int codes are read only when both are false.
         */
        private var decodeChars = false
        private var decodeBytes = false
        /**
         * Optional character table; when it is non-null, decodeIndexed first maps every entry
         * through a reflective int-to-char helper and indexes into the mapped copy.
         */
        private var charTable: CharArray? = null
        /**
         * Passed to a reflective int helper whose result is the shift subtracted from each table
         * char in decodeIndexed.
         */
        private var charOffsetSeed = 0
        /**
         * Long key seed: xored with a fixed mask to key CipherState.applyKey, and also passed
         * unmasked to the per-character helper in decodeKeyed.
         */
        private var keySeed = 0L

        /**
         * Runs once when the companion is first used: the name table is set first, then the
         * counters start at 0 and 1, both decoder flags are switched on and the table and seeds
         * take their values.
         */
        init {
            initTables()
            decodeCounter = 0
            decodeCounterMirror = 1
            callCounter = 0
            callCounterMirror = 1
            decodeChars = true
            decodeBytes = true
            charTable = charArrayOf()
            charOffsetSeed = 224900943
            keySeed = -680015834872978083L
        }

        @JvmStatic
        fun initTables() {
            nameBytes = byteArrayOf()
            nameBytesSeed = 159
        }

        // Decodes a string constant through the character table; the table itself is first mapped via reflection
        private fun decodeIndexed(codes: IntArray?, offset: Int, text: String?, encoded: String?, out: Array<Any?>) {
            val bytes = encoded?.toByteArray(charset(""))
            val chars: CharArray?
            if (text != null) {
                val tick = decodeCounter + 55
                decodeCounterMirror = tick % 128
                chars = text.toCharArray()
            } else {
                chars = null
            }
            // cursor carries the index and length between this method and the reflective step
            // helper; a fresh one is made per call, while the counters are shared.
            val cursor = CipherState()
            // Mapped entries go into a new array held in the local table, so charTable itself is
            // never modified here.
            var table = charTable
            if (table != null) {
                val length = table.size
                val converted = CharArray(length)
                var position = 0
                while (position < length) {
                    val tick = decodeCounterMirror + 121
                    decodeCounter = tick % 128
                    if (tick % 2 != 0) {
                        val source = table[position]
                        val value = try {
                            val args = arrayOf<Any?>(source.code)
                            val cache = ReflectionCache.methodCache
                            // The helper Method is looked up only on a cache miss: its class comes
                            // from ReflectionCache.loadClass with three computed arguments, its
                            // name from decodeName, and the result is stored under the same key
                            // for later calls.
                            var method = cache[1989253885]
                            if (method == null) {
                                val first = 27 - View.MeasureSpec.getSize(0)
                                // Thread priorities lie in -20..19, so priority + 20 is 0..39 and
                                // shr 6 yields 0, making second 2440.
                                val second = 2440 - ((Process.getThreadPriority(0) + 20) shr 6)
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.loadClass(first, second,
                                    (1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar()) as Class<*>
                                val b: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b, (b.toInt() or 7).toByte(), (-1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1989253885] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps the helper's own exception in
                            // InvocationTargetException; rethrowing the cause surfaces the
                            // original exception, and e itself is rethrown when there is no cause.
                            throw e.cause ?: e
                        }
                        converted[position] = value
                        position = position ushr 0
                    } else {
                        val source = table[position]
                        val value = try {
                            val args = arrayOf<Any?>(source.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[1989253885]
                            if (method == null) {
                                val first = TextUtils.indexOf("", '0') + 28
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(first,
                                    2441 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                                val b: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b, (b.toInt() or 7).toByte(), (-1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1989253885] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        converted[position] = value
                        position++
                    }
                }
                table = converted
            }
            val seed = charOffsetSeed
            // shift is computed once per call from charOffsetSeed and then subtracted from every
            // output char below.
            val shift = try {
                val args = arrayOf<Any?>(seed)
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val first = 59 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val type = ReflectionCache.loadClass(first,
                        1722 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                    val b: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeName(b, (b.toInt() or 8).toByte(), (-1).toByte(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Input choice: bytes when decodeBytes is set, otherwise chars when decodeChars is
            // set, otherwise the int codes; with the values set in init the byte path is the one
            // that runs.
            if (!decodeBytes) {
                if (decodeChars) {
                    cursor.length = chars!!.size
                    val result = CharArray(cursor.length)
                    cursor.index = 0
                    // This loop ends only when cursor.index reaches cursor.length; nothing in it
                    // increments the index itself, so progress rests on the reflective step call
                    // at the end of each pass.
                    while (true) {
                        val index = cursor.index
                        var length = cursor.length
                        if (index >= length) {
                            out[0] = String(result)
                            return
                        }
                        // Reads the input back to front: with length 3 and index 0, length is 2
                        // after the decrement, so chars[2] is used; that code minus offset indexes
                        // the table, and shift is then subtracted.
                        length--
                        result[index] = (table!![chars[length - index].code - offset].code - shift).toChar()
                        try {
                            // The step helper receives the same cursor in both argument slots.
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val first = View.combineMeasuredStates(0, 0) + 34
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.loadClass(first,
                                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 2817,
                                    (Process.myPid() shr 22).toChar()) as Class<*>
                                val b: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b, (b.toInt() or 9).toByte(), (-1).toByte(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Int codes path: the same reversed read and table lookup as the char path, but
                // the index is advanced locally rather than through the helper.
                var index = 0
                cursor.length = codes!!.size
                val result = CharArray(cursor.length)
                while (true) {
                    cursor.index = index
                    index = cursor.index
                    var length = cursor.length
                    if (index >= length) {
                        break
                    }
                    length--
                    result[index] = (table!![codes[length - index] - offset].code - shift).toChar()
                    index++
                }
                out[0] = String(result)
                return
            }
            // Byte path: cursor.length is the encoded byte count, and one output char is produced
            // per byte.
            cursor.length = bytes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                var length = cursor.length
                // The String is written to out[0] only once the index reaches the byte count;
                // until then out stays untouched.
                if (index >= length) {
                    out[0] = String(result)
                    return
                }
                val tick = decodeCounter + 27
                decodeCounterMirror = tick % 128
                if (tick % 2 == 0) {
                    length++
                    result[index] = (table!![bytes[length * index] / offset].code ushr shift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(34 - View.combineMeasuredStates(0, 0),
                                2817 - KeyEvent.getModifierMetaStateMask().toByte(),
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()) as Class<*>
                            val b: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, (b.toInt() or 9).toByte(), (-1).toByte(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // As in the char path, length - 1 - index reads the bytes back to front; the
                    // signed byte plus offset indexes the table and shift is subtracted.
                    length--
                    result[index] = (table!![bytes[length - index] + offset].code - shift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val type = ReflectionCache.loadClass(35 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                View.MeasureSpec.getSize(0) + 2818, Color.alpha(0).toChar()) as Class<*>
                            val b: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, (b.toInt() or 9).toByte(), (-1).toByte(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        // Decodes a string constant with the long key; the first four chars of the result are skipped
        private fun decodeKeyed(text: String?, offset: Int, out: Array<Any?>) {
            // A null text leaves chars null, and it is passed to applyKey as it is.
            val chars = text?.toCharArray()
            val cursor = CipherState()
            // applyKey receives the masked key, the chars and the offset; the array it returns is
            // modified in place by the loop below.
            val decoded = CipherState.applyKey(keySeed xor 0xc6df1a4dd63d7407UL.toLong(), chars, offset)
            // Positions 0..3 are never rewritten: they serve as a four-char mask for the rest and
            // are dropped from the output at the end.
            cursor.position = 4
            while (true) {
                val position = cursor.position
                if (position >= decoded.size) {
                    break
                }
                val tick = decodeCounter + 7
                decodeCounterMirror = tick % 128
                cursor.offset = position - 4
                val index = cursor.offset
                // Each char from position 4 on is xored with mask char position % 4; e.g. position
                // 5 uses decoded[1] and index 1, and the helper then maps (mixed, index, keySeed)
                // to the final char.
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val step = index.toLong()
                val seed = keySeed
                val cache = ReflectionCache.methodCache
                val value = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = seed
                    args[1] = step
                    args[0] = mixed
                    var method = cache[-1754741379]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 44,
                            KeyEvent.getDeadChar(0, 0) + 720,
                            ((Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b1, (b1 - 1).toByte(), name)
                        val longType = Long::class.javaPrimitiveType
                        method = type.getMethod(name[0] as String, longType, longType, longType)
                        cache[-1754741379] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = value
                // As in decodeIndexed, the loop advances only through this helper call;
                // cursor.position is not changed anywhere else in this method.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    var method = cache[1104599672]
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(29 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 2276,
                            (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                        // The start argument for decodeName comes from the nameBytes size, so it
                        // depends on initTables having run; nameBytes!! throws if the table is
                        // null.
                        val size = nameBytes!!.size.toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, size, (size - 5).toByte(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val tock = decodeCounter + 7
                decodeCounterMirror = tock % 128
            }
            // Drops the four mask chars; a decoded array of exactly four chars gives an empty
            // result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflective member name from the name byte table
        private fun decodeName(count: Byte, start: Byte, step: Byte, out: Array<Any?>) {
            // size is count * 3 + 1, so count 0 yields one byte and count 2 yields seven.
            val size = count * 3 + 1
            val source = nameBytes
            // The first byte is start + 102, plus position when the table is null; every later
            // byte is that running value plus the next table entry.
            var value = start + 102
            // position starts at step + 4 and moves forward one entry per output byte; with step
            // -1 it starts at 3, so the first entry read is source[4].
            var position = step + 4
            val result = ByteArray(size)
            val last = size - 1
            var index: Int
            if (source == null) {
                value += position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps the low eight bits of the Int sum, so values outside -128..127 wrap
                // around.
                result[index] = value.toByte()
                // With count 0 the loop stops right after the first byte, before the table is
                // read, so a null table is not dereferenced in that case.
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, giving
                    // exactly one char per byte.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                index++
                value = source!![position] + value
            }
        }
    }
}
