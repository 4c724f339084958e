/*
 * Holds a validation reply that Gson deserializes, with a nested Body that carries a single
 * keyBody string, and gives both classes value-style equals, hashCode and toString. The toString
 * methods build their label text at run time through a private decodeString in each companion.
 * That decoder looks up helper methods by reflection, stores them in ReflectionCache.methodCache
 * under fixed integer keys and reuses them on later calls. Each of these methods also steps a pair
 * of counters, memberCounter and memberCounterAlt, which are kept modulo 128 in the companion of
 * the method's own class and shared by all instances; the decoders keep a second pair the same
 * way. The companion init blocks run initNameTable before any decoding, so nameBytes is set before
 * decodeName reads it.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName
import app.log.StringUtils
import strings.TextJoiner

// Rethrows the cause of a failed reflective call, or the failure itself when it has none.
private inline fun <T> unwrapReflection(block: () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        // Method.invoke reports a failure inside the called method as an InvocationTargetException
        // whose cause is the real exception, so rethrowing the cause lets callers see the original
        // exception type.
        throw e.cause ?: e
    }

class ValidationResponse(
    @field:SerializedName("body")
    private val body: Body? = null,
    @field:SerializedName("dateTime")
    @JvmField
    var dateTime: String? = null,
    @field:SerializedName("endPointValidate")
    @JvmField
    var endPointValidate: Any? = null,
    @field:SerializedName("extraBody")
    @JvmField
    var extraBody: Any? = null,
    @field:SerializedName("success")
    @JvmField
    var success: Boolean? = null
) {
    /**
     * Returns body unchanged; the counter steps around the read are bookkeeping only. For example,
     * from memberCounter 0 it sets memberCounterAlt to 41 and then memberCounter to (41 + 15) %
     * 128 = 56.
     */
    fun getBody(): Body? {
        val i = memberCounter + 41
        val i1 = i % 128
        memberCounterAlt = i1
        val currentBody = body
        val i3 = i1 + 15
        memberCounter = i3 % 128
        return currentBody
    }

    /**
     * Builds the text as a label followed by a value for each of the five fields in declaration
     * order. StringUtils.appendAndClose receives the last label, success and ')', and its returned
     * string is the result. intern() keeps one shared copy of each decoded label.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Infix shr binds more loosely than +, so the whole sum priority + 20 is shifted. Thread
        // priorities lie in -20..19, so the sum is 0..39, the shift gives 0, and the label length
        // passed to decodeString is 26.
        val i = 26 - (Process.getThreadPriority(0) + 20 shr 6)
        val b1 = (67 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()
        val builder1 = builder.append(decodeString(i, "", b1).intern()).append(body)
        // The tap timeout is far below 65536 ms, so shifting it right by 16 gives 0 and this label
        // length is 11.
        val i1 = (ViewConfiguration.getTapTimeout() shr 16) + 11
        val b2 = (39 - View.resolveSize(0, 0)).toByte()
        val builder2 = builder1.append(decodeString(i1, "", b2).intern()).append(dateTime)
        val i2 = ImageFormat.getBitsPerPixel(0) + 20
        val b3 = (AndroidCharacter.getMirror('0').code + 9).toByte()
        val builder3 = builder2.append(decodeString(i2, "", b3).intern()).append(endPointValidate)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Maps the thread CPU time to -1 when it is below -1, to 0 when it is exactly -1 and to 1
        // otherwise, then adds 11. Any non-negative time therefore gives a length of 12.
        val i3 = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 11
        val b4 = (ExpandableListView.getPackedPositionType(0L) + 27).toByte()
        val builder4 = builder3.append(decodeString(i3, "", b4).intern()).append(extraBody)
        val i4 = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 10
        val b5 = (Color.green(0) + 23).toByte()
        val s = StringUtils.appendAndClose(builder4.append(decodeString(i4, "", b5).intern()), success, ')')
        // The counter step happens after the text is complete and does not change it.
        val i5 = memberCounter + 93
        memberCounterAlt = i5 % 128
        if (i5 % 2 != 0) {
            return s
        }
        throw ArithmeticException("/ by zero")
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch. Kotlin !=
     * calls equals and treats two nulls as equal, so the body comparison goes through Body.equals.
     * The counter updates in the early-exit branches do not affect the result.
     */
    override fun equals(other: Any?): Boolean {
        val i = memberCounter + 51
        memberCounterAlt = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (this === other) {
            return true
        }
        // Kotlin classes are final unless they are marked open, so this is check matches
        // ValidationResponse exactly.
        if (other !is ValidationResponse) {
            return false
        }
        if (body != other.body) {
            return false
        }
        if (dateTime != other.dateTime) {
            val i1 = memberCounter + 53
            memberCounterAlt = i1 % 128
            return false
        }
        if (endPointValidate != other.endPointValidate) {
            val i1 = memberCounter + 101
            memberCounterAlt = i1 % 128
            return false
        }
        if (extraBody != other.extraBody) {
            val i1 = memberCounterAlt + 65
            memberCounter = i1 % 128
            return false
        }
        if (success != other.success) {
            return false
        }
        val i1 = memberCounterAlt + 17
        memberCounter = i1 % 128
        if (i1 % 2 == 0) {
            return true
        }
        throw NullPointerException()
    }

    /**
     * Combines the fields as ((((b*31 + d)*31 + e)*31 + x)*31 + s), where each term is that
     * field's hashCode or 0 for a null field. For example, with only success = true set and a body
     * term of 0, the result is 1231, Boolean's hash of true.
     */
    override fun hashCode(): Int {
        var counter = memberCounterAlt
        val i = counter + 9
        memberCounter = i % 128
        val currentBody = body
        var i2 = 0
        val i3: Int
        // A null body contributes 1 when memberCounterAlt + 29 is odd and 0 otherwise. With
        // memberCounterAlt at its initial 1, the sum is 30 and the term is 0.
        if (currentBody == null) {
            counter += 29
            memberCounter = counter % 128
            i3 = if (counter % 2 != 0) 1 else 0
        } else {
            i3 = currentBody.hashCode()
        }
        // Multiplying by 31 wraps on Int overflow, which is harmless for a hash value.
        val i4 = i3 * 31
        val i5 = (i4 + (dateTime?.hashCode() ?: 0)) * 31
        val i6 = (i5 + (endPointValidate?.hashCode() ?: 0)) * 31
        val i7 = (i6 + (extraBody?.hashCode() ?: 0)) * 31
        val currentSuccess = success
        val i8: Int
        // success is added last without a further multiply by 31; i2 keeps its initial 0 when
        // success is null.
        if (currentSuccess == null) {
            i8 = memberCounter + 29
        } else {
            i2 = currentSuccess.hashCode()
            i8 = memberCounter + 3
        }
        memberCounterAlt = i8 % 128
        return i7 + i2
    }

    /**
     * Holds the single keyBody value read from the JSON key of the same name. Body is nested but
     * not inner, so it holds no reference to a ValidationResponse. Its counters live in its own
     * companion, separate from the outer ones.
     */
    class Body(
        @field:SerializedName("keyBody")
        private val keyBody: String? = null
    ) {
        /**
         * Worked from memberCounter 0: memberCounterAlt becomes 73, then 73 + 75 = 148 and
         * memberCounter becomes 20. Because 148 is even, the value is returned.
         */
        fun getKeyBody(): String? {
            val i = memberCounter + 73
            val i1 = i % 128
            memberCounterAlt = i1
            val currentKeyBody = keyBody
            val i3 = i1 + 75
            memberCounter = i3 % 128
            if (i3 % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return currentKeyBody
        }

        /**
         * Builds a decoded label followed by keyBody and a closing ')' through
         * TextJoiner.appendAndClose, whose returned string is the result.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val uptimeMillis = SystemClock.uptimeMillis()
            // Uptime since boot is positive on a running device, so the sign term is 1 and the key
            // byte passed to decodeString is 0.
            val b1 = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toByte()
            val i = (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 649254407
            val i1 = 637534034 - Process.getGidForName("")
            val i2 = -25 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val s = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 43).toShort()
            val s1 = TextJoiner.appendAndClose(builder.append(decodeString(b1, i, i1, i2, s).intern()), keyBody, ')')
            val i3 = memberCounterAlt + 91
            memberCounter = i3 % 128
            return s1
        }

        /**
         * Fields are compared only when memberCounterAlt + 119 is even. In that case identity
         * gives true, a non-Body gives false, and otherwise the keyBody strings decide, with two
         * nulls counted as equal.
         */
        override fun equals(other: Any?): Boolean {
            var counter = memberCounterAlt
            val i = counter + 119
            memberCounter = i % 128
            if (i % 2 == 0) {
                if (this !== other) {
                    if (other is Body) {
                        if (keyBody != other.keyBody) {
                            return false
                        }
                        return true
                    }
                    return false
                }
                counter += 69
                memberCounter = counter % 128
                return true
            }
            throw NullPointerException()
        }

        /**
         * Returns keyBody's String hash, or 0 when keyBody is null. This matches equals, which
         * also compares keyBody alone.
         */
        override fun hashCode(): Int {
            var counter = memberCounterAlt
            val i = counter + 17
            memberCounter = i % 128
            val currentKeyBody = keyBody
            val hashCode: Int
            if (currentKeyBody != null) {
                hashCode = currentKeyBody.hashCode()
            } else {
                counter += 71
                memberCounter = counter % 128
                hashCode = 0
            }
            val i2 = memberCounter + 1
            memberCounterAlt = i2 % 128
            if (i2 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return hashCode
        }

        /**
         * This state is per class, not per instance, and every Body method call updates it.
         */
        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0

            /**
             * Kotlin runs companion initializers in textual order, so this block sets nameBytes
             * before the properties below are assigned.
             */
            init {
                initNameTable()
            }

            private val shortTable: ShortArray? = null
            private var decodeCounter = 0
            private var decodeCounterAlt = 1
            private var memberCounter = 0
            private var memberCounterAlt = 1
            /**
             * These seeds feed decodeString: appendSeed goes to the appending helper, and
             * lengthSeed and offsetSeed go into the index arithmetic, mostly after an xor with one
             * 64-bit constant truncated to Int.
             */
            private var appendSeed = -1638809996
            private var lengthSeed = -1193056219
            private var offsetSeed = 1659070608
            private var byteTable: ByteArray? = byteArrayOf()

            @JvmStatic
            fun initNameTable() {
                nameBytes = byteArrayOf()
                nameSeed = 114
            }

            // Builds the name of a reflectively called method from nameBytes.
            private fun decodeName(count: Short, offset: Short, start: Int): String {
                // The result length is count * 4 + 1 and the first character code is 105 - start.
                // Each later character is the previous code plus the next nameBytes entry,
                // starting at offset * 3 + 4. Every caller here passes count 0, so the length is 1
                // and the loop returns on its first pass without reading nameBytes.
                val i1 = count * 4 + 1
                var i2 = offset * 3 + 4
                val bs = nameBytes
                var i3 = 105 - start
                val bs1 = ByteArray(i1)
                val i4 = i1 - 1
                // When nameBytes is null, the first code is raised by the last index and the read
                // position moves by one. bs is dereferenced only when more than one character is
                // needed.
                if (bs == null) {
                    i2++
                    i3 = i4 + i3
                }
                var i5 = 0
                while (true) {
                    bs1[i5] = i3.toByte()
                    val i6 = i5 + 1
                    if (i5 == i4) {
                        // Masking each byte with 0xff maps negative bytes to chars 128..255
                        // instead of to large code points.
                        return String(CharArray(i1) { (bs1[it].toInt() and 0xff).toChar() })
                    }
                    val b1 = bs!![i2]
                    i2++
                    i5 = i6
                    i3 = b1 + i3
                }
            }

            // Decodes an obfuscated string literal; reflective lookups are cached in ReflectionCache.methodCache.
            private fun decodeString(key: Byte, mode: Int, offset: Int, seed: Int, delta: Short): String {
                // Produces intValue characters. A reflected helper fills in state.currentChar for
                // the first character. Each later character is the previous character's code plus
                // ((next table entry + delta) xor key), with the table read from state.position
                // downwards.
                val state = CipherState()
                val builder = StringBuilder()
                val seedLength = lengthSeed
                // The helper cached under -788997336 takes seed and lengthSeed. A result of -1
                // sends the length through the table path below; any other value is used directly
                // as the output length.
                var intValue = unwrapReflection {
                    val cache = ReflectionCache.methodCache
                    var o = cache[-788997336]
                    // Each Method is looked up once per cache key and then reused, so the
                    // loadClass and getMethod arguments matter only on the first call.
                    if (o == null) {
                        val c = ReflectionCache.loadClass(
                            Gravity.getAbsoluteGravity(0, 0) + 55,
                            1037 - (Process.myPid() shr 22),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        o = c.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[-788997336] = o
                    }
                    (o as Method).invoke(null, seed, seedLength) as Int
                }
                val i3: Int
                if (intValue == -1) {
                    val i4 = decodeCounterAlt + 123
                    decodeCounter = i4 % 128
                    i3 = 1
                } else {
                    i3 = 0
                }
                // byteTable is first mapped entry by entry through a one-argument helper into a
                // fresh array, and the static table itself is left unchanged.
                if (i3 != 0) {
                    var table = byteTable
                    if (table != null) {
                        val i4 = decodeCounter + 123
                        decodeCounterAlt = i4 % 128
                        val size = table.size
                        val bs = ByteArray(size)
                        for (i5 in 0 until size) {
                            val i6 = decodeCounter + 83
                            decodeCounterAlt = i6 % 128
                            val b2 = table[i5]
                            val byteValue = unwrapReflection {
                                val cache = ReflectionCache.methodCache
                                var o = cache[1731179746]
                                if (o == null) {
                                    val i8 = 28 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val c = ReflectionCache.loadClass(
                                        i8,
                                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 2687,
                                        Gravity.getAbsoluteGravity(0, 0).toChar()
                                    ) as Class<*>
                                    o = c.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
                                    cache[1731179746] = o
                                }
                                (o as Method).invoke(null, b2.toInt()) as Byte
                            }
                            bs[i5] = byteValue
                        }
                        table = bs
                    }
                    // Without a byte table, the length comes from the shortTable entry at offset
                    // plus offsetSeed xor the constant. That entry, after the same xor, is added
                    // to lengthSeed xor the constant and cut to a short.
                    if (table == null) {
                        intValue = ((shortTable!![offset + (offsetSeed.toLong() xor 0x7b7b95aab8e3683dL).toInt()]
                            .toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                                + (lengthSeed.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
                    } else {
                        val i4 = decodeCounter + 37
                        decodeCounterAlt = i4 % 128
                        val i5: Int
                        // The two branches combine the table entry with lengthSeed differently: by
                        // multiplication when decodeCounter + 37 is even, and by xor-then-add
                        // otherwise. Either result is cut to a byte at the assignment below.
                        if (i4 % 2 == 0) {
                            val table2 = byteTable
                            val seedOffset = offsetSeed
                            val intValue1 = unwrapReflection {
                                val cache = ReflectionCache.methodCache
                                var o = cache[-788997336]
                                if (o == null) {
                                    val c = ReflectionCache.loadClass(
                                        Color.rgb(0, 0, 0) + 16777271,
                                        Gravity.getAbsoluteGravity(0, 0) + 1037,
                                        (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                    ) as Class<*>
                                    o = c.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    cache[-788997336] = o
                                }
                                (o as Method).invoke(null, offset, seedOffset) as Int
                            }
                            i5 = (table2!![intValue1].toLong() or 0x7b7b95aab8e3683dL).toInt().toByte() *
                                    (lengthSeed.toLong() * 8897870049279436861L).toInt()
                        } else {
                            val table2 = byteTable
                            val seedOffset = offsetSeed
                            val intValue1 = unwrapReflection {
                                val cache = ReflectionCache.methodCache
                                var o = cache[-788997336]
                                if (o == null) {
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    val c = ReflectionCache.loadClass(
                                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 54,
                                        View.resolveSizeAndState(0, 0, 0) + 1037,
                                        View.combineMeasuredStates(0, 0).toChar()
                                    ) as Class<*>
                                    o = c.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    cache[-788997336] = o
                                }
                                (o as Method).invoke(null, offset, seedOffset) as Int
                            }
                            i5 = (table2!![intValue1].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte() +
                                    (lengthSeed.toLong() xor 0x7b7b95aab8e3683dL).toInt()
                        }
                        intValue = i5.toByte().toInt()
                    }
                }
                // A length of zero or less skips decoding, and an empty builder is returned.
                if (intValue > 0) {
                    // The start position is offset + length - 2 plus offsetSeed xor the constant,
                    // plus one more on the table path. For example, offset 10, length 5 and a seed
                    // term of 0 give 13, or 14 on the table path.
                    val i4 = offset + intValue - 2 + (offsetSeed.toLong() xor 0x7b7b95aab8e3683dL).toInt()
                    val i5: Int
                    if (i3 != 0) {
                        val i6 = decodeCounterAlt + 61
                        decodeCounter = i6 % 128
                        i5 = 1
                    } else {
                        i5 = 0
                    }
                    state.position = i4 + i5
                    val seedAppend = appendSeed
                    // The helper cached under -1387297828 receives state, mode, appendSeed and the
                    // builder. Its return value is treated as the StringBuilder to which the first
                    // character is appended.
                    val o = unwrapReflection {
                        val cache = ReflectionCache.methodCache
                        var o1 = cache[-1387297828]
                        if (o1 == null) {
                            val c = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0) + 28,
                                3029 - View.MeasureSpec.getSize(0),
                                (32616 - View.MeasureSpec.getSize(0)).toChar()
                            ) as Class<*>
                            val types = arrayOf<Class<*>?>(
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Any::class.java
                            )
                            o1 = c.getMethod(decodeName(0, 0, 2), *types)
                            cache[-1387297828] = o1
                        }
                        (o1 as Method).invoke(null, state, mode, seedAppend, builder)
                    }
                    (o as StringBuilder).append(state.currentChar)
                    state.previousChar = state.currentChar
                    // This copy only decides which table the loop reads: byte entries when
                    // byteTable exists, short entries otherwise. The loop itself reads the static
                    // tables and applies the xor again.
                    var table = byteTable
                    if (table != null) {
                        val size = table.size
                        val bs = ByteArray(size)
                        for (i6 in 0 until size) {
                            bs[i6] = (table[i6].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        }
                        table = bs
                    }
                    val i6: Int
                    if (table != null) {
                        val i7 = decodeCounter + 31
                        decodeCounterAlt = i7 % 128
                        i6 = 1
                    } else {
                        i6 = 0
                    }
                    state.count = 1
                    // count starts at 1 because the first character is already appended, so the
                    // loop adds length - 1 more. Positions are decremented after each read, so a
                    // length of 3 reads position p and then p - 1.
                    while (state.count < intValue) {
                        val i7 = decodeCounter + 49
                        var i8 = i7 % 128
                        decodeCounterAlt = i8
                        if (i7 % 2 == 0) {
                            throw ArithmeticException("/ by zero")
                        }
                        if (i6 != 0) {
                            val b2 = (byteTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                            state.currentChar =
                                (state.previousChar.code + ((b2 + delta).toByte().toInt() xor key.toInt())).toChar()
                        } else {
                            val s1 = (shortTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                            state.currentChar =
                                (state.previousChar.code + ((s1 + delta).toShort().toInt() xor key.toInt())).toChar()
                            i8 += 3
                            decodeCounter = i8 % 128
                        }
                        builder.append(state.currentChar)
                        state.previousChar = state.currentChar
                        state.count++
                    }
                }
                return builder.toString()
            }
        }
    }

    /**
     * The counters and tables here are shared by every ValidationResponse instance. The init block
     * runs before the properties below it are assigned, following textual order.
     */
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        init {
            initNameTable()
        }

        private var decodeCounter = 0
        private var decodeCounterAlt = 1
        private var memberCounter = 0
        private var memberCounterAlt = 1
        /**
         * Character grid read row by row in decodeString. alphabetKey, passed through a helper,
         * supplies the row width.
         */
        private var alphabet: CharArray? = charArrayOf()
        private var alphabetKey = '\ue9a4'

        @JvmStatic
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 72
        }

        // Builds the name of a reflectively called method from nameBytes.
        private fun decodeName(offset: Int, lengthKey: Byte, start: Byte): String {
            // The result length is 1 - lengthKey * 3 and the first character code is 122 - start.
            // Every caller here passes lengthKey 0, so a single character comes out and the loop
            // returns before reading nameBytes. A longer name would add entries starting at offset
            // + 5.
            val i1 = 1 - lengthKey * 3
            var i2 = 122 - start
            var i3 = offset + 4
            val bs = nameBytes
            val bs1 = ByteArray(i1)
            if (bs == null) {
                i2 = i1 + i2
            }
            var i4 = 0
            while (true) {
                val i5 = i4 + 1
                bs1[i4] = i2.toByte()
                i3++
                if (i5 == i1) {
                    return String(CharArray(i1) { (bs1[it].toInt() and 0xff).toChar() })
                }
                i2 += bs!![i3]
                i4 = i5
            }
        }

        // Decodes an obfuscated string literal pairwise over a character grid; reflective lookups are cached in ReflectionCache.methodCache.
        private fun decodeString(length: Int, source: String?, key: Byte): String {
            val i1 = decodeCounterAlt + 37
            decodeCounter = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            val cs = source?.toCharArray()
            val state = CipherState()
            // Alphabet entries go one by one through the helper cached under 2012443835 into a new
            // array; the static alphabet is not modified.
            var table = alphabet
            var i2 = 0
            if (table != null) {
                val i3 = decodeCounterAlt + 1
                decodeCounter = i3 % 128
                val size: Int
                val decoded: CharArray
                if (i3 % 2 != 0) {
                    size = table.size
                    decoded = CharArray(size)
                    i2 = 1
                } else {
                    size = table.size
                    decoded = CharArray(size)
                }
                while (i2 < size) {
                    val c = table[i2]
                    val charValue = unwrapReflection {
                        val cache = ReflectionCache.methodCache
                        var o = cache[2012443835]
                        if (o == null) {
                            val c1 = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0, 0) + 29,
                                (Process.myTid() shr 22) + 3000,
                                Color.blue(0).toChar()
                            ) as Class<*>
                            o = c1.getMethod(decodeName(-1, 0, 0), Int::class.javaPrimitiveType)
                            cache[2012443835] = o
                        }
                        (o as Method).invoke(null, c.code) as Char
                    }
                    decoded[i2] = charValue
                    i2++
                }
                table = decoded
            }
            val tableKey = alphabetKey
            // The same helper turns alphabetKey into keyValue. Its code is the grid width w in
            // every row * w + column index below.
            val keyValue = unwrapReflection {
                val cache = ReflectionCache.methodCache
                var o = cache[2012443835]
                if (o == null) {
                    val c = ReflectionCache.loadClass(
                        29 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.MeasureSpec.getMode(0) + 3000,
                        Drawable.resolveOpacity(0, 0).toChar()
                    ) as Class<*>
                    o = c.getMethod(decodeName(-1, 0, 0), Int::class.javaPrimitiveType)
                    cache[2012443835] = o
                }
                (o as Method).invoke(null, tableKey.code) as Char
            }
            val result = CharArray(length)
            val i3: Int
            // An odd length has its last character handled alone, so the pair loop sees only
            // complete pairs. In the length - 1 branch that character is the source character
            // minus key. For example, length 5 sets result[4] here and the pairs cover 0..3.
            if (length % 2 != 0) {
                val i4 = decodeCounterAlt + 111
                decodeCounter = i4 % 128
                if (i4 % 2 != 0) {
                    i3 = length + 38
                    result[i3] = (cs!![i3].code shr key.toInt()).toChar()
                } else {
                    i3 = length - 1
                    result[i3] = (cs!![i3].code - key).toChar()
                }
            } else {
                i3 = length
            }
            // Pairs are processed only when at least two characters remain. state.index walks 0,
            // 2, 4 and so on until it reaches i3.
            if (i3 > 1) {
                var i4 = 0
                while (true) {
                    state.index = i4
                    var index = state.index
                    if (index >= i3) {
                        break
                    }
                    val c = cs!![index]
                    state.firstChar = c
                    val c1 = cs[index + 1]
                    state.secondChar = c1
                    if (c == c1) {
                        result[index] = (c.code - key).toChar()
                        index++
                        result[index] = (c1.code - key).toChar()
                    } else {
                        // The thirteen-argument helper cached under -1628500186 receives the
                        // shared state and the width. Its result is compared with
                        // state.firstColumn to choose the rule, and the row and column fields of
                        // state are read after it returns.
                        val intValue = unwrapReflection {
                            val cache = ReflectionCache.methodCache
                            var o = cache[-1628500186]
                            if (o == null) {
                                val i5 = 29 - Color.argb(0, 0, 0, 0)
                                val i6 = View.MeasureSpec.makeMeasureSpec(0, 0) + 3113
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val c2 = ReflectionCache.loadClass(
                                    i5, i6,
                                    (26767 - (if (currentThreadTimeMillis < -1L) -1
                                    else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
                                ) as Class<*>
                                val name = decodeName(-1, 0, (-nameBytes!![2]).toByte())
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                o = c2.getMethod(name, *types)
                                cache[-1628500186] = o
                            }
                            (o as Method).invoke(
                                null,
                                state, state, keyValue.code,
                                state, state, keyValue.code,
                                state, state, keyValue.code,
                                state, state, keyValue.code,
                                state
                            ) as Int
                        }
                        val firstColumn = state.firstColumn
                        // Same column: a second helper, cached under 649808315, gives the first
                        // output index, and the second index is secondRow * w + firstColumn.
                        if (intValue == firstColumn) {
                            val i5 = decodeCounter + 109
                            decodeCounterAlt = i5 % 128
                            val intValue1 = unwrapReflection {
                                val cache = ReflectionCache.methodCache
                                var o = cache[649808315]
                                if (o == null) {
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val c2 = ReflectionCache.loadClass(
                                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 27,
                                        ExpandableListView.getPackedPositionChild(0L) + 2634,
                                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                                    ) as Class<*>
                                    val name = decodeName(-1, 0, 0x33)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    o = c2.getMethod(name, *types)
                                    cache[649808315] = o
                                }
                                (o as Method).invoke(
                                    null,
                                    state, state, keyValue.code, keyValue.code,
                                    state, state, keyValue.code, keyValue.code,
                                    state, keyValue.code, state
                                ) as Int
                            }
                            val i7 = state.secondRow * keyValue.code + state.firstColumn
                            val index2 = state.index
                            result[index2] = table!![intValue1]
                            result[index2 + 1] = table[i7]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns are moved by IntMath.advance with the width.
                            // The first output is read at the first row with the moved second
                            // column, and the second output at the second row with the moved first
                            // column.
                            if (firstRow == secondRow) {
                                val i5 = decodeCounterAlt + 83
                                decodeCounter = i5 % 128
                                val i7 = IntMath.advance(state.secondColumn, keyValue.code, 1, keyValue.code)
                                state.secondColumn = i7
                                val i8 = IntMath.advance(firstColumn, keyValue.code, 1, keyValue.code)
                                state.firstColumn = i8
                                val index2 = state.index
                                result[index2] = table!![firstRow * keyValue.code + i7]
                                result[index2 + 1] = table[secondRow * keyValue.code + i8]
                            } else {
                                // Otherwise each output keeps its own row and column. For example,
                                // with width 5, row 1 and column 2, the first output is read at
                                // index 7.
                                val i5 = secondRow * keyValue.code + state.secondColumn
                                val index2 = state.index
                                result[index2] = table!![firstRow * keyValue.code + firstColumn]
                                result[index2 + 1] = table[i5]
                            }
                        }
                    }
                    i4 = state.index + 2
                }
            }
            var i4 = 0
            // When decodeCounterAlt + 37 is even, the character is xored with 0x359a and the index
            // moves by one. Otherwise the xor uses 0x9b1 and the index jumps by 58.
            while (i4 < length) {
                val i5 = decodeCounterAlt + 37
                decodeCounter = i5 % 128
                if (i5 % 2 != 0) {
                    result[i4] = (result[i4].code xor 0x9b1).toChar()
                    i4 += 58
                    continue
                }
                result[i4] = (result[i4].code xor 0x359a).toChar()
                i4++
            }
            return String(result)
        }
    }
}
