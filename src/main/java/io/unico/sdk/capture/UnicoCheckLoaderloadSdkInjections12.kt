/*
 * Holds two strings and three flags as one value and gives it field-based equality, a hash and a
 * text form. toString asks decodeString five times for label text, each time passing arguments
 * built from constants and Android calls on empty or zero inputs, and puts each piece before one
 * field. decodeString resolves its helper methods by reflection, caches each Method in
 * ReflectionCache.methods under a fixed integer key, and gets the method names from decodeName.
 * Each accessor and each override also advances the companion counters callStep and callTurn, so
 * that state is shared by every instance and by every thread that calls in.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import strings.TextJoiner
import app.dispatch2.HashCombiner
import java.lang.reflect.Method

/**
 * The five constructor values are read-only after construction; equals compares all five in
 * declaration order and toString prints the first four, with tertiaryFlag handed to TextJoiner.
 */
class UnicoCheckLoaderloadSdkInjections12(
    private val primaryText: String,
    private val secondaryText: String,
    private val primaryFlag: Boolean,
    private val secondaryFlag: Boolean,
    private val tertiaryFlag: Boolean
) {
    companion object {
        /**
         * The key is XORed with stored values as a Long, and the result is then narrowed to Int,
         * Short or Byte, so each use depends only on the key's low 32, 16 or 8 bits.
         */
        private const val DECODE_KEY = 0x7b7b95aab8e3683dL
        /**
         * decodeName reads this table. It is filled by initTables, which the companion init block
         * calls before anything else runs.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var encodedShorts: ShortArray? = null

        // Flow counters; their parity selects the branches taken below.
        private var decodeStep = 0
        private var decodeTurn = 0
        private var callStep = 0
        private var callTurn = 0

        /**
         * decodeSeed is passed unchanged to the four-argument helper. decodeMask and decodeShift
         * are XORed with DECODE_KEY before they are used as offsets, except where a helper
         * receives them raw.
         */
        private var decodeSeed = 0
        private var decodeMask = 0
        private var decodeShift = 0
        private var encodedBytes: ByteArray? = null

        /**
         * Because initTables runs here first, nameBytes is set before any decodeName call. The
         * Turn counters start at 1, so the first parity checks depend on these values.
         */
        init {
            initTables()
            decodeStep = 0
            decodeTurn = 1
            callStep = 0
            callTurn = 1
            decodeSeed = 35341619
            decodeMask = -1193056144
            decodeShift = 921101959
            encodedBytes = byteArrayOf()
        }

        @JvmStatic
        fun initTables() {
            nameBytes = byteArrayOf()
            nameSeed = 109
        }

        // Decodes an obfuscated string into out[0], resolving helper methods by reflection.
        private fun decodeString(b: Byte, i: Int, i1: Int, i2: Int, s: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            val mask = decodeMask
            var length: Int = try {
                val args = arrayOf<Any?>(i2, mask)
                val methods = ReflectionCache.methods
                // The first call resolves the two-int method and stores it under this key. Later
                // calls, including the one for the index below, reuse the cached Method without
                // calling decodeName.
                var method = methods[-788997336]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (Process.myTid() shr 22) + 55,
                        KeyEvent.keyCodeFromString("") + 1037,
                        TextUtils.getOffsetAfter("", 0).toChar()
                    ) as Class<*>
                    val b1: Byte = 0
                    val b2: Byte = b1
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(b1, b2.toShort(), b2.toShort(), nameOut)
                    val name = nameOut[0] as String
                    method = owner.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    methods[-788997336] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps the helper's exception, so the cause is rethrown to surface
                // the helper's own error. If there is no cause, the exception itself is rethrown.
                throw e.cause ?: e
            }
            // The table lookup below runs only when the helper reports -1. Any other result is
            // used as the length directly.
            val tableMissing = if (length == -1) 1 else 0
            if (tableMissing != 0) {
                var table = encodedBytes
                // Each byte is passed through the one-int helper into a fresh array. Only the
                // local table points at the copy; encodedBytes itself is left unchanged.
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (pos in 0 until size) {
                        val raw = table[pos]
                        val value = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            val methods = ReflectionCache.methods
                            var method = methods[1731179746]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val owner = ReflectionCache.loadClass(
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 28,
                                    2688 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                                ) as Class<*>
                                val b2: Byte = 0
                                val b3: Byte = b2
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(b2, b3.toShort(), (b3 + 1).toShort(), nameOut)
                                method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methods[1731179746] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = value
                    }
                    table = decoded
                }
                // With no byte table, the length comes from encodedShorts at i1 plus the keyed
                // shift. After the keyed mask is added, the sum is narrowed to a Short.
                if (table == null) {
                    length = ((encodedShorts!![i1 + (decodeShift.toLong() xor DECODE_KEY).toInt()].toLong()
                            xor DECODE_KEY).toInt().toShort()
                            + (decodeMask.toLong() xor DECODE_KEY).toInt()).toShort().toInt()
                } else {
                    val source = encodedBytes
                    val shift = decodeShift
                    // The same cached two-int helper maps i1 and the raw shift to the position in
                    // encodedBytes that holds the length.
                    val index = try {
                        val args = arrayOf<Any?>(i1, shift)
                        val methods = ReflectionCache.methods
                        var method = methods[-788997336]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                55 - (ViewConfiguration.getScrollBarSize() shr 8),
                                1037 - (ViewConfiguration.getScrollBarSize() shr 8),
                                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(b1, b2.toShort(), b2.toShort(), nameOut)
                            val name = nameOut[0] as String
                            method = owner.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methods[-788997336] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Narrowing to Byte keeps this length in -128..127. Only positive values go on
                    // to produce characters.
                    length = ((source!![index].toLong() xor DECODE_KEY).toInt().toByte()
                            + (decodeMask.toLong() xor DECODE_KEY).toInt()).toByte().toInt()
                }
            }
            if (length > 0) {
                // Example: with i1 = 10, length = 5 and a keyed shift of 0, start is 13. A length
                // read from the tables adds 1, so start becomes 14.
                val start = i1 + length - 2 + (decodeShift.toLong() xor DECODE_KEY).toInt()
                val extra: Int
                if (tableMissing != 1) {
                    extra = 0
                } else {
                    val step = decodeStep + 99
                    decodeTurn = step % 128
                    extra = 1
                }
                state.index = start + extra
                val seed = decodeSeed
                // The helper returns a StringBuilder. state.current is appended to it as the first
                // character, and then copied into previous to seed the recurrence.
                val appended = try {
                    val args = arrayOf<Any?>(state, i, seed, builder)
                    val methods = ReflectionCache.methods
                    var method = methods[-1387297828]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 29,
                            3028 - TextUtils.indexOf("", '0', 0, 0),
                            (TextUtils.getOffsetBefore("", 0) + 32616).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(b1, b2.toShort(), (b2 + 2).toShort(), nameOut)
                        val name = nameOut[0] as String
                        method = owner.getMethod(
                            name,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        methods[-1387297828] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                // The XORed copy is used only to choose the byte path. The loop below reads
                // encodedBytes directly and applies the key to each entry itself.
                var table = encodedBytes
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    var pos = 0
                    while (pos < size) {
                        decoded[pos] = (table[pos].toLong() xor DECODE_KEY).toInt().toByte()
                        pos++
                        val step = decodeStep + 69
                        decodeTurn = step % 128
                    }
                    table = decoded
                }
                val useBytes: Int
                // The byte table is used only when it exists and the advanced counter sum is even.
                // Otherwise the loop reads encodedShorts.
                if (table != null) {
                    val step = decodeTurn + 21
                    decodeStep = step % 128
                    useBytes = if (step % 2 == 0) 1 else 0
                } else {
                    useBytes = 0
                }
                // Counting starts at 1 because one character is already appended, so length - 1
                // more are read. With length 3 and index 14, the loop reads entries 14 and then
                // 13.
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        // The post-decrement reads the current entry and then moves the index
                        // down, so characters come from the table in reverse order.
                        val raw = (encodedBytes!![state.index--].toLong() xor DECODE_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((raw + s).toByte().toInt() xor b.toInt())).toChar()
                    } else {
                        val raw = (encodedShorts!![state.index--].toLong() xor DECODE_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((raw + s).toShort().toInt() xor b.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                    val step = decodeStep + 59
                    decodeTurn = step % 128
                }
            }
            out[0] = builder.toString()
        }

        // Builds a short method name from the name table into out[0].
        private fun decodeName(b: Byte, s: Short, s1: Short, out: Array<Any?>) {
            // The output holds b * 4 + 1 bytes. Each byte after the first is the previous value
            // minus the next nameBytes entry, starting at position 4 - s * 4. Every call shown
            // passes b = 0, so the loop stops after one byte and never reads the table. The single
            // value is then 105 - s1, lowered by 1 when nameBytes is null.
            val source = nameBytes
            var index = 3 - s * 4
            var value = 105 - s1
            val length = b * 4 + 1
            val result = ByteArray(length)
            var pos = 0
            if (source == null) {
                value = -length + value
            }
            while (true) {
                val next = pos + 1
                index++
                result[pos] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has length
                    // characters and negative bytes become codes 128 to 255.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val current = source!![index]
                pos = next
                value = -current + value
            }
        }
    }

    /**
     * Advances callStep from callTurn and returns the field only when the sum is even.
     */
    fun secondaryText(): String {
        val i = callTurn + 11
        callStep = i % 128
        if (i % 2 == 0) {
            return secondaryText
        }
        throw NullPointerException()
    }

    /**
     * Which mix is used depends on the parity of the shared counter sum. An odd sum combines
     * primaryText and secondaryText through HashCombiner with multiplier 31. An even sum uses
     * shifts: Kotlin masks Int shift distances to 5 bits, so shr 103 acts as shr 7 and ushr 91
     * acts as ushr 27. Either way the result is ((partial + p) * 31 + s) * 31 + t, where p, s and
     * t are 1 for true flags and 0 for false. For example, with flags true, false and true this is
     * (partial + 1) * 961 + 1.
     */
    override fun hashCode(): Int {
        val i = callStep + 47
        callTurn = i % 128
        val branch = if (i % 2 == 0) 32 else 83
        var last = 1
        val partial: Int
        var first: Int
        val forceFirst: Boolean
        if (branch != 32) {
            val i3 = primaryText.hashCode() * 31
            partial = HashCombiner.combine(secondaryText, i3, 31)
            first = if (primaryFlag) 1 else 0
            forceFirst = first != 0
        } else {
            val i3 = primaryText.hashCode() shr 103
            partial = (secondaryText.hashCode() * i3) ushr 91
            first = if (primaryFlag) 1 else 0
            // first xor 1 is 0 only when first is 1, so both branches set forceFirst to
            // primaryFlag, and first keeps its value.
            forceFirst = (first xor 1) == 0
        }
        if (forceFirst) {
            val step = callTurn + 121
            callStep = step % 128
            val turn = callStep + 23
            callTurn = turn % 128
            first = 1
        }
        val i3 = (partial + first) * 31
        val second = if (secondaryFlag) 1 else 0
        val i4 = (i3 + (if (second != 0) 1 else second)) * 31
        val third = if (tertiaryFlag) 1 else 0
        if (third != 0) {
            val step = callStep + 103
            callTurn = step % 128
        } else {
            // last begins at 1 and becomes 0 only when tertiaryFlag is false, so it equals that
            // flag as an Int.
            last = third
        }
        return i4 + last
    }

    /**
     * Builds the text as label, primaryText, label, secondaryText, label, primaryFlag, label,
     * secondaryFlag, label. It then passes the builder, tertiaryFlag and ')' to
     * TextJoiner.joinWithSuffix. intern() returns the pooled instance of each decoded label, so
     * repeated calls share one String object per distinct label.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Each of the five decodeString calls gets b, i, i1, i2 and s from a fixed constant offset
        // by an Android call on empty, zero or sign-tested input. The order of the five calls sets
        // the order of the labels.
        val b = KeyEvent.keyCodeFromString("").toByte()
        val i = 1158140723 - TextUtils.getCapsMode("", 0, 0)
        val i1 = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1912238406
        val i2 = -56 - (ViewConfiguration.getScrollBarSize() shr 8)
        val s = ((ViewConfiguration.getTouchSlop() shr 8) - 5).toShort()
        val out1 = arrayOfNulls<Any>(1)
        decodeString(b, i, i1, i2, s, out1)
        val builder1 = builder.append((out1[0] as String).intern()).append(primaryText)

        val b1 = (ViewConfiguration.getEdgeSlop() shr 16).toByte()
        val i4 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 1158140702
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val i5 = 1912238426 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
        val maxVolume = AudioTrack.getMaxVolume()
        val i6 = -63 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val s1 = (((Process.getThreadPriority(0) + 20) shr 6) + 6).toShort()
        val out2 = arrayOfNulls<Any>(1)
        decodeString(b1, i4, i5, i6, s1, out2)
        val builder2 = builder1.append((out2[0] as String).intern()).append(secondaryText)

        val b2 = Color.alpha(0).toByte()
        val i7 = View.resolveSizeAndState(0, 0, 0) + 1158140702
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val i8 = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1912238437
        val uptimeMillis = SystemClock.uptimeMillis()
        val i9 = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 57
        val s2 = (98 - Process.getGidForName("")).toShort()
        val out3 = arrayOfNulls<Any>(1)
        decodeString(b2, i7, i8, i9, s2, out3)
        val builder3 = builder2.append((out3[0] as String).intern()).append(primaryFlag)

        val b3 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toByte()
        val minVolume = AudioTrack.getMinVolume()
        val i10 = 1158140702 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val i11 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 1912238458
        val i12 = Color.green(0) - 58
        val length = PointF.length(0.0f, 0.0f)
        val s3 = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 15).toShort()
        val out4 = arrayOfNulls<Any>(1)
        decodeString(b3, i10, i11, i12, s3, out4)
        val builder4 = builder3.append((out4[0] as String).intern()).append(secondaryFlag)

        val b4 = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte()
        val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
        val i13 = (if (elapsedRealtimeNanos1 < 0L) -1 else if (elapsedRealtimeNanos1 == 0L) 0 else 1) + 1158140701
        val uptimeMillis1 = SystemClock.uptimeMillis()
        val i14 = 1912238477 - (if (uptimeMillis1 < 0L) -1 else if (uptimeMillis1 == 0L) 0 else 1)
        val i15 = -64 - TextUtils.indexOf("", "", 0)
        val s4 = ((ViewConfiguration.getEdgeSlop() shr 16) + 59).toShort()
        val out5 = arrayOfNulls<Any>(1)
        decodeString(b4, i13, i14, i15, s4, out5)
        val text = TextJoiner.joinWithSuffix(builder4.append((out5[0] as String).intern()), tertiaryFlag, ')')

        // The return is chosen by the parity of callTurn + 93, which also updates callStep.
        val i16 = callTurn + 93
        callStep = i16 % 128
        if (i16 % 2 == 0) {
            return text
        }
        val unused = 11 / 0
        return text
    }

    /**
     * Returns true for the same reference and false for any other type. It then compares
     * primaryText, secondaryText, primaryFlag, secondaryFlag and tertiaryFlag in that order,
     * stopping at the first mismatch. Some of these outcomes also advance the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        val step = callStep
        val i = step + 23
        callTurn = i % 128
        if (i % 2 == 0) {
            val unused = 33 / 0
            if (this === other) {
                return true
            }
        } else if (this === other) {
            return true
        }
        if (other is UnicoCheckLoaderloadSdkInjections12) {
            if (primaryText != other.primaryText) {
                val i1 = callTurn + 115
                callStep = i1 % 128
                return false
            }
            if (secondaryText != other.secondaryText) {
                return false
            }
            if (primaryFlag != other.primaryFlag) {
                val i1 = callStep + 121
                callTurn = i1 % 128
                return false
            }
            if (secondaryFlag == other.secondaryFlag) {
                if (tertiaryFlag != other.tertiaryFlag) {
                    return false
                }
                val i1 = callStep + 53
                callTurn = i1 % 128
                if (i1 % 2 == 0) {
                    val unused = 10 / 0
                    return true
                }
                return true
            }
            return false
        }
        val i1 = callStep + 63
        callTurn = i1 % 128
        return false
    }

    /**
     * Advances callStep from callTurn and returns primaryText only when the sum is even.
     */
    fun primaryText(): String {
        val i = callTurn + 23
        callStep = i % 128
        if (i % 2 == 0) {
            return primaryText
        }
        throw NullPointerException()
    }

    /**
     * Both branches read the same field. The parity of callStep + 9 decides only what else runs,
     * and the sum updates callTurn.
     */
    fun secondaryFlag(): Boolean {
        val i = callStep + 9
        callTurn = i % 128
        val value: Boolean
        if (i % 2 != 0) {
            value = secondaryFlag
        } else {
            value = secondaryFlag
            val unused = 35 / 0
        }
        return value
    }

    /**
     * Two counter updates happen in a row: callStep comes from callTurn + 109, then callTurn from
     * callStep + 37. The flag is returned only when that second sum is odd.
     */
    fun tertiaryFlag(): Boolean {
        val i = callTurn + 109
        callStep = i % 128
        val step = callStep
        val value = tertiaryFlag
        val i3 = step + 37
        callTurn = i3 % 128
        if (i3 % 2 != 0) {
            return value
        }
        throw NullPointerException()
    }
}
