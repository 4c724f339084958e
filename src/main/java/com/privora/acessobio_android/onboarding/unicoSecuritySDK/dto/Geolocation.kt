/*
 * Holds a latitude and longitude pair and gives it data-class-style accessors: component
 * functions, copy, equals, hashCode and toString. Most members also advance the companion's shared
 * counterEven and counterOdd, each kept in 0..127 by taking a sum modulo 128, and the parity of
 * those sums decides which branch a member takes. toString builds its text from pieces produced by
 * decrypt. decrypt runs a 16-round, two-char block transform whose per-round helper and
 * index-advance helper are found by reflection through ReflectionCache and cached by integer key.
 * decodeName supplies the reflected method names from nameTable, which the companion init fills
 * through initTables before anything else runs.
 */
package com.privora.acessobio_android.onboarding.unicoSecuritySDK.dto

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ReflectionCache
import java.lang.reflect.Method

/**
 * Both coordinates are private vals set once at construction, so equals, hashCode and every
 * accessor read the same values for the object's whole lifetime.
 */
class Geolocation(latitude: Double, longitude: Double) {
    private val latitudeValue: Double = latitude
    private val longitudeValue: Double = longitude

    val latitude: Double
        get() {
            // The sum of counterEven and 13 is stored modulo 128 in counterOdd, and only an odd
            // sum returns the value. For example, counterEven 0 gives 13, which is odd, so
            // latitudeValue is returned and counterOdd becomes 13.
            val step = counterEven + 13
            counterOdd = step % 128
            if (step % 2 != 0) {
                return latitudeValue
            }
            throw NullPointerException()
        }

    val longitude: Double
        get() {
            // There are two parity checks, counterEven + 47 and then counterEven + 29, and both
            // pass only when counterEven is even. For example, counterEven 0 gives 47 and then 29,
            // so the value is returned and counterOdd ends at 29.
            var even = counterEven
            val step = even + 47
            counterOdd = step % 128
            val value = longitudeValue
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            even += 29
            counterOdd = even % 128
            if (even % 2 != 0) {
                return value
            }
            throw ArithmeticException("/ by zero")
        }

    operator fun component1(): Double {
        // Taking modulo 128 keeps the parity of the sum, so an odd counterOdd makes step even and
        // wrapped + 3 odd, and the value is returned. For example, counterOdd 1 gives 68, so
        // counterEven is 68, then 71, so counterOdd is 71.
        val step = counterOdd + 67
        var wrapped = step % 128
        counterEven = wrapped
        val value = latitudeValue
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        wrapped += 3
        counterOdd = wrapped % 128
        if (wrapped % 2 != 0) {
            return value
        }
        throw NullPointerException()
    }

    operator fun component2(): Double {
        val odd = counterOdd
        val step = odd + 99
        // This write is overwritten two lines later. The branch depends only on counterOdd + 81,
        // so counterOdd 1 gives 82, which is even, and the value is returned.
        counterEven = step % 128
        val value = longitudeValue
        val nextStep = odd + 81
        counterEven = nextStep % 128
        if (nextStep % 2 == 0) {
            return value
        }
        throw ArithmeticException("/ by zero")
    }

    /**
     * The defaults reuse this instance's coordinates, so copy() with no arguments gives an equal
     * but separate object. It also moves counterEven to (counterOdd + 103) % 128.
     */
    fun copy(latitude: Double = latitudeValue, longitude: Double = longitudeValue): Geolocation {
        val geolocation = Geolocation(latitude, longitude)
        val step = counterOdd + 103
        counterEven = step % 128
        return geolocation
    }

