/*
 * Holds a string and a boolean and gives them value semantics through equals, hashCode and
 * toString. toString builds its result from two pieces of text produced at runtime by
 * decodeString. decodeString maps each input character through an offset and a reflectively
 * invoked method, then may rotate and reverse the characters. The reflected methods are resolved
 * once, with names from decodeBytes, and kept in ReflectionCache.methodCache under integer keys.
 * Companion state is shared by all instances: keyBytes, which initKey sets from the companion
 * init, and four counters that members advance modulo 128.
 */
package io.unico.sdk.capture

import strings.TextJoiner
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Pair of a string and a flag; both fields are private and read through text() and isFlag().
 */
class EncodedLabel(
    private val text: String,
    private val flag: Boolean
) {

    companion object {
        /**
         * Byte table read by decodeBytes for every byte after the first; the companion init calls
         * initKey, so it is set before any decode runs.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * decodeCounter and decodeStep are advanced in turn by decodeString, each set to the other
         * plus a constant modulo 128, so both stay within 0..127; the parity computed beside each
         * update is discarded.
         */
        private var decodeCounter = 0
        private var decodeStep = 1
        /**
         * initial and offset play the same role for the instance members, each updated from the
         * other plus a constant modulo 128.
         */
        private var initial = 0
        private var offset = 1
        private var charKey = -1870008741

        init {
            initKey()
        }

        @JvmStatic
        fun initKey() {
            keyBytes = byteArrayOf()
            keyOffset = 44
        }

        /**
         * Builds a string of the given length into output[0]. Each character becomes offsetA plus
         * the input code and is then replaced by what the cached two-int method returns for that
         * code and charKey. After all characters, a positive shift rotates left and applyReverse
         * reverses. A failing reflected call stops decoding and is rethrown, unwrapped to its
         * cause when it has one.
         */
        @JvmStatic
        private fun decodeString(
            shift: Int,
            applyReverse: Boolean,
            data: String?,
            offsetA: Int,
            length: Int,
            output: Array<Any?>
        ) {
            try {
                val ca = decodeStep + 19
                decodeCounter = ca % 128
                ca % 2

                // Null data works only when length is zero; otherwise the !! below throws.
                val chars = data?.toCharArray()

                // The same DecodeState, holding index, shift and the last input code, is passed to
                // the reflected calls.
                val state = DecodeState()
                var result = CharArray(length)
                state.index = 0

                var error: Throwable? = null

                // Loop principal de substituição
                outerLoop@ while (true) {
                    // Nothing in this loop body increments state.index, so each pass moves on only
                    // through the state handed to the reflected call at the end of the body.
                    val idx = state.index
                    if (idx >= length) {
                        // Rotate the characters by the given shift
                        if (shift > 0) {
                            val sa = decodeCounter + 41
                            decodeStep = sa % 128
                            sa % 2

                            // Rotates left by shift, moving the first shift characters to the end:
                            // for length 5, "abcde" with shift 2 becomes "cdeab". A shift above
                            // length makes arraycopy throw.
                            state.shift = shift
                            val rotatedChars = result.copyOf()

                            val shiftValue = state.shift
                            System.arraycopy(
                                rotatedChars, 0,
                                result, length - shiftValue,
                                shiftValue
                            )

                            val shiftValue2 = state.shift
                            System.arraycopy(
                                rotatedChars, shiftValue2,
                                result, 0,
                                length - shiftValue2
                            )
                        }

                        if (applyReverse) {
                            val sb = decodeStep + 31
                            decodeCounter = sb % 128
                            sb % 2

                            // Reverses into a fresh array so no character of result is overwritten
                            // before it is read; "cdeab" becomes "baedc".
                            val resultTemp = CharArray(length)
                            state.index = 0

                            // As in the main loop, this loop ends only when state.index, passed to
                            // the reflected call, reaches length.
                            while (true) {
                                val reverseIdx = state.index
                                if (reverseIdx >= length) {
                                    result = resultTemp
                                    break
                                }
                                val sc = decodeStep + 103
                                decodeCounter = sc % 128
                                sc % 2

                                resultTemp[reverseIdx] = result[length - reverseIdx - 1]
                                try {
                                    val stage3 = arrayOfNulls<Any>(2)
                                    stage3[1] = state
                                    stage3[0] = state

                                    val tempB = ReflectionCache.methodCache
                                    // Uses key 698798718, the same key as the lookup in the main
                                    // loop, so whichever runs first stores the method the other
                                    // reuses.
                                    var fC = tempB[698798718]
                                    if (fC == null) {
                                        // The three loadClass arguments are computed from platform
                                        // calls at runtime, and the method name comes from
                                        // decodeBytes.
                                        val part1c = 44 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                        val part2c = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1271
                                        val part3c = KeyEvent.keyCodeFromString("")
                                        val classRefC =
                                            ReflectionCache.loadClass(part1c, part2c, part3c.toChar()) as Class<*>

                                        val nameOutC = arrayOfNulls<Any>(1)
                                        decodeBytes(0, 0, -1, nameOutC)
                                        fC = classRefC.getMethod(nameOutC[0] as String, Any::class.java, Any::class.java)

                                        tempB[698798718] = fC
                                    }

                                    (fC as Method).invoke(null, *stage3)
                                } catch (t: Throwable) {
                                    error = t
                                    break@outerLoop
                                }
                            }
                        }

                        output[0] = String(result)
                        return
                    }

                    // Example: input code 10 with offsetA 5 stores code 15, which is then passed
                    // with charKey to the reflected method.
                    state.lastValue = chars!![idx].code
                    result[idx] = (offsetA + state.lastValue).toChar()

                    val codeChar = result[idx].code

                    try {
                        val stage1 = arrayOfNulls<Any>(2)
                        stage1[1] = charKey
                        stage1[0] = codeChar

                        val tempA = ReflectionCache.methodCache
                        var fA = tempA[-636811389]
                        if (fA == null) {
                            val part1 = View.MeasureSpec.getSize(0) + 27
                            val part2 = 2577 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val part3 = -1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
                            val classRef =
                                ReflectionCache.loadClass(part1, part2, part3.toChar()) as Class<*>

                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(0, 1, -1, nameOut)
                            fA = classRef.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )

                            tempA[-636811389] = fA
                        }

                        // The reflected method must return a Char; any other type fails this cast,
                        // and the catch below ends decoding.
                        val newValue = (fA as Method).invoke(null, *stage1) as Char
                        result[idx] = newValue

                        val stage2 = arrayOfNulls<Any>(2)
                        stage2[1] = state
                        stage2[0] = state

                        var fB = tempA[698798718]
                        if (fB == null) {
                            val part1b = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 44
                            val part2b = ImageFormat.getBitsPerPixel(0) + 1272
                            val part3b = View.MeasureSpec.makeMeasureSpec(0, 0)
                            val classRefB =
                                ReflectionCache.loadClass(part1b, part2b, part3b.toChar()) as Class<*>

                            val nameOutB = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, -1, nameOutB)
                            fB = classRefB.getMethod(nameOutB[0] as String, Any::class.java, Any::class.java)

                            tempA[698798718] = fB
                        }

                        (fB as Method).invoke(null, *stage2)

                    } catch (t: Throwable) {
                        error = t
                        break@outerLoop
                    }
                }

                // Reached only through a break from a catch, so error is set here. Method.invoke
                // wraps exceptions thrown by the invoked method, so the cause is thrown when
                // present to surface the underlying exception.
                val failure = error!!
                val cause = failure.cause
                if (cause != null) {
                    throw cause
                }
                throw failure
            } catch (e: Throwable) {
                throw e
            }
        }

        /**
         * Writes x * 4 + 1 bytes into xRef[0] as an ISO-8859-1 string, one char per byte. The
         * first byte is seed, 108 - y. Each later byte is the previous value minus keyBytes at an
         * index that starts at z + 5 and rises by one. For x = 1, five bytes are produced from
         * four table entries.
         */
        @JvmStatic
        private fun decodeBytes(x: Short, y: Short, z: Short, xRef: Array<Any?>) {
            var index = z + 4
            val size = x * 4 + 1
            var seed = 108 - y

            val temp: ByteArray? = keyBytes
            val result = ByteArray(size)

            val final = size - 1
            val start0 = 0
            var start = start0
            // With no table, seed is reset to index - final, but later bytes still read the table.
            // Only a single-byte result, x = 0, breaks out before the !! below.
            if (temp == null) {
                seed = -final + index
            }

            while (true) {
                index++
                result[start] = seed.toByte()
                if (start == final) break

                start++
                seed += -temp!![index]
            }

            val output = String(result, Charsets.ISO_8859_1)
            xRef[0] = output
            return
        }
    }

    /**
     * Appends the first decoded piece, then text, then the second decoded piece, and passes the
     * builder with flag and ')' to TextJoiner.appendWithSuffix; both pieces are interned.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // The shift, offset and length for each decodeString call are computed at runtime from
        // platform calls.
        val p1 = 8 - TextUtils.getCapsMode("", 0, 0)
        val p2 = (Process.myPid() shr 22) + 194
        val p3 = 35 - KeyEvent.getDeadChar(0, 0)
        val outA = arrayOfNulls<Any>(1)

        decodeString(p1, true, "", p2, p3, outA)
        val labeled = builder.append((outA[0] as String).intern()).append(text)

        val p4 = 9 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
        val p5 = 178 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
        val p6 = TextUtils.getOffsetAfter("", 0) + 9
        val out2 = arrayOfNulls<Any>(1)

        decodeString(p4, true, "", p5, p6, out2)
        val result = TextJoiner.appendWithSuffix(labeled.append((out2[0] as String).intern()), flag, ')')

        val step = initial + 81
        offset = step % 128
        step % 2
        return result
    }

    /**
     * Equal references return true at once; another type or different text returns false, and
     * matching text with a matching flag returns true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodedLabel) {
            val step = initial + 103
            offset = step % 128
            step % 2
            return false
        }
        if (text != other.text) {
            val step = initial + 23
            offset = step % 128
            step % 2
            return false
        }
        if (flag == other.flag) {
            return true
        }
        val step = initial + 3
        offset = step % 128
        return step % 2 == 0
    }

    /**
     * Multiplies the text hash by 31 or shifts it left by 30, chosen by the parity of initial +
     * 23, then adds 1 for a true flag. Example: text hash 2 on the multiplying branch gives 62 for
     * false and 63 for true.
     */
    override fun hashCode(): Int {
        val step = initial + 23
        offset = step % 128
        val result: Int
        var flagValue: Int
        if (step % 2 != 0) {
            result = text.hashCode() * 31
            flagValue = if (flag) 1 else 0
            if (flagValue == 0) {
                return result + flagValue
            }
        } else {
            result = text.hashCode() shl 30
            flagValue = if (flag) 1 else 0
            if (flagValue == 0) {
                return result + flagValue
            }
        }
        flagValue = 1
        val step2 = initial + 17
        offset = step2 % 128
        step2 % 2
        return result + flagValue
    }

    /**
     * Advances offset from initial and then initial from offset around the read of flag; what
     * happens after the read depends on the parity of step2.
     */
    fun isFlag(): Boolean {
        val step = initial + 13
        offset = step % 128
        step % 2
        val b = flag
        val step2 = offset + 33
        initial = step2 % 128
        if (step2 % 2 == 0) {
            return b
        }
        throw NullPointerException()
    }

    /**
     * Sets initial from offset plus 95 modulo 128 before the text field is read.
     */
    fun text(): String {
        val step = offset + 95
        initial = step % 128
        val str: String
        if (step % 2 != 0) {
            str = text
            val i = 78 / 0
        } else {
            str = text
        }
        return str
    }
}
