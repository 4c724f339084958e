/*
 * Parses date strings with a pattern decoded at run time, and measures how many whole minutes
 * remain until a date, less a one-minute margin. The pattern and the legacyText constant both come
 * from decodeString, which works through its input two characters at a time with a sixteen-round
 * keyed mix. invokeChar runs each half-round, and a further cached method advances a shared
 * CipherState. Method names are built by decodeBytes from keyBytes, and all reflected methods are
 * cached in ReflectionCache.methodCache. The companion's init block must set keyBytes and the key
 * characters before it decodes legacyText.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeOffsetParser : DateParser {

    /**
     * The length passed to decodeString is 27 minus the sign of the elapsed CPU time: 26 when it
     * is positive, 27 when zero and 28 when negative. The pattern is applied with the device's
     * default locale.
     */
    override fun parse(value: String): Date? {
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val i = 27 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        val os = arrayOfNulls<Any>(1)
        decodeString("", i, os)
        val s = (os[0] as String).intern()
        val locale = Locale.getDefault()
        val date: Date?
        try {
            // A string that SimpleDateFormat cannot parse from its start yields null instead of an
            // exception.
            date = SimpleDateFormat(s, locale).parse(value)
        } catch (e: ParseException) {
            return null
        }
        seqB = (seqA + 67) % 128
        return date
    }

    override fun minutesUntil(date: Date): Long {
        // Integer division truncates toward zero: a date 5 minutes ahead gives (300000 - 60000) /
        // 1000 / 60 = 4, one 30 seconds ahead gives -30000 / 1000 / 60 = 0, and one 2 minutes past
        // gives -3.
        val l = (date.getTime() - (Date().getTime() + 60000)) / 1000 / 60
        seqA = (seqB + 17) % 128
        return l
    }

    companion object {
        @Deprecated("Deprecated")
        @JvmField
        var legacyText: String
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        /**
         * Four key characters for the round mix, set by initKeyChars; C and B are XORed with the
         * mask before use, while D and A go straight to invokeChar.
         */
        private var keyCharA = '\u0000'
        private var keyCharB = '\u0000'
        private var keyCharC = '\u0000'
        private var keyCharD = '\u0000'

        /**
         * Counters stepped modulo 128 on each decodeString pass, so they stay in 0..127.
         */
        private var callSeqHigh = 0

        private var callSeqLow = 0

        private var seqA = 0

        private var seqB = 0

        /**
         * initKeyBytes and initKeyChars run before decodeString because it reads both. The edge
         * slop shifted right by 16 is 0 for values below 65536, which gives a length of 26.
         */
        init {
            initKeyBytes()
            callSeqHigh = 0
            callSeqLow = 1
            seqA = 0
            seqB = 1
            initKeyChars()
            val i2 = 26 - (ViewConfiguration.getEdgeSlop() shr 16)
            val os = arrayOfNulls<Any>(1)
            decodeString("", i2, os)
            legacyText = (os[0] as String).intern()
            seqB = (seqA + 85) % 128
        }

        // Decodes an obfuscated string two characters at a time; each round of the
        // block mixing runs through methods looked up by reflection.
        private fun decodeString(s: String?, length: Int, os: Array<Any?>) {
            val entry = callSeqHigh + 9
            callSeqLow = entry % 128
            if (entry % 2 != 0) {
                // The input must have an even length, because each block reads two characters.
                // Only the first length output characters are returned, so length must not exceed
                // the input size.
                val input = s?.toCharArray()
                val state = CipherState()
                val output = CharArray(input!!.size)
                state.index = 0
                val block = CharArray(2)
                callSeqLow = (callSeqHigh + 53) % 128
                val mask = 0xFCC25B32FFB13905uL.toLong()
                while (true) {
                    var index = state.index
                    if (index >= input.size) {
                        os[0] = String(output, 0, length)
                        return
                    }
                    block[0] = input[index]
                    index++
                    block[1] = input[index]
                    // sum starts at 58224 and drops by 40503 each round, reaching 58224 - 16 *
                    // 40503 = -589824 after the sixteenth round.
                    var sum = 58224
                    var round = 0
                    while (round < 16) {
                        callSeqHigh = (callSeqLow + 43) % 128
                        // Each round first replaces block[1] using block[0] (sum added, a left
                        // shift by 4 plus keyCharC, and a right shift by 5). It then replaces
                        // block[0] the same way from the new block[1] with keyCharB and keyCharA.
                        // This order matters because the second half reads the updated block[1].
                        val right = block[1]
                        val mixed = (block[0].code + sum) xor
                                ((block[0].code shl 4) + (keyCharC.code.toLong() xor mask).toInt().toChar().code)
                        val shifted = block[0].code ushr 5
                        block[1] = invokeChar(arrayOf<Any?>(right.code, mixed, shifted, keyCharD.code), 1)
                        val left = block[0]
                        val mixed2 = (block[1].code + sum) xor
                                ((block[1].code shl 4) + (keyCharB.code.toLong() xor mask).toInt().toChar().code)
                        val shifted2 = block[1].code ushr 5
                        block[0] = invokeChar(arrayOf<Any?>(left.code, mixed2, shifted2, keyCharA.code), 2)
                        sum -= 40503
                        round++
                    }
                    // The two mixed characters are written back to the same positions they were
                    // read from.
                    val blockIndex = state.index
                    output[blockIndex] = block[0]
                    output[blockIndex + 1] = block[1]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[1070087820]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                TextUtils.getOffsetBefore("", 0) + 28,
                                2852 - View.MeasureSpec.getSize(0),
                                (25905 - View.resolveSizeAndState(0, 0, 0)).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val b1 = (-b).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(b, b1, (b1 - 1).toByte().toShort(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            methodCache[1070087820] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    callSeqLow = (callSeqHigh + 117) % 128
                }
            }
            throw NullPointerException()
        }

        /**
         * Builds an ISO-8859-1 string of 1 - s * 3 bytes. The first byte is b1 + 99, and each
         * later byte adds the keyBytes entry at the next position, starting from index b + 5. With
         * s = 0 the name is one byte long and keyBytes is never read.
         */
        private fun decodeBytes(b: Byte, b1: Byte, s: Short, os: Array<Any?>) {
            val bytes = keyBytes
            var position = b + 4
            val size = 1 - s * 3
            var current = b1 + 99
            val out = ByteArray(size)
            var index = -1
            val last = size - 1
            // A null keyBytes only folds the start position into the first byte.
            if (bytes == null) {
                current = position + current
                index = -1
            }
            while (true) {
                index++
                out[index] = current.toByte()
                position++
                if (index == last) {
                    os[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                current += bytes!![position]
            }
        }

        // Runs one cipher round through a reflectively looked-up method; the class
        // lookup arguments differ between the two halves of a round.
        private fun invokeChar(args: Array<Any?>, i: Int): Char {
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[622510083]
                if (method == null) {
                    val cls = if (i == 1) {
                        val length = PointF.length(0.0f, 0.0f)
                        ReflectionCache.loadClass(
                            43 - KeyEvent.getModifierMetaStateMask().toByte(),
                            TextUtils.getCapsMode("", 0, 0) + 517,
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                    } else {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        ReflectionCache.loadClass(
                            45 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            Color.red(0) + 517,
                            ExpandableListView.getPackedPositionGroup(0L).toChar()
                        ) as Class<*>
                    }
                    val b: Byte = -1
                    val b1 = (b + 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeBytes(b, b1, b1.toShort(), nameOut)
                    val intType = Int::class.javaPrimitiveType
                    method = cls.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                    methodCache[622510083] = method
                }
                // The four Int arguments are spread into the call, and the result is cast straight
                // to Char.
                return (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 20
        }

        @JvmStatic
        fun initKeyChars() {
            keyCharA = '\ufb2f'
            keyCharB = '\u7284'
            keyCharC = '\ued18'
            keyCharD = '\u31a2'
        }
    }
}