    override fun equals(other: Any?): Boolean {
        val step = counterEven + 73
        var wrapped = step % 128
        counterOdd = wrapped
        // The comparisons run only when counterEven is even, which makes step odd.
        if (step % 2 != 0) {
            if (this === other) {
                return true
            }
            if (other !is Geolocation) {
                wrapped += 25
                counterEven = wrapped % 128
                return false
            }
            // Double.compareTo compares bit-level order, so NaN equals NaN and 0.0 differs from
            // -0.0. This matches the doubleToLongBits values that hashCode uses, so equal objects
            // hash alike.
            if (latitudeValue.compareTo(other.latitudeValue) != 0) {
                val next = counterEven + 1
                counterOdd = next % 128
                return false
            }
            if (longitudeValue.compareTo(other.longitudeValue) != 0) {
                val next = counterOdd + 91
                counterEven = next % 128
                return false
            }
            val next = counterOdd + 9
            counterEven = next % 128
            return true
        }
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        val step = counterEven + 91
        counterOdd = step % 128
        val latitudeBits = java.lang.Double.doubleToLongBits(latitudeValue)
        val longitudeBits = java.lang.Double.doubleToLongBits(longitudeValue)
        val nextStep = counterEven + 81
        counterOdd = nextStep % 128
        // Each coordinate folds its 64 bits into an int as high xor low, the same way
        // Double.hashCode does, and the two are combined as lat * 31 + lon. For example, 0.0 and
        // -0.0 give 0 * 31 + Int.MIN_VALUE, because the sign bit lands in the high word.
        return (latitudeBits xor (latitudeBits ushr 32)).toInt() * 31 +
            ((longitudeBits ushr 32) xor longitudeBits).toInt()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // The shift right by 16 turns any velocity below 65536 into 0, which gives a prefix length
        // of 21. View.resolveSize(0, 0) returns 0 for an unspecified spec, which gives a separator
        // length of 12.
        val prefixLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21
        val prefix = arrayOfNulls<Any>(1)
        decrypt("", prefixLength, prefix)
        // intern() returns the pooled instance of the decoded piece. The result reads prefix,
        // latitude, separator, longitude and then a closing parenthesis.
        val withLatitude = stringBuilder.append((prefix[0] as String).intern()).append(latitudeValue)
        val separatorLength = View.resolveSize(0, 0) + 12
        val separator = arrayOfNulls<Any>(1)
        decrypt("", separatorLength, separator)
        val result = withLatitude.append((separator[0] as String).intern())
            .append(longitudeValue)
            .append(')')
            .toString()
        val step = counterOdd + 5
        counterEven = step % 128
        return result
    }

    companion object {
        // 0xfcc25b32ffb13905 as a signed long
        private const val KEY_MASK = -0x33DA4CD004EC6FBL

        /**
         * Read by decodeName, where a null value selects a different starting byte.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * decrypt's own parity counters, kept apart from the accessor counters below.
         */
        private var decryptCounterEven: Int
        private var decryptCounterOdd: Int
        /**
         * These live in the companion, so every Geolocation instance reads and writes the same two
         * counters.
         */
        private var counterEven: Int
        private var counterOdd: Int
        /**
         * Round keys for decrypt. Each shift key is xored with KEY_MASK and cut to 16 bits before
         * use.
         */
        private var secondKey: Char
        private var secondShiftKey: Char
        private var firstShiftKey: Char
        private var firstKey: Char

        init {
            // The tables are set before any counter or key, so decodeName has nameTable ready by
            // the first decrypt.
            initTables()
            decryptCounterEven = 0
            decryptCounterOdd = 1
            counterEven = 0
            counterOdd = 1
            secondKey = '\u63a0'
            secondShiftKey = '\u1bc5'
            firstShiftKey = '\uc7d1'
            firstKey = '\u1d5a'
        }

        @JvmStatic
        fun initTables() {
            // With an empty table, decodeName can only build names of length 1, which it finishes
            // before it reads the table.
            nameTable = byteArrayOf()
            nameSeed = 40
        }

        // Decodes an obfuscated string two chars at a time in 16 rounds; the round
        // function and the index step are resolved by reflection and cached.
        private fun decrypt(encoded: String?, length: Int, out: Array<Any?>) {
            val chars: CharArray?
            if (encoded != null) {
                // This counter moves only for non-null input. A null input then throws at the !!
                // below.
                val step = decryptCounterOdd + 9
                decryptCounterEven = step % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val input = chars!!
            val state = CipherState()
            val output = CharArray(input.size)
            // Each pass reads state.index and exits once it reaches input.size, so the loop moves
            // forward only through the reflected call at the end of each block.
            state.index = 0
            val block = CharArray(2)
            while (true) {
                val index = state.index
                if (index >= input.size) {
                    break
                }
                block[0] = input[index]
                // The input is read in pairs, so an odd-length input throws
                // ArrayIndexOutOfBoundsException on the last char.
                block[1] = input[index + 1]
                // The Int sum starts at 58224 and drops by 40503 every round, reaching -589824
                // after 16 rounds, so it never overflows.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    // The formula is (left + sum) xor ((left shl 4) + shifted key), passed to the
                    // helper together with left ushr 5, firstKey and the current right half.
                    val mixedFirst = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (firstShiftKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedFirst = block[0].code ushr 5
                    val keyFirst = firstKey
                    val cache = ReflectionCache.methodCache
                    val newRight = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyFirst.code
                        args[2] = shiftedFirst
                        args[1] = mixedFirst
                        args[0] = right.code
                        // Both halves look up the same cache key, so whichever half runs first
                        // loads and stores the method and later rounds reuse it.
                        var method = cache[622510083]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                43 - TextUtils.indexOf("", '0', 0),
                                KeyEvent.getDeadChar(0, 0) + 517,
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                            ) as Class<*>
                            val one: Byte = 1
                            val zero = (one - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(one, zero.toInt(), zero.toShort(), name)
                            val intType = Int::class.java
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps InvocationTargetException, so the helper's
                        // own exception reaches the caller.
                        throw e.cause ?: e
                    }
                    // The right half is replaced first, and the left half's update below then uses
                    // the new right. Swapping this order changes every output.
                    block[1] = newRight
                    val left = block[0]
                    val mixedSecond = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (secondShiftKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedSecond = block[1].code ushr 5
                    val keySecond = secondKey
                    val newLeft = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keySecond.code
                        args[2] = shiftedSecond
                        args[1] = mixedSecond
                        args[0] = left.code
                        var method = cache[622510083]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                43 - TextUtils.indexOf("", '0', 0),
                                516 - TextUtils.indexOf("", '0', 0),
                                TextUtils.getTrimmedLength("").toChar()
                            ) as Class<*>
                            val one: Byte = 1
                            val zero = (one - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(one, zero.toInt(), zero.toShort(), name)
                            val intType = Int::class.java
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                    round++
                    val step = decryptCounterOdd + 41
                    decryptCounterEven = step % 128
                }
                val writeIndex = state.index
                // Both decoded chars go to the index they were read from, before the helper below
                // advances state.
                output[writeIndex] = block[0]
                output[writeIndex + 1] = block[1]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    // The index-advance helper is cached under its own key and receives the state
                    // object as both arguments.
                    var method = cache[1070087820]
                    if (method == null) {
                        val classId = (ViewConfiguration.getJumpTapTimeout() shr 16) + 28
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(
                            classId,
                            2852 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            (25905 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero, zero.toInt(), zero.toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1070087820] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length can trim trailing decoded chars but must not exceed output.size, or String
            // throws StringIndexOutOfBoundsException.
            out[0] = String(output, 0, length)
        }

        // Builds a reflected member name from the name table.
        private fun decodeName(offset: Byte, lengthFactor: Int, indexFactor: Short, out: Array<Any?>) {
            // The table index starts at indexFactor * 4 + 4 and the first byte is 100 - offset.
            // Name length is 1 - lengthFactor * 4, so lengthFactor 0 gives one byte, and any
            // positive factor gives a negative size that throws.
            var index = indexFactor * 4 + 4
            var value = 100 - offset
            val table = nameTable
            val length = 1 - lengthFactor * 4
            val bytes = ByteArray(length)
            var position: Int
            // With no table, the first byte becomes index + length and the index moves one step
            // further along.
            if (table == null) {
                value = index + length
                position = 0
                index++
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                // Each byte is a running sum: the first value plus each table byte read so far.
                // With length 1 the method returns before any table read.
                bytes[position] = value.toByte()
                if (next == length) {
                    // each byte becomes the char with the same low byte
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Table bytes are signed, so the sum can fall, and toByte keeps only its low 8
                // bits.
                value += table!![index]
                position = next
                index++
            }
        }
    }
}
